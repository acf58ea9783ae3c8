/**
 * An MSC event that creates another instance: its vertex is numbered num_evt plus startnumber and
 * labeled with both instance names, and drop_z120 prints and returns the create statement.
 */
public class create_event extends msc_event {

    public String created_instance_name;
    
    public create_event(int ne, String inst, String cinst) {
	super(ne,inst);	
	created_instance_name = cinst;
    }

    public Vertex create_vertex(int startnumber) {
	return new Vertex(num_evt+startnumber,
			      0,
			      instance+"_create("+created_instance_name+")",
			      "");
    }

    public String label() {
	return new String("create("+created_instance_name+")");
    }

    public String drop_z120() {
      String s = new String("create "+created_instance_name+";");
      System.out.println("create "+created_instance_name+";");
	return s;
    }

}
