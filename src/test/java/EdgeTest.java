/*
 * Checks the static list helpers of Edge on small graphs built by edges: coverage keeps only edges
 * not implied by a longer path, neighbour lists follow edge order, and lookups match on equal
 * ends.
 */
import static org.junit.Assert.*;

import java.util.Arrays;
import java.util.Vector;

import org.junit.Test;

public class EdgeTest {

    static Vector edges(int... ends) {
	Vector v = new Vector();
	for (int i = 0; i < ends.length; i += 2)
	    v.addElement(new Edge(ends[i], ends[i + 1]));
	return v;
    }

    @Test
    public void coverageDropsOnlyImpliedEdges() {
	// 1->2->3 and 1->3 (implied), 3->4, 1->4 (implied through a longer path), 2->5
	Vector in = edges(1, 2, 2, 3, 1, 3, 3, 4, 1, 4, 2, 5);
	Vector out = Edge.coverage(in);
	assertEquals(edges(1, 2, 2, 3, 3, 4, 2, 5), out);
	// The input still holds all six edges, so coverage returns a new list.
	assertEquals(6, in.size());
    }

    @Test
    public void successorsAndPredecessorsInEdgeOrder() {
	Vector g = edges(1, 3, 2, 3, 1, 2, 3, 1);
	// Node 1 has edges to 3 and then to 2, so its successors come in that order, unsorted.
	assertEquals(Arrays.asList(3, 2), Edge.successorlist(1, g));
	assertEquals(Arrays.asList(1, 2), Edge.predecessorlist(3, g));
	assertTrue(Edge.successorlist(4, g).isEmpty());
    }

    @Test
    public void equalEdgesAreFoundInLists() {
	Vector g = edges(1, 2, 2, 3);
	assertTrue(g.contains(new Edge(2, 3)));
	assertFalse(g.contains(new Edge(3, 2)));
	assertTrue(Edge.Edge_in_list(new Edge(1, 2), g));
    }
}
