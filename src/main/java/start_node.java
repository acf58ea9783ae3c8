/*
 * An hmsc_node for an HMSC start, printed as text or as a Graphviz DOT node with an
 * inverted-triangle shape and an empty label, to stdout or to a writer.
 */
import java.io.IOException;
import java.io.OutputStreamWriter;

public class start_node extends hmsc_node{

	public start_node (int id, String n){
		super (id, n);
	}
	
	public void drop(){
		System.out.println ("Start"+identification);
	}
	
	public void drop_dot(){
		System.out.println( identification+" [shape=invtriangle, label =\"\"]");
	}
	public void drop_dot_file(OutputStreamWriter out){
		String s=new String (identification+" [shape=invtriangle, label =\"\"]\n");
		for (int i=0; i<s.length(); i++){
			try{out.write(s.charAt(i));}
			catch(IOException e){}
		}
	}
}
