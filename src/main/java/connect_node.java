/*
 * Hmsc connection node drawn in dot as a small unlabelled circle. The three-argument constructor
 * also records the parent hmsc name, which the two-argument one leaves null.
 */
import java.io.IOException;
import java.io.OutputStreamWriter;

public class connect_node extends hmsc_node {
    
    String parentHmsc;
    public connect_node(int id, String n) {
        super(id, n);
    }
    
    public connect_node(int id, String n, String p) {
        super(id, n);
        parentHmsc=p;
    }
    public void drop(){
        System.out.println("Connect "+identification);
    }
    
    public void drop_dot(){
        System.out.println(identification+"[shape = circle, height=0.2,width=0.2,label=\"\"]");
    }
    
    public void drop_dot_file(java.io.OutputStreamWriter out) {
        String s = new String(identification+"[shape = circle, height=0.2,width=0.2,label=\"\"]\n");
        for(int i=0;i<s.length();i++) {
            try {
                // Writes the line one character at a time, ending with a newline; an IOException
                // on a character is swallowed and the loop continues.
                out.write(s.charAt(i));
            } catch(IOException io_e) {  /* on ne passe jamais la */ }
        }
    }
    
}
