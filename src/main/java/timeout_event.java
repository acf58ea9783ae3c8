/**
 * A timeout event for a named timer on an instance: its vertex is labelled
 * instance+"_timeout(timer)", its text is "timeout timer;", and its DOT form is a small box; both
 * text forms are also printed to stdout.
 */
public class timeout_event extends msc_event {

	public String timer_name;
	
	public timeout_event (int ne, String inst, String tname){
		super (ne, inst);
		timer_name=tname;
	}
	
		public Vertex create_vertex(int startnumber){
		return new Vertex (num_evt + startnumber, 0, instance+"_timeout("+timer_name+")", "");
	}

	public String label(){
		return new String ("timeout("+timer_name+")");
	}

	public String drop_z120(){
		String s=new String ("timeout "+timer_name+";");
		System.out.println("timeout "+timer_name+";");
		return s;
	}
	
	public String drop_dot(){
		System.out.println(num_evt+"[shape=box,"+"label=\""+"timeout "+timer_name+"\",width=.1,height=.1]");
		return new String(num_evt+"[shape=box,"+"label=\""+"timeout "+timer_name+"\",width=.1,height=.1]");
	}
}
