/**
 * Labelled edge between two state numbers; drop renders it as a dot edge line and drop_aut as an
 * (org,label,goal) tuple, both also printed to standard output.
 */
public class Transition{
    public int org;
    public String label;
    public int goal;
    
    public Transition(int o, String l, int g){
        org = o ;
        label = new String(l);
        goal = g;
    }
    
    public String drop(){
        String output = org +" -> "+goal+"[label =\""+label + "\"]\n";
        System.out.println(org +" -> "+goal+"[label =\""+label + "\"]");
        return output;
    }
    public String drop_aut(){
        String output =  "(" +org +","+label + "," + goal +")\n";
        System.out.println("(" +org +","+label + "," + goal +")");
        return output;
    }
}
