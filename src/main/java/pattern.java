/**
 * Wraps a Hyperarc and works on the derivation held by each Vertex in its evt_list. sort orders
 * the vertices by comparison with an exchange sort, reduce strips the leading positions that every
 * derivation shares, and similar checks two patterns position by position. Because similar
 * compares by index, patterns are only matched reliably when both were sorted first. all_same_at
 * and reduce read element 0, so they need at least one vertex; reduce only runs with two or more.
 */
public class pattern{

  Hyperarc h;
  public pattern(Hyperarc hy){h=hy;}
  
  public int size(){return h.evt_list.size();}
  
  public boolean all_same_at(int i){
    
    int dl=h.evt_list.size();

    Vertex v=(Vertex)h.evt_list.elementAt(0);
    derivation firstderiv=v.deriv;
    int value=firstderiv.valueAt(i);
    boolean othervalue_found=false;
    int n=1;
    while( n < dl && !othervalue_found){
      v=(Vertex)h.evt_list.elementAt(n);
      derivation current_deriv=v.deriv;
      int current_value=current_deriv.valueAt(i);
      if(value!=current_value)
        othervalue_found=true;
      n++;
    }
    
    return(! othervalue_found);
  }
  
  public void sort(){
    int size=h.evt_list.size();
    
    for(int i=0;i<size-1;i++){
      for(int j=i+1;j<size;j++){
        Vertex v1=(Vertex)h.evt_list.elementAt(i);
        Vertex v2=(Vertex)h.evt_list.elementAt(j);
        if (v1.comparison(v2)>0){
          h.evt_list.setElementAt(v2,i);
          h.evt_list.setElementAt(v1,j);
        }
          
      }
    }
    
  }
  
  public void remove_all_at(int i){
    int size=h.evt_list.size();

    for(int n=0;n<size;n++){
        
       Vertex v=(Vertex)h.evt_list.elementAt(n);
       v.deriv.remove(i);
       
    }
  }
  
  public void reduce(){
   
    if (h.evt_list.size()>1){
    
    Vertex v=(Vertex)h.evt_list.elementAt(0);
    derivation d=v.deriv;
    // The shortest derivation length bounds the number of rounds, so no derivation is asked for
    // more positions than it holds.
    int minlength=d.size();
    int i=1;
    for(i=1;i<h.evt_list.size();i++){
      v=(Vertex)h.evt_list.elementAt(i);
      d=v.deriv;
      if (d.size()<minlength)
        minlength=d.size();
    }
    
    i=0;
    // Index 0 is checked on every round because remove_all_at has just removed the previous
    // leading position from every derivation.
    while(i<minlength && all_same_at(0)){
      remove_all_at(0);
      i++;
    }
    
    }
    
  }
   
  public boolean similar(pattern p){
    boolean sim=true;
    
    if(p.size()==this.size()){
      for(int i=0;sim && i<this.size();i++){
        Vertex v1=(Vertex)h.evt_list.elementAt(i);
        Vertex v2=(Vertex)p.h.evt_list.elementAt(i);
        if (v1.comparison(v2)!=0)
          sim=false;
        else
        {
          derivation d1=v1.deriv;
          derivation d2=v2.deriv;
          if (!(d1.equal(d2)))
            sim=false;
        }
          
      }
    } else sim=false;
    
    return sim;
  }
  
  public void drop(){
    System.out.println("Pattern:");

    h.drop_deriv();
}
  
 
}
