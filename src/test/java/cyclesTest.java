import static org.junit.Assert.*;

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
}
