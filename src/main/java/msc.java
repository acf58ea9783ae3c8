import java.util.Enumeration;
import java.util.Vector;

public class msc  {
    public String name;
    public Vector instances ; /** list of the instances names  */
    
    /**
     * No lookup is done, so two msc objects may share a name.
     */
    public msc(String s) 
    {
	/* should search if a msc exists with the given name */ 
	name = s ;
	instances = new Vector() ; 
   }

    /* add the instance name unless if already known */

    public void add_instance(String  s) 
    {
	boolean found  = false  ; 
	Enumeration e = instances.elements() ; 
	while( (!found) && e.hasMoreElements())
	    {	
		String inst=(String) e.nextElement() ; 
		if(inst.compareTo(s)==0)
		    found= true ; 
	    }
	if (!found) 
	    instances.addElement(s) ; 
	
    }
     public void drop() 
    {
	System.out.println("Generic Drop msc") ;
    }

    /** create on dot file for the diagram*/
    public void drop_dot()
    {}
}
