/*
 * A Matching records a copied vertex of one graph with the number of its partner in another.
 * Isomorphism peels minimal-event layers off copies of both hypergraphs, pairing each event in a
 * layer with a compare-equal event of the other graph's layer in both directions, and then
 * requires the causal edges to map onto each other both ways; the hyperarc check always passes.
 */
import java.util.Enumeration;
import java.util.Vector;

public class Matching {
	Vertex v; // event
	int num_match; // number of matching

	public Matching(Vertex x,int mn){
	    v = x.copy();
	    num_match = mn;
		};

    /**
     * The loop does not stop early, so the last compare-equal vertex wins: if vertices 3 and 5
     * both match, 5 is returned; -1 means none matched.
     */
    public static int find_matching(Vertex v,Vector evts){
    int result=-1;
    Vertex one_vertex;
    Enumeration e = evts.elements();
    while(e.hasMoreElements()){
       one_vertex = (Vertex)e.nextElement();
       if (v.compare(one_vertex)) result = one_vertex.number;
    };
    return(result);
    };

//hl1,hl2 hyperarc lists in G1,G2 and  map1 and map2 are matchings between events
//hyperarcs are currently not checked, the result is always true
    public static boolean check_hyperarcs_matching(Vector hl1,Vector hl2,Vector map1,Vector map2){
    return(true);
    };

    /**
     * Unlike find_matching, this stops at the first Matching whose vertex has number n, and
     * returns -1 if there is none.
     */
    public static int find_matching_number (int n,Vector m){
    int result=-1;
    Matching mat;
    Enumeration e = m.elements();
    while(e.hasMoreElements()&&result<0){
       mat = (Matching)e.nextElement();
       if (mat.v.number == n) result = mat.num_match;
    }
    return(result);
    };

//checks that every edge of G1 is mapped by m1 onto an edge of G2 and every edge of G2 is mapped by m2 onto an edge of G1
    public static boolean match_edges(Hypergraph G1,Hypergraph G2,Vector m1,Vector m2){
    boolean result = true;
    Edge one_edge,corresponding_edge;
    Enumeration e = G1.caus.elements();
    while(e.hasMoreElements()&&result){
       one_edge = (Edge)e.nextElement();
       // An endpoint with no Matching maps to -1, so such an edge is looked up with -1 as that
       // end.
       corresponding_edge = new Edge(find_matching_number(one_edge.org,m1),find_matching_number(one_edge.goal,m1));
       if (!Edge.Edge_in_list(corresponding_edge,G2.caus)) {
          result = false;
          // The message has no line break, and only the first failing edge is reported since the
          // loop stops once result is false.
          System.out.print("G1 edge "+one_edge.org+"->"+one_edge.goal+" not matched with ");
          System.out.print("edge "+corresponding_edge.org+"->"+corresponding_edge.goal);
       }
    };
    e = G2.caus.elements();
    while(e.hasMoreElements()&&result){
       one_edge = (Edge)e.nextElement();
       corresponding_edge = new Edge(find_matching_number(one_edge.org,m2),find_matching_number(one_edge.goal,m2));
       if (!Edge.Edge_in_list(corresponding_edge,G1.caus)) {
          result = false;
          System.out.print("G2 edge "+one_edge.org+"->"+one_edge.goal+" not matched with ");
          System.out.print("edge "+corresponding_edge.org+"->"+corresponding_edge.goal);
       }
    };
    return(result);
    };

    public static boolean Isomorphism (Hypergraph G1,Hypergraph G2){
        // Copies are needed because remove_evts strips each matched layer from them; the originals
        // are kept for the edge check.
        Hypergraph CG1 = G1.copy();
        Hypergraph CG2 = G2.copy();
        boolean matching_found;
        Vector m1 = new Vector();
        Vector m2 = new Vector();
        Vector FloorG1,FloorG2;
        int numevent;
        Vertex one_evt;
        // Different event counts fail at once, without building any matching.
        if (CG1.evt_list.size() == CG2.evt_list.size()) matching_found = true;
        else matching_found = false;
       // match the minimal events of both graphs layer by layer
       while ((CG1.evt_list.size()>0)&&(CG2.evt_list.size()>0)&&matching_found){
          FloorG1 = CG1.min_events();
          FloorG2 = CG2.min_events();
          
          Enumeration e = FloorG1.elements();
          while (e.hasMoreElements() && matching_found) {
              one_evt = (Vertex) e.nextElement();
              numevent = find_matching(one_evt,FloorG2);
              // Only a positive partner number counts as a match.
              if (numevent>0) m1.addElement(new Matching(one_evt,numevent));
              else matching_found = false;
          };
          e = FloorG2.elements();
          while (e.hasMoreElements() && matching_found) {
              one_evt = (Vertex) e.nextElement();
              numevent = find_matching(one_evt,FloorG1);
              if (numevent>0) m2.addElement(new Matching(one_evt,numevent));
              else matching_found = false;
          };
          CG1.remove_evts(FloorG1);
          CG2.remove_evts(FloorG2);
       };
       // Edges are checked on G1 and G2, since the copies have been stripped of their layers by
       // now.
       if (matching_found) matching_found = match_edges(G1,G2,m1,m2);
       if (matching_found) matching_found = check_hyperarcs_matching(G1.hyperarc_list,G2.hyperarc_list,m1,m2);
       return matching_found;
    };
    
    /**
     * Prints each pair as own:partner on one line, then a line break.
     */
    public static void drop_matching_list(Vector ml){
        Matching m;
        Enumeration e = ml.elements();
        while(e.hasMoreElements()){
           m = (Matching)e.nextElement();
           System.out.print(" "+m.v.number+":"+m.num_match);
        };
        System.out.println();
    };

}
