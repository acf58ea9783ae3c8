/**
 * A stop event: its vertex is labelled instance+"_stop", and its text is "stop;", which drop_z120
 * also prints to stdout.
 */
public class stop_event extends msc_event {

	public stop_event (int ne, String inst){
		super (ne, inst);
	}
	
	public Vertex create_vertex(int startnumber){
		return new Vertex (num_evt + startnumber, 0, instance+"_stop", "");
	}
	
	public String label(){
		return new String ("stop");
	}

	public String drop_z120(){
		String s = new String ("stop;");
		System.out.println("stop;");
		return s;
	}
}
