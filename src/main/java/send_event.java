/**
 * Models an output event that sends message_name to instance to_instance, and renders it as a
 * graph vertex, a label, console text or Z.120 text. matching_receive casts its argument to
 * receive_event, so another event type throws ClassCastException. It matches when the receiver's
 * instance equals to_instance and the message names are equal. create_vertex offsets the vertex
 * number by startnumber, and drop_z120 both prints and returns its text.
 */
public class send_event extends msc_event {
    public String message_name;
    public String to_instance;
    public send_event (int number, String inst,
		String name, String dest){
	super(number,inst);
	message_name=name;
	to_instance=dest;
    };
    public boolean is_send_event(){
	return true;
    };
    public String kind(){
	return "send";
    };
    public boolean matching_receive(msc_event msg) {
	receive_event receive = (receive_event)msg;
        if (receive.instance.compareTo(to_instance)==0 &&
             receive.message_name.compareTo(message_name)==0)
		return true;
	else
    	    return false;
    };
    public Vertex create_vertex (int startnumber) {
        return new Vertex(num_evt+startnumber,0, instance+"_"
                              +"!("+message_name+","+to_instance+")","");
    };
    public String label () {
	return new String ("!("+message_name+","+to_instance+")");
    };
    public void drop(){
	System.out.print("event :"+num_evt+" : "+
			   this.instance+" : ");
	System.out.println("!"+message_name+" to "+to_instance);
    };
    public String drop_z120(){
	String s = new String ("out "+message_name+" to "+to_instance+";");
	System.out.println("out "+message_name+" to "+to_instance+";");
	return s;
    };

}
