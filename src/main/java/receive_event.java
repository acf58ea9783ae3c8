/**
 * Message reception event in an MSC instance, holding the message name and the sending instance. A
 * vertex built from it gets num_evt plus the given offset as its number, for example 3+10=13, and
 * the text instance_?(message,sender), such as A_?(m,B). drop_z120 prints the Z.120 form "in m
 * from B;" and also returns it as a string.
 */
public class receive_event extends msc_event
                                                                 
{
  public  String message_name;
  public  String from_instance;
  

  
  public receive_event(int ne,String inst,String mn,String from)
  {
  
    super( ne,inst);
    message_name=mn;
    from_instance=from;
    
  }
  
  public String kind(){return "receive";}
  
   public Vertex create_vertex(int startnumber){ 
   
    return new Vertex(num_evt+startnumber,0,
      instance+"_?("+message_name+","+from_instance+")","");
  
  }
  
    public String label(){
    
    return new String("?("+message_name+","+from_instance+")");
  
  }
                 
  public void drop(){
    System.out.print("event :" + num_evt + " : "+instance+" : ");
    System.out.println("?"+message_name+" from "+from_instance);
  }

  public String drop_z120(){
    String s=new String("in "+message_name+" from "+from_instance+";");
    System.out.println("in "+message_name+" from "+from_instance+";");
    return s;
  }

}
