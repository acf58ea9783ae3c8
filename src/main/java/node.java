/*
 * Graph node named by a string, with successors stored as name strings.
 */
import java.util.Vector;

public class node {
  
  String name;
  int visitNumber;
  Vector successor;
  boolean partOfComponent;
  String root;
  
  public node(String n){
    name=n;
    successor=new Vector();
    // Starts at -1 until setOrder assigns a number; partOfComponent starts true and root starts
    // empty.
    visitNumber=-1;
    root="";
    partOfComponent=true;
  }
  
  public String getNodeName(){
    return this.name;
  }
  
  public Vector getSuccessor(){
    return this.successor;
  }
  public void addSuccessor(String s){
    this.successor.add(s);
  }
  
  public int getVisitNumber(){
    return this.visitNumber;
  }
  public void setOrder(int number){
    this.visitNumber=number;
    
  }
  
  public void setComponent(boolean val){
    this.partOfComponent=val;
  }
}
