/*
 * HMSC node that stands for a reference, printed as text or as a box node in Graphviz dot form.
 */
import java.io.IOException;
import java.io.OutputStreamWriter;

public class reference_node extends hmsc_node{

  String ref;
  
  public reference_node(int id,String n,String r){
    super(id,n);
    ref=r;
  }
  
  public void drop(){
    System.out.println("Reference "+identification+ref);
  }
  public void drop_dot(){
    System.out.println(identification+"[shape = box, label=\""+ref+"\"]");
  }
  /**
   * Writes the same dot line as drop_dot one character at a time; an IOException on any character
   * is ignored and writing goes on with the next.
   */
  public void drop_dot_file(OutputStreamWriter out){
      String s= new String(identification+"[shape = box, label=\""+ref+"\"]\n");
      for(int i=0;i<s.length();i++){
          try {
          out.write(s.charAt(i));
          }catch (IOException e){};
      }

  }



}
