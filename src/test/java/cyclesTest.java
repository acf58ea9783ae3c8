import static org.junit.Assert.*;

import java.io.ByteArrayInputStream;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Vector;

import org.junit.Test;

public class cyclesTest {

    @Test
    public void eachElementaryCycleOnce() {
	// 1->2->1 and 1->2->3->1 share nodes 1 and 2, 3->3 is a self-loop, 0->1 and 1->4->5 lead
	// nowhere; the edge 2->1 is given twice
	int[] g = {0, 1, 1, 2, 2, 1, 2, 1, 2, 3, 3, 1, 3, 3, 1, 4, 4, 5};
	Vector edges = new Vector();
	for (int i = 0; i < g.length; i += 2)
	    edges.addElement(new Edge(g[i], g[i + 1]));
	Vector found = new cycles(6, edges).find_cycles();
	assertEquals(3, found.size());
	assertTrue(found.containsAll(Arrays.asList(Arrays.asList(1, 2), Arrays.asList(1, 2, 3), Arrays.asList(3))));
    }

    static hmsc graph(hmsc_node[] nodes, int... ends) {
	hmsc h = new hmsc("H");
	for (hmsc_node n : nodes)
	    h.add_node(n);
	for (int i = 0; i < ends.length; i += 2)
	    h.add_edge(new Edge(ends[i], ends[i + 1]));
	return h;
    }

    @Test
    public void successorAndPredecessorMscsDropOnlyEndNodes() {
	// 1 -> 2 (a reference) and 1 -> 3 (an end); 4 follows start 0, reference 2 and end 3
	hmsc h = graph(new hmsc_node[] {new start_node(0, "s"), new connect_node(1, "c"),
		new reference_node(2, "r", "A"), new end_node(3, "e"), new reference_node(4, "x", "B")},
	    0, 1, 1, 2, 1, 3, 0, 4, 2, 4, 3, 4);
	assertEquals(Arrays.asList(2), h.getSuccessorMsc(1));
	assertEquals(Arrays.asList(0, 2), h.getPredecessorMsc(4));
    }

    @Test
    public void insertAtKeepsOneCopyOfAnEndReachedTwice() {
	// the end 3 is reached from reference 2 and from Sub's copy
	hmsc top = graph(new hmsc_node[] {new start_node(0, "s"), new reference_node(1, "t", "Sub"),
		new reference_node(2, "a", "A"), new end_node(3, "e")}, 0, 1, 1, 3, 0, 2, 2, 3);
	hmsc sub = graph(new hmsc_node[] {new start_node(0, "s"), new reference_node(1, "b", "B"),
		new end_node(2, "e")}, 0, 1, 1, 2);
	top.insert_at(sub, 1);
	int ends = 0;
	for (Object n : top.nodes_hmsc)
	    if (((hmsc_node) n).identification == 3)
		ends++;
	assertEquals(1, ends);
    }

    @Test
    public void theExitsOfALoopLeaveOutEveryBackEdgeNode() {
	// 1 loops on 2 and 3, and 3 may also go on to 4, the exit to the end 5
	hmsc h = graph(new hmsc_node[] {new start_node(0, "s"), new connect_node(1, "c"),
		new reference_node(2, "a", "A"), new reference_node(3, "c", "C"),
		new reference_node(4, "b", "B"), new end_node(5, "e")}, 0, 1, 1, 2, 1, 3, 1, 4, 2, 1, 3, 1, 3, 4, 4, 5);
	Vector exits = new Vector();
	for (Object k : h.findNodesWithoutBKEdge(h, h.checkForCycles(h)).keySet())
	    if (k instanceof String)
		exits.add(k);
	assertEquals(Arrays.asList("b-B"), exits);
    }

