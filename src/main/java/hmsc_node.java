/*
 * Abstract base of the nodes of an hMSC graph, holding a numeric identification and a name; its
 * drop methods are defaults that only print the identification or a fixed text.
 */
import java.io.OutputStreamWriter;

abstract class hmsc_node 
{
     
    int identification ; 
    String name ;

    /*constructor*/
    public hmsc_node(int id,String n)
    {identification = id ;
    name = new String(n) ;
    }
    /*copy constructor */ 
    public hmsc_node(hmsc_node hn)
    { identification = hn.identification ; 
      name =new String(hn.name) ; 
    }

    public void drop()
    {
	System.out.println("Generic drop function") ;
    }

    public void drop_dot()
    {
	System.out.println(identification) ; 
    }


    public void drop_dot_file( OutputStreamWriter out )
    {
	System.out.println(identification) ; 
    }

}
