/*
 * Models an event vertex: a number, a type, a name whose text before the first underscore is the
 * instance, an MSC name and a derivation list. equal compares number, type, name and MSC, while
 * compare and comparison look only at the name. The In_Liste methods test membership by number, in
 * a vector of Vertex objects or of Integer values. The drop methods print the vertex to standard
 * output, and getDotFormat returns the dot node line as text.
 */
import java.util.Enumeration;
import java.util.Vector;

public  class Vertex{
    
    int number;
    int type;
    String name;
    String MSC;
    int num_in_rule;
    derivation deriv;
    
    /**
     * Leaves deriv null, so copy() or drop_deriv on such a vertex fails when reading der.dlist.
     */
    public Vertex() {
        number = -1;
        type = 0;
        name = "";
        MSC = "";
    }
    
    public Vertex(int nb, int t, String n, String m) {
        number = nb;
        type = t;
        name = n;
        MSC = m;
        deriv = new derivation(new Vector() );
    }
    
    /**
     * Builds a new derivation and adds each value of der.dlist to it, so the two vertices do not
     * share der's derivation object.
     */
    public Vertex(int nb, int t, String n, String m, derivation der) {
        number = nb;
        type = t;
        name = n;
        MSC = m;
        deriv = new derivation();
        Enumeration e = der.dlist.elements();
        while (e.hasMoreElements()) {
            Integer val = (Integer)e.nextElement();
            deriv.add( val.intValue() );
        }
    }
    public Vertex copy(){
        return new Vertex(number, type, name, MSC, deriv);
    }
    public static Vector copy_vertex_list(Vector vl){
        Vector v = new Vector();
        Enumeration e = vl.elements();
        while (e.hasMoreElements()) {
            Vertex one_vertex = (Vertex)e.nextElement();
            v.addElement(one_vertex.copy());
        }
        return v;
    }

    public boolean equal(Vertex v){
        if ((number == v.number) && (type == v.type) && name.equals(v.name) && MSC.equals(v.MSC))
            return true;
        else return false;
    }
    
    public boolean compare(Vertex v){
        if (name.compareTo(v.name)==0)
            return true;
        else return false;
    }
    
    public int comparison(Vertex v){
        return name.compareTo(v.name);
    }
    
    /**
     * Matches on number only, against a vector of Vertex objects.
     */
    public boolean In_Liste_evt(Vector v) {
        boolean found = false;
        Enumeration e = v.elements();
        
        while(e.hasMoreElements() && !found) {
            Vertex av = (Vertex)e.nextElement();
            if( av.number == number ) found = true;
        }
        
        return found;
    }
    
    /**
     * Expects a vector of Integer values; any other element type makes the cast fail.
     */
    public boolean In_Liste(Vector v) {
        boolean found = false;
        Enumeration e = v.elements();
        
        while(e.hasMoreElements() && !found) {
            Integer num = (Integer)e.nextElement();
            if( num.intValue() == number ) found = true;
        }
        
        return found;
    }
    
    public static boolean In_Liste(int nb, Vector v) {
        boolean found = false;
        Enumeration e = v.elements();
        
        while(e.hasMoreElements() && !found) {
            Integer num = (Integer)e.nextElement();
            if( num.intValue() == nb ) found = true;
        }
        
        return found;
    }
    
    
    /**
     * Returns the name up to the first underscore: "P1_send(m)" gives "P1"; a name with no
     * underscore makes substring throw.
     */
    public String instance() {
        
        int j = name.indexOf("_");
        return name.substring(0,j);
        
    }
    
    
    void drop(){
        System.out.println(number +":"+name);
    }
    
    void drop_deriv(){
        System.out.print(number +":"+name+"[");
        Enumeration e = deriv.dlist.elements();
        while (e.hasMoreElements()) {
            Integer v = (Integer)e.nextElement();
            System.out.print(" "+v.intValue());
        }
        System.out.println("]");
    }
    
    void drop_dot(){
        System.out.println(number +"[shape=plaintext,label=\""+number+":"+name+"\"]");
    }
    
    public String getDotFormat(){
        String result="";
        result = result + number +"[shape=plaintext,label=\""+number+":"+name+"\"]\n";
        return result;
    }
}
