/*
 * Holds one MSC document: a set of hMSCs in hlist and basic MSCs in mlist, filled by add_hmsc and
 * add_bmsc, with lookups that match names exactly. build_reference_graph turns hMSC-to-hMSC
 * references into name edges. find_root and splat use those edges to find the single top hMSC and
 * insert sub-hMSCs into their parents, then leave only the roots in hlist. After splat, name
 * lookups on hMSCs see only the roots. The check methods return messages rather than stopping.
 * find_a_bmsc and find_a_hmsc end the whole process when a name is missing.
 */
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.util.Enumeration;
import java.util.Vector;

import javax.swing.JTextArea;

public class hmsc_document{
    String name ;
    Vector hlist ; /* list of hMSC */
    Vector mlist ;

    /* constructor */
    public hmsc_document(String n) 
    {
	name = n ;
	hlist = new Vector() ;
	mlist = new Vector() ;
    }

    public void add_hmsc(hmsc h)
    {
	hlist.addElement(h) ;
    }


    /** add a bMSC*/
    public void add_bmsc(msc b)
    {
	mlist.addElement(b) ;
    }


    /** collect the results of checking the instances of each bMSC */
    public Vector check_bmscs()
    {
	Vector result = new Vector() ;
	Enumeration e = mlist.elements() ;
	while(e.hasMoreElements())
	    {
		bmsc b = (bmsc) e.nextElement() ;
		result.addAll(b.check_instances()) ;
	    }
	return result ;
    }

    /** check that references do exist*/
    public Vector check_references()
    {
	Vector result = new Vector() ;
	Enumeration e = hlist.elements() ;
	while(e.hasMoreElements())
	    {
		hmsc h = (hmsc) e.nextElement() ;
		Enumeration n = h.nodes_hmsc.elements() ;
		while(n.hasMoreElements())
		    {
			hmsc_node hn = (hmsc_node) n.nextElement() ;
			if(hn instanceof reference_node)
			    {
				reference_node rn = (reference_node) hn ;
				if( !(is_a_hmsc(rn.ref)||is_a_bmsc(rn.ref)) )
				    {
					result.add(new String((" references "+rn.ref+ " in hmsc "+h.name))) ;
				    }
			    }
		    }
	    }
	return result ;
    }
    
    /** concatenate the bMSC referenced along a path*/
    public bmsc path_to_bmsc(hmsc h,Vector v)
    {
	bmsc result = new bmsc("cycle") ;
	Enumeration e = v.elements() ;
	while(e.hasMoreElements())
	    {
		int nb = ((Integer) e.nextElement()).intValue() ;
		hmsc_node hn = h.find_node(nb) ;
		if (hn instanceof reference_node)
		    {
			reference_node rn = ( reference_node) hn ;
			result.weakSequence(find_a_bmsc(rn.ref)) ;
		    }
	    }
	return result ;
    }


    /** check if a name is a basic msc (bmsc)*/
    public boolean is_a_bmsc(String s)
    {
	bmsc result  = new bmsc("") ;
	boolean found = false ;
	Enumeration e = mlist.elements() ;
	while(e.hasMoreElements()&&(!found))
	    {
		result =(bmsc) e.nextElement() ;
		if (result.name.compareTo(s)==0)
		    found = true ;
	    }
	return(found) ;
    }



    /** get the bmsc with the given name */
    public bmsc find_a_bmsc(String s)
    {
	bmsc result = new bmsc("") ;
	boolean found = false ;
	Enumeration e = mlist.elements() ;
	while(e.hasMoreElements() && (! found))
	    {
		result =(bmsc) e.nextElement() ;
		if( result.name.compareTo(s)==0 )
		    found = true ;
	    }
	if (!found)
	    { System.out.println("Warning : MSC "+s+ " referenced but not defined") ;
	    System.exit(-1) ;
	    }
	return(result) ;
    }

