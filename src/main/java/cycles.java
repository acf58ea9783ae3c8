import java.util.Enumeration;
import java.util.Vector;
import javax.swing.JTextArea;

/**
 * The elementary cycles of a graph with nodes 0..n-1: each cycle is found once, from its smallest
 * node, by a depth-first search over the larger nodes.
 */
public class cycles {
    Vector succ[]; /* succ[i]: the successors (Integer, no repeats) of node i */
    Vector found;

    public cycles(int nbnodes, Vector edges) {
	succ = new Vector[nbnodes];
	for (int i = 0; i < nbnodes; i++)
	    succ[i] = new Vector();
	Enumeration e = edges.elements();
	while (e.hasMoreElements()) {
	    Edge one_edge = (Edge) e.nextElement();
	    Integer g = new Integer(one_edge.goal);
	    if (!succ[one_edge.org].contains(g))
		succ[one_edge.org].addElement(g);
	}
    }

    /** each elementary cycle once, as its nodes (Integer) in the order the loop runs */
    public Vector find_cycles() {
	found = new Vector();
	for (int start = 0; start < succ.length; start++) {
	    Vector path = new Vector();
	    path.addElement(new Integer(start));
	    extend(start, path);
	}
	return found;
    }

    /* path runs from start without repeats; close it on start or extend it with a larger node */
    void extend(int start, Vector path) {
	int last = ((Integer) path.lastElement()).intValue();
	Enumeration e = succ[last].elements();
	while (e.hasMoreElements()) {
	    Integer n = (Integer) e.nextElement();
	    if (n.intValue() == start)
		found.addElement(new Vector(path));
	    else if (n.intValue() > start && !path.contains(n)) {
		path.addElement(n);
		extend(start, path);
		path.removeElementAt(path.size() - 1);
	    }
	}
    }

    static String path_line(Vector path) {
	String s = "";
	Enumeration e = path.elements();
	while (e.hasMoreElements())
	    s = s + e.nextElement() + (e.hasMoreElements() ? " " : "");
	return s;
    }

    public static void print_path(Vector path) {
	System.out.println(path_line(path));
    }

    public static void output_path(JTextArea out, Vector path) {
	out.append(path_line(path) + "\n");
    }
}
