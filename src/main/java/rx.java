/*
 * Caches, for each grammar rule, which pairs of left-part events are linked through a chain of
 * causality or conflict edges. The constructor fills the table once; connected only looks up a
 * rule's stored pairs, and drop prints them.
 */
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

public class rx {
    // Computing the  events connection in a rule
    // A hash table is built
    Hashtable table = new Hashtable();
    public rx(Grammar grammar){
	build_initial(grammar);
    };
    public void build_initial(Grammar grammar){
	// Computes the transitive closure of Causality+Conflict
	Enumeration rules = grammar.rule_list.elements();
	while (rules.hasMoreElements()) {
	    Rule rule = (Rule)rules.nextElement();
	    Hypergraph rpcopy = rule.rp.copy();
	    rpcopy.unfold(grammar);
	    int numevents = rpcopy.evt_list.size();
	    // Events are indexed from 1 to numevents, hence the extra row and column.
	    boolean [][] graph = new boolean [numevents+1][numevents+1];
	    int i;
	    int j,k;
	    for (i=0;i<numevents;i++)
		for (j=0;j<numevents;j++)
		    graph[i][j]=false;
	    Enumeration f = rpcopy.caus.elements();
	    while (f.hasMoreElements()) {
		Edge one_edge = (Edge)f.nextElement();
		graph[one_edge.goal][one_edge.org]=true;
		graph[one_edge.org][one_edge.goal]=true;
		}
	    f = rpcopy.conf.elements();
	    while (f.hasMoreElements()) {
		Edge one_edge = (Edge)f.nextElement();
		graph[one_edge.goal][one_edge.org]=true;
		graph[one_edge.org][one_edge.goal]=true;
		}
	    // Warshall closure over undirected edges: a causality edge 1-2 and a conflict edge 2-3 set
	    // graph[1][3] and graph[3][1].
	    for (k=1;k<numevents+1;k++)
		for (i=1;i<numevents+1;i++)
		    for (j=1;j<numevents+1;j++)
			if (graph[i][k] && graph[k][j]) {
			    graph[i][j]=true;
			    graph[j][i]=true;
			}
	    Vector edges = new Vector();
	    // Only pairs among the first lp.number events are kept, each once with i<j; with lp.number
	    // 3 the example above yields (1,2), (1,3) and (2,3).
	    for (i=1;i<rule.lp.number+1;i++)
		for (j=i+1;j<rule.lp.number+1;j++)
		    if (graph[i][j])
			edges.add(new Edge(i,j));
	    table.put(new Integer(rule.rn),edges);
	}
    }
    public boolean connected (Hyperarc h, int org, int goal){
	boolean found = false;
	Vector edges = (Vector)table.get(new Integer(h.identity));
	Enumeration enumeration = edges.elements();
	// Pairs are stored only with i<j, so both orders are tested, and the loop stops at the first
	// match.
	while (!found && enumeration.hasMoreElements()) {
		Edge one_edge = (Edge)enumeration.nextElement();
		if (one_edge.goal==goal && one_edge.org==org)
		    found = true;
		else
		    if (one_edge.goal==org && one_edge.org==goal)
			found=true;
	}
	return found;    }
    public void drop(){
	System.out.println("RX : ");
	System.out.println("-----");
	Enumeration keys = table.keys();
	while (keys.hasMoreElements()){
	    Integer rn = (Integer)keys.nextElement();
	    System.out.println( "Rule "+rn.intValue());
	    Vector edge_list = (Vector)table.get(rn);
	    int i;
	    for (i=0;i<edge_list.size();i++){
		Edge ed = (Edge) edge_list.elementAt(i);
		ed.drop();
	    }
	}
    }
}