    /** get the hmsc with the given name */
    public hmsc find_a_hmsc(String s)
    {
	hmsc result = new hmsc("") ;
	boolean found = false ;
	Enumeration e = hlist.elements() ;
	while(e.hasMoreElements() && (! found))
	    {
		result =(hmsc) e.nextElement() ;
		if( result.name.compareTo(s)==0 )
		    found = true ;
	    }
	if (!found)
	    { System.out.println("Warning : MSC "+s+ " referenced but not defined") ;
	      System.exit(-1) ;
	    }
	return(result) ;
    }

    boolean is_a_hmsc(String s)
    {
	boolean result =(false) ;
	Enumeration e = hlist.elements() ;
	while(e.hasMoreElements() && (! result))
	    {
		hmsc h =(hmsc) e.nextElement() ;
		if( h.name.compareTo(s)==0 )
		    result = true ;
	    }
	return(result) ;
    }

    /**  Build a directed graph * containing  one edge  for each hierarchical link */
    Vector build_reference_graph()
    {
	Vector v = new Vector() ;
	reference_node r = new reference_node(0,"","");
	string_edge se ;
	hmsc one_h ;
	hmsc_node one_node ;
	Enumeration hs = hlist.elements() ;
	Enumeration eref ;
	while( hs.hasMoreElements()) 
	    {
		one_h =(hmsc) hs.nextElement() ;
		eref =(one_h.nodes_hmsc).elements() ;
		while(eref.hasMoreElements()) 
		    {
			one_node = (hmsc_node) eref.nextElement() ;
			if (one_node instanceof  reference_node) 
			    {
				r =  (reference_node) one_node ;
				if ((is_a_hmsc(r.ref)))
				    {
					se = new string_edge(one_h.name,r.ref);
					v.addElement(se) ;
				    }
			    }
		    }
	    }
	return v ;
    }


    boolean element_of(String s , Vector v)
    {
    Enumeration e = v.elements() ; 
    boolean found = false ;
    while(e.hasMoreElements()&& !found) 
	{
	    String sv = (String) e.nextElement() ;
	    if (sv.compareTo(s)==0)
		found= true ; 
	}
	return(found) ;
    }

    /**
     * Returns the origin of each edge whose origin is also some edge's goal, that is, each name
     * with an incoming edge; it is repeated once per outgoing edge. For A->B, B->C the goals are
     * {B, C} and the result is [B].
     */
    Vector entry_points(Vector v)
    { Vector goals = new Vector() ;
      Enumeration e ;
      string_edge one_edge ; 
      e = v.elements() ;
      while(e.hasMoreElements())
	  { one_edge = (string_edge) e.nextElement() ;
	    goals.addElement(one_edge.goal) ;
	  }
      Vector ep   = new Vector() ; 
      e = v.elements() ; 
      while(e.hasMoreElements())
	  { one_edge = (string_edge) e.nextElement() ;
	    if (element_of(one_edge.org,goals))
		{ ep.addElement(one_edge.org) ; }
	  }
      return(ep) ;
    }


    /**
     * Keeps only the edges whose origin is not in entries, so every edge leaving a removed name
     * goes.
     */
    Vector cut_entry(Vector g , Vector entries)
    { 
	Vector newv = new Vector()  ; 
	string_edge one_edge ; 
	Enumeration e = g.elements() ; 
	while(e.hasMoreElements())
	    {
		one_edge = (string_edge) e.nextElement() ;
		if (!(element_of(one_edge.org,entries)))
		    { newv.addElement( one_edge) ; 
		    }
	    }
	return(newv) ;
    }
	
    /**
     * Repeatedly removes the edges leaving names that have an incoming edge, until no edge is left
     * or none is removed, and answers true only when none is left. Trace: A->B, B->A removes both
     * in one round (true); A->B, B->C removes B->C, then finds no name to remove and keeps A->B
     * (false). An empty graph gives false.
     */
    boolean detect_cfc(Vector v)
    { 
	if(v.size() > 0 )
	    {
		Vector ep = entry_points(v) ; 
		Vector ng  = cut_entry(v,ep) ; 
		while ((ng.size()>0)  && (ep.size() > 0))
		    {
			ep = entry_points(ng) ; 
			ng = cut_entry(ng,ep) ; 
		    }
		if(ng.size()==0) 
		    return(true) ; 
		else 
		    { return(false); } 
	    }
	else
	    return(false) ; 
    }
    
