/**
 * Local action of an MSC instance: create_vertex adds startnumber to the event number and names
 * the vertex instance_action(name), so event 3 of P with start 10 gives vertex 13 "P_action(x)";
 * drop_dot prints an empty ellipse but returns a labelled box.
 */
public class action_event extends msc_event{
    
   public String action_name;
   
   public action_event(int ne, String inst, String aname) {
       super(ne,inst);
       action_name = aname;
   }
   
   public Vertex create_vertex(int startnumber) {
       return new Vertex(num_evt+startnumber,0,instance+"_action("+action_name+")","");
   }
   
   public String label() {
       return new String("action("+action_name+")");
   }
   
   public String drop_z120(){
       String s = new String("action "+action_name + ";");
       System.out.println("action "+action_name + ";");
       return s;
   }
   
   public String drop_dot(){
       System.out.println(num_evt+"[shape=ellipse,"+"label=\"\",width=.1,height=.1]");
       return num_evt+"[shape=box,"+"label=\""+action_name+"\",width=.1,height=.1]";
   }
}
