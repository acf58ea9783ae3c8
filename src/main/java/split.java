import java.util.Enumeration;
import java.util.Vector;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Cuts a bMSC into its atoms (Split MSC): the strongly connected components of the graph on its
 * events with an edge from each event to the next on its instance and edges both ways between a
 * send and its receive (and between a create and the created instance's first event), in a
 * topological order of the components.
 * (tarjanNew keeps only non-trivial components, so the components come from a small
 * reachability table here.)
 */
public class split {

    /** the atoms of b, in order, as bMSCs named b.name+"_1", b.name+"_2", ... */
    public static Vector atoms(bmsc b) {
	int n = b.events.size();
	// events are numbered 1..n in b.events order; vertex i is event i+1
	Vector[] succ = new Vector[n];
	for (int i = 0; i < n; i++)
	    succ[i] = new Vector();
	Enumeration e = b.order.elements();
	while (e.hasMoreElements()) {
	    Edge ed = (Edge) e.nextElement();
	    msc_event o = (msc_event) b.events.elementAt(ed.org - 1);
	    msc_event g = (msc_event) b.events.elementAt(ed.goal - 1);
	    succ[ed.org - 1].addElement(new Integer(ed.goal - 1));
	    // a message: its receive also goes back to its send
	    if (o instanceof send_event && g instanceof receive_event && o.matching_receive(g))
		succ[ed.goal - 1].addElement(new Integer(ed.org - 1));
	}
	// a create and the created instance's first event are tied the same way
	for (int i = 0; i < n; i++)
	    if (b.events.elementAt(i) instanceof create_event)
		for (int j = 0; j < n; j++)
		    if (((msc_event) b.events.elementAt(j)).instance
			.equals(((create_event) b.events.elementAt(i)).created_instance_name)) {
			succ[i].addElement(new Integer(j));
			succ[j].addElement(new Integer(i));
			break;
		    }
	// reach[i][j]: a path from i to j
	boolean[][] reach = new boolean[n][n];
	for (int i = 0; i < n; i++) {
	    Vector todo = new Vector();
	    todo.addElement(new Integer(i));
	    reach[i][i] = true;
	    while (!todo.isEmpty()) {
		int v = ((Integer) todo.remove(todo.size() - 1)).intValue();
		Enumeration s = succ[v].elements();
		while (s.hasMoreElements()) {
		    int w = ((Integer) s.nextElement()).intValue();
		    if (!reach[i][w]) {
			reach[i][w] = true;
			todo.addElement(new Integer(w));
		    }
		}
	    }
	}
	// comp[i]: the first vertex of i's component
	int[] comp = new int[n];
	for (int i = 0; i < n; i++) {
	    int j = 0;
	    while (!(reach[i][j] && reach[j][i]))
		j++;
	    comp[i] = j;
	}
	// emit the components, each time the first one that no remaining component reaches
	Vector result = new Vector();
	boolean[] done = new boolean[n];
	int c;
	while ((c = next(comp, reach, done)) >= 0) {
	    bmsc atom = new bmsc(b.name + "_" + (result.size() + 1));
	    Enumeration inst = b.instances.elements();
	    while (inst.hasMoreElements()) {
		String x = (String) inst.nextElement();
		for (int i = 0; i < n; i++)
		    if (comp[i] == c && ((msc_event) b.events.elementAt(i)).instance.equals(x))
			atom.add_instance(x);
	    }
	    for (int i = 0; i < n; i++)
		if (comp[i] == c) {
		    msc_event ev = (msc_event) b.events.elementAt(i);
		    atom.add_event(bmsc.copy_event(ev, atom.events.size() + 1 - ev.num_evt));
		    done[i] = true;
		}
	    atom.compute_order();
	    result.addElement(atom);
	}
	return result;
    }

    /** the first component not done that no other component not done reaches, or -1 */
    static int next(int[] comp, boolean[][] reach, boolean[] done) {
	for (int c = 0; c < comp.length; c++) {
	    if (done[c] || comp[c] != c)
		continue;
	    boolean ready = true;
	    for (int j = 0; j < comp.length; j++)
		if (!done[j] && comp[j] != c && reach[j][c])
		    ready = false;
	    if (ready)
		return c;
	}
	return -1;
    }

    /** Z.120 text of the atoms followed by the HMSC named b.name that runs them in order */
    public static String split_text(bmsc b) {
	Vector atoms = atoms(b);
	StringBuffer s = new StringBuffer();
	Enumeration a = atoms.elements();
	while (a.hasMoreElements()) {
	    bmsc atom = (bmsc) a.nextElement();
	    s.append("msc " + atom.name + ";\n");
	    Enumeration inst = atom.instances.elements();
	    while (inst.hasMoreElements()) {
		String x = (String) inst.nextElement();
		s.append("  instance " + x + ";\n");
		Enumeration ev = atom.events.elements();
		while (ev.hasMoreElements()) {
		    msc_event one = (msc_event) ev.nextElement();
		    if (one.instance.equals(x))
			s.append("    " + one.drop_z120() + "\n");
		}
		s.append("  endinstance;\n");
	    }
	    s.append("endmsc;\n");
	}
	s.append("msc " + b.name + ";\n");
	s.append("  expr L1;\n");
	for (int i = 1; i <= atoms.size(); i++)
	    s.append("  L" + i + ": " + ((bmsc) atoms.elementAt(i - 1)).name + " seq (L" + (i + 1) + ");\n");
	s.append("  L" + (atoms.size() + 1) + ": end;\n");
	s.append("endmsc;\n");
	return s.toString();
    }

    /** the document text with the "msc name; ... endmsc;" block replaced by replacement */
    public static String replace_msc(String document, String name, String replacement) {
	Matcher start = Pattern.compile("(?m)^[ \\t]*msc[ \\t]+" + Pattern.quote(name) + "[ \\t]*;").matcher(document);
	if (!start.find())
	    return document;
	Matcher end = Pattern.compile("endmsc[ \\t]*;[ \\t]*(\\r?\\n)?").matcher(document);
	if (!end.find(start.end()))
	    return document;
	return document.substring(0, start.start()) + replacement + document.substring(end.end());
    }
}
