/*
 * Base event of an MSC, identified by num_evt on an instance; subclasses override the defaults
 * given here (not a send, generic kind, no matching receive, label "Tau").
 */
import java.util.Enumeration;
import java.util.Vector;

public class msc_event {
    public int num_evt;
    public String instance;
    int dist_evt;
    int rule_evt;
    int num_in_rule;
    Vector path ; 
    public msc_event(int ne,String inst)
    {
	num_evt = ne ;
	instance = inst ;
    }


    /* do we need to put a default rule here ? */
    public boolean is_send_event()
    {
	return(false);
    }

    public String kind()
    {
	return("generic") ; 
    }



    public boolean matching_receive(msc_event m)
    {
	System.out.println("Generic match") ;
	return(false) ; 
    }
    
    /**
     * Vertex number is num_evt shifted by startnumber, so event 3 with startnumber 10 gives vertex
     * 13.
     */
    public Vertex create_vertex(int startnumber)
    {
	return new Vertex(num_evt+startnumber, 0, instance, "");
    }

    public  boolean num_In_List(Vector v) 
    {
	boolean found =false ;
	Enumeration e = v.elements() ;
	while(e.hasMoreElements()&&!found)
	    {
		Integer num = (Integer) e.nextElement() ;
		if (num.intValue() == num_evt)
		    { 
			found = true ;
		    }
	    }
	return found ; 
    }


    /**
     * Matches events by num_evt, not by object identity, so a different event object with the same
     * number counts as found.
     */
    public  boolean evt_In_List(Vector v) 
    {  
	
	msc_event evt;
	boolean found =false ;
	Enumeration e = v.elements() ;
	while(e.hasMoreElements()&&!found)
	    {
		evt= (msc_event) e.nextElement() ;
		if (evt.num_evt == num_evt)
		    { 
			found = true ;
		    }
	    }
	return found ; 
    }

    public String label()
    { 
	return new String("Tau");
    }

    public void drop()
    {
	System.out.println("event : "+num_evt+":"+instance) ;
    }



    public String drop_z120()
    {
	String res ; 
	res = "Generic event" ; 
	System.out.println(res) ; 
	return (res) ; 
    }
 

    /**
     * Prints and returns a dot node line for the event: a small unlabelled ellipse named by its
     * number.
     */
    public String drop_dot()
    {
	System.out.println(""+num_evt+"[shape=ellipse,"+"label=\"\",width=.1,height=.1]");
	return ""+num_evt+"[shape=ellipse,"+"label=\"\",width=.1,height=.1]";
									     
    }


}
