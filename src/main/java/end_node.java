/*
 * An hmsc_node end marker that prints itself as text or as an unlabeled triangle graph node.
 */
import java.io.IOException;
import java.io.OutputStreamWriter;

public class end_node extends hmsc_node {
    
    public end_node(int id, String n) {
	super(id,n);	
    }
 
    public void drop() {
	System.out.println("End "+identification);
    }
    
    public void drop_dot() {
	System.out.println(identification+"[shape = triangle, label =\"\"]");
    }

    public void drop_dot_file(OutputStreamWriter out) {
	String s = new String(identification+"[shape = triangle, label =\"\"]\n");
	
	// Writes one char at a time; an IOException is ignored and the loop goes on.
	for (int i=0;i<s.length();i++) {
	    try {out.write(s.charAt(i));} catch (IOException e) {};
	}
    }
}