    @Test
    public void aLoopedSubHmscAfterAConnectorIsCopiedWithItsOwnIds() throws Exception {
	// Sub loops on A and C, and leaves by B then D, whose node is declared before B's
	String text = "mscdocument D;\nmsc Main; expr L1; L1: connect seq (L2 alt L3); L2: Sub seq (L1);\n"
	    + "L3: end; endmsc;\nmsc Sub; expr S1; S1: connect seq (S2 alt S3 alt S4); S5: D seq (S6);\n"
	    + "S2: A seq (S1); S3: C seq (S1); S4: B seq (S5); S6: end; endmsc;\n";
	for (String m : new String[] {"A", "B", "C", "D"})
	    text += "msc " + m + "; instance P; out m to Q; endinstance; instance Q; in m from P; endinstance; endmsc;\n";
	text += "endmscdocument;\n";
	// the copies used to be made in hash order, so several runs
	for (int run = 0; run < 8; run++) {
	    ByteArrayInputStream in = new ByteArrayInputStream(text.getBytes());
	    if (hparse.token_source == null)
		new hparse(in);
	    else
		hparse.ReInit(in);
	    hmsc_document hd = hparse.hmsc();
	    hmsc sub = (hmsc) hd.hlist.elementAt(1);
	    hd.splat(hd.build_reference_graph(), null, null);
	    // both loop edges, from A (3) and C (4), were taken off Sub's connector 1
	    for (Object o : sub.edges_hmsc)
		assertFalse(o.toString(), ((Edge) o).goal == 1 && ((Edge) o).org > 2 && ((Edge) o).org < 5);
	    hmsc main = (hmsc) hd.hlist.elementAt(0);
	    HashSet ids = new HashSet();
	    for (Object o : main.nodes_hmsc) {
		hmsc_node n = (hmsc_node) o;
		if (!(n instanceof start_node))
		    assertTrue(n.identification + " twice", ids.add(n.identification));
		if (n instanceof reference_node)
		    assertEquals(1, Edge.successorlist(n.identification, main.edges_hmsc).size());
	    }
	}
    }

    @Test
    public void tarjanPlacesEveryVertexInOneComponent() {
	// 0<->1, then the lone last vertex 2
	tarjan t = new tarjan(3, EdgeTest.edges(0, 1, 1, 0));
	t.strongConnect();
	assertEquals(Arrays.asList(Arrays.asList(0, 1), Arrays.asList(2)), t.return_cfcs());
	// 1 roots the second search, and 2, root of the third, has an edge back to it
	t = new tarjan(4, EdgeTest.edges(2, 1, 2, 3));
	t.strongConnect();
	assertEquals(Arrays.asList(Arrays.asList(0), Arrays.asList(1), Arrays.asList(3), Arrays.asList(2)),
		     t.return_cfcs());
    }

    @Test
    public void aSelfLoopIsANontrivialComponent() {
	// 1 loops on itself and leads to 2; 3 loops on itself twice
	assertEquals(2, new tarjanNew(4, EdgeTest.edges(1, 1, 1, 2, 3, 3, 3, 3)).performTarjan().size());
	node a = new node("a"), b = new node("b");
	a.addSuccessor("b");
	Vector components = new Vector();
	components.addElement(new Vector(Arrays.asList(a, b)));
	assertTrue(new MyGraph().checkConnected(components));
    }

    static hmsc main(String nodes) throws Exception {
	ByteArrayInputStream in = new ByteArrayInputStream(("mscdocument D;\nmsc Main;\n" + nodes
							    + "endmsc;\nendmscdocument;\n").getBytes());
	if (hparse.token_source == null)
	    new hparse(in);
	else
	    hparse.ReInit(in);
	return (hmsc) hparse.hmsc().hlist.elementAt(0);
    }

    @Test
    public void subGraphOfAnMsc() throws Exception {
	// start -> A -> B -> C: the edges into A and into B, and C's predecessor B
	hmsc h = main("expr L1;\nL1: A seq (L2);\nL2: B seq (L3);\nL3: C seq (L4);\nL4: end;\n");
	MscType m = new MscType();
	assertEquals(Arrays.asList(2), m.getSubGraph(h, "C", new Vector(), null, 5));
	assertEquals(EdgeTest.edges(0, 1, 1, 2), m.getRequiredEdges());
	// A and B lead to C but have no predecessors: only those listed in mscList stay
	h = main("expr L3;\nL1: A seq (L3);\nL2: B seq (L3);\nL3: C seq (L4);\nL4: end;\n");
	assertEquals(Arrays.asList(0), new MscType().getSubGraph(h, "C", new Vector(), null, 5));
	assertEquals(Arrays.asList(0, 2),
		     new MscType().getSubGraph(h, "C", new Vector(Arrays.asList("B")), null, 5));
    }
}
