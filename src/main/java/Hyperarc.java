/*
 * A hyperarc holds an identity, a count and an ordered list of Vertex events; its methods copy it,
 * test it against other hyperarcs position by position and check how its events meet a given
 * vertex list. The count starts from the constructor argument and only add_vertex changes it, so
 * it need not equal the list's size.
 */
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Enumeration;
import java.util.Vector;

public class Hyperarc {	
	public int identity,number;
	public Vector evt_list;
	
	public Hyperarc(int id,int nb){
		identity = id; number = nb;
		evt_list = new Vector();
	};

   /**
    * Vector.clone is shallow, so the new hyperarc shares its Vertex objects with v, unlike copy,
    * which copies each vertex.
    */
   public Hyperarc (int id,int nb,Vector v) {
		identity = id; number = nb; evt_list = (Vector)v.clone();	
   }
   
   public int dev_or_rem(Vector lremove){ // 0 : vide : 1 : conf 2 : pas conf 3 : conf + pas conf
       /* to check conflict between a vlist and lremove */
	   int foundconf = 0,foundnoconf=0;
       // Each vertex in lremove sets foundconf to 1 and each other vertex sets foundnoconf to 2,
       // so the sum records which kinds occurred; three vertices with one in lremove give 1+2=3.
       Enumeration e = evt_list.elements();
       while(e.hasMoreElements()){   		
          Vertex v = (Vertex) e.nextElement();
          if (v.In_Liste(lremove)) foundconf=1;
          else foundnoconf=2;
        
       }
       
	   return(foundconf+foundnoconf);
   }

    public Hyperarc copy(){
    	Vector v = new Vector();
    	Enumeration e = evt_list.elements();
		while (e.hasMoreElements()) {
            Vertex vread = (Vertex) e.nextElement();
			v.addElement(vread.copy());
		}
    	return new Hyperarc(identity,number,v);
    }

    public static Vector copy_hyperarc_list(Vector hl){
    	Vector v = new Vector();
		Enumeration e = hl.elements();
        while (e.hasMoreElements()) {
			Hyperarc oneh = (Hyperarc) e.nextElement();
			v.addElement(oneh.copy());
        };
    	return (v);	
    }

	/**
	 * Identity and number must match, then vertices are compared pairwise with Vertex.equal until
	 * the first mismatch; h needs at least as many vertices as this hyperarc, or nextElement
	 * throws NoSuchElementException.
	 */
	public boolean equal (Hyperarc h){
	boolean result = (identity == h.identity) && (number == h.number);
    Enumeration e1,e2;
    e1 = evt_list.elements();
    e2 = h.evt_list.elements();
    Vertex v1,v2;
    while(result&&e1.hasMoreElements()){
       v1 = (Vertex)e1.nextElement();
       v2 = (Vertex)e2.nextElement();
       result = v1.equal(v2);
    }
    return result;
     };
     
	void add_vertex (Vertex v){
	    evt_list.addElement(v); number++;
	};

	/**
	 * Both sides go through the same sort and reduce steps, in that order, before similar compares
	 * them.
	 */
	public boolean match (Hyperarc h){
	pattern p1,p2;
    p1 = new pattern(this);
    p2 = new pattern(h);
    p1.sort();
    p2.sort();
    p1.reduce();
    p2.reduce();
    return(p1.similar(p2));
   };

	/**
	 * Same checks as equal but with Vertex.compare; an identity or number mismatch returns false
	 * without looking at any vertex.
	 */
	public boolean compare (Hyperarc h){
	boolean equal = true;  
	if ((identity != h.identity)||(number != h.number)) equal=false;
	else {
        Vertex v1,v2;
        Enumeration courant1 = evt_list.elements();
        Enumeration courant2 = h.evt_list.elements();
        while (courant1.hasMoreElements() && equal) {
        	v1 = (Vertex)courant1.nextElement();
        	v2 = (Vertex)courant2.nextElement();
        	equal = v1.compare(v2);
        }; 
    };
	return equal;
    }

	// pairs the vertex numbers of this hyperarc with those of h, position by position
	public Vector build_corr(Hyperarc h){
	Vector cor_table = new Vector();
	Edge e = new Edge(-1,-1);
    Vertex v1,v2;
	int i;
	Enumeration c1 = evt_list.elements();
	Enumeration c2 = h.evt_list.elements();
	// Loops over this list's size and reads h's list in step; vertices 4 and 7 against 2 and 9
	// give edges 4->2 and 7->9.
	for (i=0;i<evt_list.size();i++){
		v1 = (Vertex)c1.nextElement();
		v2 = (Vertex)c2.nextElement();
		e.org  =  v1.number;
		e.goal = v2.number;
		cor_table.addElement(new Edge(v1.number,v2.number));
	}
	return(cor_table);
	}

	
   /**
    * v holds Integer objects; the result is true once one of them equals identity.
    */
   public boolean already_used(Vector v){
    boolean found = false;
	Enumeration e = v.elements();
    while (e.hasMoreElements() && !found) {
       Integer num = (Integer) e.nextElement();
       if(num.intValue()==identity) found = true;
    }
    return found;
   };
   
   /**
    * True when no vertex of this hyperarc is in v, including when the hyperarc has no vertices.
    */
   public boolean empty_intersection (Vector v){
        boolean empty=true;
		Vertex my_event;
		Enumeration e = evt_list.elements();
		while (e.hasMoreElements() && empty) {
                        my_event = (Vertex)e.nextElement();
                        if (my_event.In_Liste(v)) empty = false;
		}
		return empty;
   };

	void drop(){
        System.out.println("Hyperarc "+identity);
        Vertex v;
        Enumeration e = evt_list.elements();
        while (e.hasMoreElements()) {
	    v = (Vertex)e.nextElement();
	    v.drop();
        };	
    };
    
 void drop_deriv(){
        System.out.println("Hyperarc "+identity);
        Vertex v;
        Enumeration e = evt_list.elements();
        while (e.hasMoreElements()) {
	    v = (Vertex)e.nextElement();
	    v.drop_deriv();
        };	
    };

    public void drop_simu(){
        Vertex v;
        Enumeration e = evt_list.elements();
        while (e.hasMoreElements()) {
	    v = (Vertex)e.nextElement();
	    System.out.println(v.number+":"+v.type+":"+v.name);
        }
    };

    /**
     * Writes one number:type:name line per vertex as bytes in the platform default charset; an
     * IOException from the stream propagates to the caller.
     */
    public void drop_simu(FileOutputStream f) throws IOException{
        Vertex v;
        Enumeration e = evt_list.elements();
        while (e.hasMoreElements()) {
	    v = (Vertex)e.nextElement();
	    String s = new String(v.number+":"+v.type+":"+v.name+"\n");
	    f.write(s.getBytes());
        };	
    };
   
}
