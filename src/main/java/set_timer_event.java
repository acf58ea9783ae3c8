/**
 * Models an event setting timer timer_name to value on an instance. It is rendered as a vertex
 * labelled instance_set(name,value), as a label, as Z.120 text or as a dot node. Each drop method
 * prints a line and also returns a string, and create_vertex offsets the vertex number by
 * startnumber.
 */
public class set_timer_event extends msc_event {
    public String timer_name;
    public String value;
    public set_timer_event (int number, String inst,
		String tname, String val){
	super(number,inst);
	timer_name=tname;
	value=val;
    };
    public Vertex create_vertex (int startnumber) {
        return new Vertex(num_evt+startnumber,0, instance+"_"
                              +"set("+timer_name+","+value+")","");
    };
    public String label () {
	return new String ("set("+timer_name+","+value+")");
    };
    public String drop_z120(){
	String s = new String ("set "+timer_name+","+value+"ms ;");
	System.out.println("set "+timer_name+","+value+" ;");
	return s;
    };
    public String drop_dot(){
	System.out.println(num_evt+"[shape=box,"
                   + "label=\""+"set "+timer_name+"="+value+"\","
                   + "width=.1,height=.1]");
	return new String(num_evt+"[shape=box,"
                   + "label=\""+"set "+timer_name+"="+value+"\","
                   + "width=.1,height=.1]");
    };

}
