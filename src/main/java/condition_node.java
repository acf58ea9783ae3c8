/*
 * Hmsc condition node whose guard becomes the label of a hexagon in dot output; drop_dot prints
 * that node line and drop_dot_file writes the same text to the stream.
 */
import java.io.IOException;
import java.io.OutputStreamWriter;

public class condition_node extends hmsc_node  {
    
    String guard;
    
    public condition_node(int id, String n, String g) {
        super(id,n);
        guard = g;
    }
    
    public void drop(){
        System.out.println(" Condition"+identification);
    }
    
    public void drop_dot(){
        System.out.println(identification+" [shape = polygon, sides=6, label=\""+guard+"\"]");
    }
    public void drop_dot_file(java.io.OutputStreamWriter out) {
        String s = new String(identification+" [shape = polygon, sides=6, label=\""+guard+"\"]");
        for(int i=0;i<s.length();i++) {
            // An IOException on one character is swallowed and writing goes on with the next.
            try {
                out.write(s.charAt(i));
            } catch ( IOException io_e) { /* normalement on ne passe jamais la*/ };
        }
    }
    
}
