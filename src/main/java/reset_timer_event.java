/**
 * Timer reset event in an MSC instance, named by its timer. Its vertex and label take the form
 * instance_reset(timer) and reset(timer), drop_z120 prints and returns "reset timer;", and
 * drop_dot gives a small dot box named by the event number.
 */
public class reset_timer_event extends msc_event

{

    public String timer_name;

    public reset_timer_event(int ne,String inst,String tname)

  {
        super(ne,inst);
        timer_name=tname;
   }


   public Vertex create_vertex(int startnumber)

   {
       return new Vertex(num_evt+startnumber,0,instance+"_reset("+timer_name+")","");

   }


   public String label()
   {
      return new String("reset("+timer_name+")");
   }


    public String drop_z120()

    {  String s=new String("reset "+timer_name+";");
       System.out.println("reset "+timer_name+";");
       return s;

    }


    public String drop_dot()

    {
      return new String(num_evt+"[shape=box,"+"label=\"" + "reset timer "+timer_name+"\",width=.1,height=.1]");

    }

}
