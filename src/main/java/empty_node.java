/**
 * An hmsc_node holding only the identifier and name given to its constructor.
 */
public class empty_node extends hmsc_node {
    
    public empty_node(int id, String n) {
	super(id,n);	
    }
}
