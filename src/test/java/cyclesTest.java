import static org.junit.Assert.*;

import java.io.ByteArrayInputStream;
import java.util.Arrays;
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

    static Vector edges(int... g) {
	Vector edges = new Vector();
	for (int i = 0; i < g.length; i += 2)
	    edges.addElement(new Edge(g[i], g[i + 1]));
	return edges;
    }

    @Test
    public void tarjanPlacesEveryVertexInOneComponent() {
	// 0<->1, then the lone last vertex 2
	tarjan t = new tarjan(3, edges(0, 1, 1, 0));
	t.strongConnect();
	assertEquals(Arrays.asList(Arrays.asList(0, 1), Arrays.asList(2)), t.return_cfcs());
	// 1 roots the second search, and 2, root of the third, has an edge back to it
	t = new tarjan(4, edges(2, 1, 2, 3));
	t.strongConnect();
	assertEquals(Arrays.asList(Arrays.asList(0), Arrays.asList(1), Arrays.asList(3), Arrays.asList(2)),
		     t.return_cfcs());
    }

    @Test
    public void aSelfLoopIsANontrivialComponent() {
	// 1 loops on itself and leads to 2; 3 loops on itself twice
	assertEquals(2, new tarjanNew(4, edges(1, 1, 1, 2, 3, 3, 3, 3)).performTarjan().size());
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
	assertEquals(edges(0, 1, 1, 2), m.getRequiredEdges());
	// A and B lead to C but have no predecessors: only those listed in mscList stay
	h = main("expr L3;\nL1: A seq (L3);\nL2: B seq (L3);\nL3: C seq (L4);\nL4: end;\n");
	assertEquals(Arrays.asList(0), new MscType().getSubGraph(h, "C", new Vector(), null, 5));
	assertEquals(Arrays.asList(0, 2),
		     new MscType().getSubGraph(h, "C", new Vector(Arrays.asList("B")), null, 5));
    }
}