    /**
     * A root is any hMSC of hlist never found as the goal of an edge; with no edges every hMSC is
     * a root.
     */
    Vector find_root(Vector graph)
    { 
	Vector Roots = new Vector() ; 
	Vector Goals = new Vector() ; 
	Enumeration e ;
	string_edge my_edge ;
	e = graph.elements() ; 
	while(e.hasMoreElements()) 
	    {
		my_edge = (string_edge) e.nextElement() ;
		Goals.addElement(my_edge.goal) ;
	    }
	hmsc my_hmsc ;
	e = hlist.elements() ;
	while(e.hasMoreElements()) 
	    {
		my_hmsc = (hmsc) e.nextElement() ;
		if( !(string_edge.In_List(my_hmsc.name,Goals)) )
		    Roots.addElement(my_hmsc) ;
	    }
	return(Roots) ; 
    }
    

    /**
     * Exits the process when more than one root is found; with one root, or none, it inserts and
     * then replaces hlist by the roots.
     */
    void splat(Vector refgraph)
    { 
	Vector roots = find_root(refgraph) ;
	hmsc h = null;
	hmsc h2 ; 
	if(roots.size() >1 ) 
	    { System.out.println("More than one root for the HMSC hierarchy ") ;
	      Enumeration e = roots.elements() ; 
	      while(e.hasMoreElements())
	      {  
		  h  = (hmsc) e.nextElement() ; 
		  System.out.println(h.name) ;
	      }
	    System.exit(-1) ;
	    }
	System.out.println("Single root found") ; 
	Object[] hnr = hlist.toArray() ; 
	// Each unordered pair is visited once per pass and inserted in both directions; the last hMSC
	// has no later partner, hence size()-1. A pass inserts the hMSCs as they stand, so one pass per
	// level of the hierarchy (at most size()-1) resolves it whatever the declaration order.
	for (int pass = 1 ; pass < hlist.size() ; pass++)
	for (int i = 0 ; i < hlist.size()-1  ; i++) 
	    {	 
		h = (hmsc) hnr[i] ; 
		System.out.println(" The hmsc size is ") ;
		for (int  j = i+1 ; j < hlist.size() ; j++) 
		{
		    h2 = (hmsc) hnr[j] ;
		    h.insert_where_needed(h2) ;
		    h2.insert_where_needed(h) ; 
		}
	    }
	hlist = roots ; 
    }
    
