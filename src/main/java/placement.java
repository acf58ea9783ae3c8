import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

public class placement{

    /**
     * Maps each vertex number to its slot in the x and y arrays, and reverse maps the slot back.
     */
    Hashtable identity;// Integer -> position
  // we store the points position in a table to keep track of 
  // the events' number
  Hashtable reverse;//position-> Integer
	int x[];
	int y[];
	int scalex;
	int scaley;
  int max_depth;
  /**
   * Maps each depth to the vertex numbers placed at that depth, filled by compute_depth and read
   * by attrib_width.
   */
  Hashtable atdepth;// Integer -> Vector
  
  int max_width;
  
  
  
	public placement(int sc,Vector vertices)
	{
  super();
  identity=new Hashtable();
  reverse=new Hashtable();
  x=new int[vertices.size()];
  y=new int[vertices.size()];
  scaley=sc;
  max_depth=0;
  atdepth=new Hashtable();
  int max_length=compute_max_length(vertices);
  // Width per column comes from the longest vertex name: a 12 character name gives 12*8=96 pixels.
  scalex=max_length*8;
  for(int i=0;i<vertices.size();i++){
    Vertex v=(Vertex) (vertices.elementAt(i));
    identity.put(new Integer(v.number),new Integer(i));
    reverse.put(new Integer(i),new Integer(v.number));
    // Coordinates start at -1, and a vertex keeps -1 until compute_depth or attrib_width places
    // it.
    x[i]=-1;
    y[i]=-1;     
  }
	}
	
  public placement(int scx,int scy, Vector vertices)
	{
  super();
  identity=new Hashtable();
  reverse=new Hashtable();
  x=new int[vertices.size()];
  y=new int[vertices.size()];
  scalex=scx;
  scaley=scy;
  max_depth=0;
  atdepth=new Hashtable();
  for(int i=0;i<vertices.size();i++){
    Vertex v=(Vertex) (vertices.elementAt(i));
    identity.put(new Integer(v.number),new Integer(i));
    reverse.put(new Integer(i),new Integer(v.number));
    x[i]=-1;
    y[i]=-1;   
  }
    }

    public int compute_max_length(Vector vertices){
      Enumeration e=vertices.elements();
      int result=0;
      while(e.hasMoreElements()){
        Vertex v=(Vertex) e.nextElement();
        int lt=(v.name).length();
        if (result<lt)
          result=lt;
      }
      return result;
    }

    	
    /**
     * Returns the origins that are never a goal in the given edges, each once; these are the
     * sources of the current edge set.
     */
    public Vector find_min(Vector caus){
    
  Enumeration e=caus.elements();
  
  Vector goals=new Vector();
  
  while(e.hasMoreElements()){
    Edge my_edge=(Edge) e.nextElement();
    Integer g=new Integer(my_edge.goal);
    goals.addElement(g);
  }
    
  Vector mini=new Vector();
  
  e=caus.elements();
  while(e.hasMoreElements()){
    Edge my_edge=(Edge) e.nextElement();
    if( !inlist(my_edge.org,goals) && !inlist(my_edge.org,mini)){
      Integer g=new Integer(my_edge.org);
      mini.addElement(g);
    }
  }
 
  
  return mini;
  }
    
   /**
    * Returns the goals that are never an origin, each once; these are the sinks of the given
    * edges.
    */
   public Vector find_max(Vector caus){
  
  
    Enumeration e=caus.elements();
  
    Vector org=new Vector();
  
    while(e.hasMoreElements()){
      Edge my_edge=(Edge) e.nextElement();
      Integer g=new Integer(my_edge.org);
      org.addElement(g);
  }
  
    Vector maxi=new Vector();
  
    e=caus.elements();
    while(e.hasMoreElements()){
      Edge my_edge=(Edge) e.nextElement();
      if( !inlist(my_edge.goal,org) && !inlist(my_edge.goal,maxi)){
        Integer g=new Integer(my_edge.goal);
        maxi.addElement(g);
    }
  
    }
    return maxi;
   }
   
   
  public boolean inlist(int n, Vector vect){
    boolean result=false;
    int i=0;
    while(i<vect.size() && !result){
      Integer v=(Integer) vect.elementAt(i);
      if(v.intValue()==n)
        result=true;
      i++;
    }
    return result;
        }
                
    public void compute_depth(Vector edges){
        Vector sink;
        // Works on copies of the edges so the caller's vector stays unchanged while edges are
        // dropped level by level.
        Vector newedges=new Vector();
        for(int i=0;i<edges.size();i++){
            Edge one_edge=(Edge) edges.elementAt(i);
            newedges.add(new Edge(one_edge.org, one_edge.goal));
        }
        sink=new Vector();
        int current_depth=0;
        while(newedges.size()>0){
            Vector min=find_min(newedges);
        for(int i=0;i<min.size();i++){
            Integer v=(Integer) min.elementAt(i);
            int id=((Integer)identity.get(v)).intValue();
            // Puts each level at the middle of its band: with scaley 40, depth 0 gets y=20 and
            // depth 1 gets y=60.
            y[id]=current_depth*scaley+(scaley/2);
        }
        atdepth.put(new Integer(current_depth),min);
        
        // Keeps only edges whose origin was not placed this round, so the goals of placed sources
        // can become sources next round.
        Vector nextedge=new Vector();
        for(int i=0;i<newedges.size();i++){
            Edge one_edge=(Edge) newedges.elementAt(i);
            int id=one_edge.org;
            if(!inlist(id,min)){
                nextedge.addElement(one_edge);
            }
    }
     newedges=nextedge;
     current_depth++;
   }
  // The number of rounds becomes max_depth, and the sinks of the full edge set go on the level
  // after the last round.
  max_depth=current_depth;
  sink=find_max(edges);
  for(int i=0;i<sink.size();i++){
            Integer v=(Integer) sink.elementAt(i);
            int id=((Integer)identity.get(v)).intValue();
            y[id]=current_depth*scaley+(scaley/2);
        }
        atdepth.put(new Integer(current_depth),sink);
  
    }
    
    public int get_max_depth(){
        return max_depth;
      }
    
    /**
     * Needs compute_depth first when there are edges, since every depth from 0 to max_depth must
     * be present in atdepth.
     */
    public void attrib_width(){
        // sets the x coordinates level by level and records the size of the widest level
      max_width=0;
        // With max_depth 0 every vertex goes in one row by slot: with scalex 96, slots 0 and 1 get
        // x=48 and x=144.
        if(max_depth==0){
            for(int i=0;i<x.length;i++){
            x[i]=i*scalex+scalex/2;
          }
            max_width=x.length;
            return;
      }
    for(int i=0;i<=max_depth;i++){
        Vector v=(Vector) atdepth.get(new Integer(i));
        if(v.size()>max_width)
          max_width=v.size();
      for(int j=0;j<v.size();j++){
            Integer evt=(Integer) v.elementAt(j);
            int id=((Integer)identity.get(evt)).intValue();
        // Position within the level fixes x, so the first vertex at each depth lands at scalex/2.
        x[id]=j*scalex+scalex/2;

        }
    }
    }
    
    public void drop_coordinates(){
        for(int i=0;i<x.length;i++){    
            int id=((Integer) reverse.get(new Integer(i))).intValue();
            System.out.println("evt :" + id + " X="+x[i]+" Y="+y[i]);
      }
   }

}
