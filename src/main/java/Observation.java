import java.util.Hashtable;
import java.util.Vector;

public class Observation
{
	Vector events = new Vector();
	Vector process = new Vector();
	Vector order = new Vector();
	Hashtable causality = new Hashtable();
	/* 
	Key=> Event
	Value = Vector
	includes
	encoded opr string buffer
	value of this opr
	*/
	
	
	public void createCausality()
	{
		
	}
	
	public void add_Observation_Vals(Vector alphabet)
	{
		this.events.addAll(alphabet);
	}//end function
	public void add_Observation_Process(Vector p)
	{
		this.process.addAll(p);
	}//end function
	/**
	 * Stores the String hash codes of both names, so two names with equal hash codes give the same
	 * edge ends.
	 */
	public void addOrder(String org,String goal)
	{
		Edge e = new Edge(org.hashCode(),goal.hashCode());
		this.order.add(e);
	}
}//end class