    /**
     * Same flow as splat(Vector) but reports several roots in the text area and returns false
     * instead of exiting, leaving hlist unchanged. In both cases it then writes a dot file for
     * every bMSC.
     */
    boolean splat(Vector refgraph,JTextArea out ,sofatGUI1 sfg) 
	{
	    Vector roots = find_root(refgraph) ;
	    hmsc h = null;
	    hmsc h2 ; 
	    boolean result;
	    if(roots.size() >1 ) 
		{ 
		 out.append(sfg.theVar.platformLineSeparator+"More than one root for the HMSC hierarchy "+
			     sfg.theVar.platformLineSeparator) ;
		    Enumeration e = roots.elements() ; 
		    while(e.hasMoreElements())
		{  
		    h  = (hmsc) e.nextElement() ; 
		    out.append(sfg.theVar.platformLineSeparator+"hmsc "+h.name+sfg.theVar.platformLineSeparator) ;
		}
		result=false;
	    }else
	    {
		result=true;
		Object[] hnr = hlist.toArray() ; 
		// One pass per level of the hierarchy, as in the other splat.
		for (int pass = 1 ; pass < hlist.size() ; pass++)
		for (int i = 0 ; i < hlist.size()   ; i++) 
		  {	 
		
		    h = (hmsc) hnr[i] ; 
		    h.drop_dot("C:/Alex/Output/h1_"+h.name+".dot");

		    for (int  j = i+1 ; j < hlist.size() ; j++) 
		      {
			h2 = (hmsc) hnr[j] ;
			h2.drop_dot("C:/Alex/Output/h2_"+h2.name+".dot");
			// The size bound is summed again before each call, so the second call already counts
			// the nodes the first call added to h.
			h.new_insert_where_needed(h2,h2.nodes_hmsc.size()+h.nodes_hmsc.size()) ;
			h2.new_insert_where_needed(h,h2.nodes_hmsc.size()+h.nodes_hmsc.size()) ;
			
		      }
		  }
	
		hlist = roots ; 
	
	    }/* endif */
       
	    for(int j=0;j<mlist.size(); j++){
		bmsc b2 =(bmsc) mlist.elementAt(j) ;
		b2.drop_dot("C:/Alex/Output/h2_"+b2.name+".dot");
	    }
	    return result;
	}

   public void checkConnector(hmsc h1,hmsc h2){
    	 Enumeration mainMSCElements;
    	 Enumeration subMSCElements;
    	 Edge edge=null;
    	 mainMSCElements = h1.edges_hmsc.elements();
    	 subMSCElements = h2.nodes_hmsc.elements();
    	 
    	 while(mainMSCElements.hasMoreElements()){
            
   	      edge = (Edge)mainMSCElements.nextElement();
   	     

   	   
   	
        }
    }

 

    public void drop()
    {
	

	System.out.println("MSC DOCUMENT : "+name) ;
	System.out.println("HMSCs :") ; 
	Enumeration e = hlist.elements() ; 
	while(e.hasMoreElements())
	    {
		hmsc h = (hmsc) e.nextElement() ; 
		h.drop() ; 
	    }
	System.out.println("bMSCs") ; 
	e = mlist.elements() ; 
	while(e.hasMoreElements())
	    {
	      
		msc b =(bmsc) e.nextElement() ; 
		b.drop() ; 
	    } 
    }
    

    /**
     * Creating the stream without append mode makes filePath.dot new or empty before the diagrams
     * are written to it.
     */
    public void viewall(String filePath) {
	System.out.println("Viewing all HMSCs/bMSCs in document") ; 
	try 
	    {
		FileOutputStream mif = new FileOutputStream(filePath+".dot") ;

		OutputStreamWriter mout = new OutputStreamWriter(mif) ;
		mout.close();

	    }
	catch (IOException x) {
	    System.out.println("Can not Save MSC\n");
	}
	Enumeration e = hlist.elements() ; 
	while(e.hasMoreElements())
	    {
		hmsc h = (hmsc) e.nextElement() ;
		h.drop_dot(filePath+".dot");
	    } 
	
	e = mlist.elements() ; 
	while(e.hasMoreElements())
	    {
		bmsc b = (bmsc) e.nextElement() ;
		b.drop_dot(filePath+".dot");
	    }

	Runtime r=Runtime.getRuntime();
	try{
	    // Asks Graphviz dot to render the file as PostScript in filePath.ps; a launch failure is
	    // ignored and the process is not waited for.
	    r.exec(new String[] {"dot", "-Tps", "-o", filePath+".ps", filePath+".dot"});
	}
	catch (IOException e1){}


    }

    /** print the mscs in a dot file */
    public void drop_dot() {
	Enumeration e = hlist.elements() ; 
	while(e.hasMoreElements())
	    {
		hmsc h = (hmsc) e.nextElement() ; 
		h.drop_dot() ; 
	    } 

	e = mlist.elements() ; 
	while(e.hasMoreElements())
	    {
		bmsc b = (bmsc) e.nextElement() ; 
		b.drop_dot() ;
	    } 


    }




}
