/*
 * Ordered list of int node numbers, used as a path that can be copied and printed.
 */
import java.util.Enumeration;
import java.util.Vector;

public class path{
  Vector nodes;
  
  public path(){nodes=new Vector();}
  
  public void add_node(int n){
    Integer i=new Integer(n);
    nodes.addElement(i);
  }
  
  public boolean contains(int n){
    Enumeration e=nodes.elements();
    boolean found=false;
    // Linear scan that stops at the first match, so the cost grows with the path length.
    while(e.hasMoreElements() && !found){
      Integer current_node=(Integer) e.nextElement();
      if (current_node.intValue()==n)
        found=true;
   }
   return found;
  }
  
  public int last(){
    // Vector.lastElement throws NoSuchElementException when the path is empty.
    Integer l=(Integer) nodes.lastElement();
    return l.intValue();
  }
  
  /**
   * Builds a new path with the same numbers in order, so adding to the copy leaves this path
   * unchanged.
   */
  public path copy(){
    Enumeration e=nodes.elements();
    path p=new path();
    while(e.hasMoreElements()){
      Integer current_node=(Integer) e.nextElement();
      p.add_node(current_node.intValue());
    }
    
    return p;
  }
  
  public void drop(){
    Enumeration e=nodes.elements();
    while(e.hasMoreElements()){
      Integer node=(Integer)e.nextElement();
      // Prints the numbers on one line, each followed by two spaces.
      System.out.print(node.intValue()+"  ");
    }
    System.out.println();
  }
  
}
