import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

/**
 * A basic MSC: its events (numbered 1..n in file order) and their covering causal order (Edges
 * between event numbers).
 */
public class bmsc extends msc {
    public Vector events;
    public Vector order;

    public bmsc(String n) { super(n); events = new Vector(); order = new Vector(); }
    /** append an event; the parser numbers them 1, 2, ... in file order */
    public void add_event(msc_event e) {
	events.addElement(e);
    }

    /**
     * Builds order: each event to the next event on its instance, and each send to its matching
     * receive (the k-th "out m to B" on A matches the k-th "in m from A" on B).
     */
    public void compute_order() {
	order = new Vector();
	Hashtable last = new Hashtable();
	Hashtable sent = new Hashtable();
	Hashtable received = new Hashtable();
	Enumeration e = events.elements();
	while (e.hasMoreElements()) {
	    msc_event ev = (msc_event) e.nextElement();
	    if (last.containsKey(ev.instance))
		order.addElement(new Edge(((msc_event) last.get(ev.instance)).num_evt, ev.num_evt));
	    last.put(ev.instance, ev);
	    String key = null;
	    Hashtable own = null;
	    Hashtable other = null;
	    if (ev instanceof send_event) {
		send_event s = (send_event) ev;
		key = s.instance + "/" + s.message_name + "/" + s.to_instance;
		own = sent;
		other = received;
	    } else if (ev instanceof receive_event) {
		receive_event r = (receive_event) ev;
		key = r.from_instance + "/" + r.message_name + "/" + r.instance;
		own = received;
		other = sent;
	    }
	    if (key != null) {
		Vector waiting = (Vector) other.get(key);
		if (waiting != null && waiting.size() > 0) {
		    msc_event partner = (msc_event) waiting.remove(0);
		    if (ev instanceof send_event)
			order.addElement(new Edge(ev.num_evt, partner.num_evt));
		    else
			order.addElement(new Edge(partner.num_evt, ev.num_evt));
		} else {
		    if (!own.containsKey(key))
			own.put(key, new Vector());
		    ((Vector) own.get(key)).addElement(ev);
		}
	    }
	}
    }
    /** one vertex per event, numbered num_evt + start, in event order */
    public Vector create_vertices(int start) {
	Vector result = new Vector();
	Enumeration e = events.elements();
	while (e.hasMoreElements())
	    result.addElement(((msc_event) e.nextElement()).create_vertex(start));
	return result;
    }

    /** the order with both ends shifted by start */
    public Vector create_causalities(int start) {
	Vector result = new Vector();
	Enumeration e = order.elements();
	while (e.hasMoreElements()) {
	    Edge one_edge = (Edge) e.nextElement();
	    result.addElement(new Edge(one_edge.org + start, one_edge.goal + start));
	}
	return result;
    }

    /** the first event on inst, null when it has none */
    public msc_event find_min_inst(String inst) {
	Enumeration e = events.elements();
	while (e.hasMoreElements()) {
	    msc_event ev = (msc_event) e.nextElement();
	    if (ev.instance.compareTo(inst) == 0)
		return ev;
	}
	return null;
    }

    /** the last event on inst, null when it has none */
    public msc_event find_max_inst(String inst) {
	msc_event result = null;
	Enumeration e = events.elements();
	while (e.hasMoreElements()) {
	    msc_event ev = (msc_event) e.nextElement();
	    if (ev.instance.compareTo(inst) == 0)
		result = ev;
	}
	return result;
    }

    /** the instances (no repeats) of the events without predecessor in the order */
    public Vector find_minimal_instances() {
	Vector result = new Vector();
	Enumeration e = events.elements();
	while (e.hasMoreElements()) {
	    msc_event ev = (msc_event) e.nextElement();
	    if (Edge.predecessorlist(ev.num_evt, order).size() == 0
		&& !string_edge.In_List(ev.instance, result))
		result.addElement(ev.instance);
	}
	return result;
    }

    /** is every name of names an instance of this bmsc */
    public boolean instances_included(Vector names) {
	Enumeration e = names.elements();
	while (e.hasMoreElements())
	    if (!string_edge.In_List((String) e.nextElement(), instances))
		return false;
	return true;
    }

    /** the bmsc called name in mlist; exits like hmsc_document.find_a_bmsc when there is none */
    public static bmsc find_bmsc(String name, Vector mlist) {
	Enumeration e = mlist.elements();
	while (e.hasMoreElements()) {
	    bmsc b = (bmsc) e.nextElement();
	    if (b.name.compareTo(name) == 0)
		return b;
	}
	System.out.println("Warning : MSC " + name + " referenced but not defined");
	System.exit(-1);
	return null;
    }

    /**
     * Appends a renumbered copy of b (b is unchanged), with an edge from this bmsc's last event to
     * b's first event on each instance they share.
     */
    public void weakSequence(bmsc b) {
	int shift = events.size();
	Vector links = new Vector();
	Enumeration e = b.instances.elements();
	while (e.hasMoreElements()) {
	    String inst = (String) e.nextElement();
	    msc_event last = find_max_inst(inst);
	    msc_event first = b.find_min_inst(inst);
	    if (last != null && first != null)
		links.addElement(new Edge(last.num_evt, first.num_evt + shift));
	}
	e = b.events.elements();
	while (e.hasMoreElements())
	    events.addElement(copy_event((msc_event) e.nextElement(), shift));
	order.addAll(b.create_causalities(shift));
	order.addAll(links);
	e = b.instances.elements();
	while (e.hasMoreElements())
	    add_instance((String) e.nextElement());
    }

    /** a copy of ev of the same kind, numbered num_evt + shift */
    static msc_event copy_event(msc_event ev, int shift) {
	int n = ev.num_evt + shift;
	if (ev instanceof send_event) {
	    send_event s = (send_event) ev;
	    return new send_event(n, s.instance, s.message_name, s.to_instance);
	}
	if (ev instanceof receive_event) {
	    receive_event r = (receive_event) ev;
	    return new receive_event(n, r.instance, r.message_name, r.from_instance);
	}
	if (ev instanceof action_event)
	    return new action_event(n, ev.instance, ((action_event) ev).action_name);
	if (ev instanceof set_timer_event) {
	    set_timer_event t = (set_timer_event) ev;
	    return new set_timer_event(n, t.instance, t.timer_name, t.value);
	}
	if (ev instanceof reset_timer_event)
	    return new reset_timer_event(n, ev.instance, ((reset_timer_event) ev).timer_name);
	if (ev instanceof timeout_event)
	    return new timeout_event(n, ev.instance, ((timeout_event) ev).timer_name);
	if (ev instanceof create_event)
	    return new create_event(n, ev.instance, ((create_event) ev).created_instance_name);
	if (ev instanceof stop_event)
	    return new stop_event(n, ev.instance);
	return new msc_event(n, ev.instance);
    }

    /** string_edge(sender, receiver), once per ordered pair exchanging a message */
    public Vector communicationGraph() {
	Vector result = new Vector();
	Enumeration e = events.elements();
	while (e.hasMoreElements()) {
	    msc_event ev = (msc_event) e.nextElement();
	    String from = null;
	    String to = null;
	    if (ev instanceof send_event) {
		from = ev.instance;
		to = ((send_event) ev).to_instance;
	    } else if (ev instanceof receive_event) {
		from = ((receive_event) ev).from_instance;
		to = ev.instance;
	    }
	    if (from != null && !string_edge.edge_in_list(result, from, to))
		result.addElement(new string_edge(from, to));
	}
	return result;
    }

    /** index of inst in instances, -1 when unknown */
    public int find_instance_number(String inst) {
	return instances.indexOf(inst);
    }

    /** the communication graph, taken undirected, links all the instances */
    public boolean connected() {
	if (instances.size() == 0)
	    return true;
	Vector reached = reach(communicationGraph(), (String) instances.elementAt(0), 0);
	return reached.containsAll(instances);
    }

    /**
     * The communication graph is strongly connected over the instances that send or receive. With
     * no message at all there is nothing that can pile up: true (an empty cycle is reported
     * apart).
     */
    public boolean communication_ack() {
	Vector graph = communicationGraph();
	if (graph.size() == 0)
	    return true;
	Vector nodes = new Vector();
	Enumeration e = graph.elements();
	while (e.hasMoreElements()) {
	    string_edge se = (string_edge) e.nextElement();
	    if (!nodes.contains(se.org))
		nodes.addElement(se.org);
	    if (!nodes.contains(se.goal))
		nodes.addElement(se.goal);
	}
	String first = (String) nodes.elementAt(0);
	return reach(graph, first, 1).containsAll(nodes) && reach(graph, first, -1).containsAll(nodes);
    }

    /** names reached from start along the edges: forward (dir 1), backward (-1) or both (0) */
    private static Vector reach(Vector graph, String start, int dir) {
	Vector reached = new Vector();
	reached.addElement(start);
	boolean grown = true;
	while (grown) {
	    grown = false;
	    Enumeration e = graph.elements();
	    while (e.hasMoreElements()) {
		string_edge se = (string_edge) e.nextElement();
		if (dir >= 0 && reached.contains(se.org) && !reached.contains(se.goal)) {
		    reached.addElement(se.goal);
		    grown = true;
		}
		if (dir <= 0 && reached.contains(se.goal) && !reached.contains(se.org)) {
		    reached.addElement(se.org);
		    grown = true;
		}
	    }
	}
	return reached;
    }

    /**
     * The most messages of one channel (same sender and receiver) in transit at once. The sends of
     * a channel are ordered on their instance, so a set of its messages can be in transit together
     * when no receive of the set precedes its last send: for each send, count the sends up to it
     * whose receive does not precede it.
     */
    public int bound() {
	int result = 0;
	Hashtable channels = new Hashtable();
	Enumeration e = events.elements();
	while (e.hasMoreElements()) {
	    msc_event ev = (msc_event) e.nextElement();
	    if (ev instanceof send_event) {
		String key = ev.instance + "/" + ((send_event) ev).to_instance;
		if (!channels.containsKey(key))
		    channels.put(key, new Vector());
		((Vector) channels.get(key)).addElement(ev);
	    }
	}
	e = channels.elements();
	while (e.hasMoreElements()) {
	    Vector sends = (Vector) e.nextElement();
	    for (int j = 0; j < sends.size(); j++) {
		Vector before = predecessors(((msc_event) sends.elementAt(j)).num_evt);
		int count = 0;
		for (int i = 0; i <= j; i++) {
		    msc_event r = receive_of((send_event) sends.elementAt(i));
		    if (r == null || !Edge.In_List(r.num_evt, before))
			count++;
		}
		if (count > result)
		    result = count;
	    }
	}
	return result;
    }

    /** the receive that the order links s to, null if none */
    private msc_event receive_of(send_event s) {
	Enumeration e = events.elements();
	while (e.hasMoreElements()) {
	    msc_event ev = (msc_event) e.nextElement();
	    if (ev instanceof receive_event && s.matching_receive(ev)
		&& ((receive_event) ev).from_instance.compareTo(s.instance) == 0
		&& order.contains(new Edge(s.num_evt, ev.num_evt)))
		return ev;
	}
	return null;
    }

    /** the numbers (Integer) of the events preceding event n in the transitive order */
    private Vector predecessors(int n) {
	Vector result = new Vector();
	Vector todo = Edge.predecessorlist(n, order);
	while (todo.size() > 0) {
	    Integer p = (Integer) todo.remove(0);
	    if (!result.contains(p)) {
		result.addElement(p);
		todo.addAll(Edge.predecessorlist(p.intValue(), order));
	    }
	}
	return result;
    }

    public boolean is_empty() { return events.size() == 0; }

    /** one message per partner (to, from, created) instance that is not declared here */
    public Vector check_instances() {
	Vector result = new Vector();
	Vector missing = new Vector();
	Enumeration e = events.elements();
	while (e.hasMoreElements()) {
	    msc_event ev = (msc_event) e.nextElement();
	    String partner = null;
	    if (ev instanceof send_event)
		partner = ((send_event) ev).to_instance;
	    else if (ev instanceof receive_event)
		partner = ((receive_event) ev).from_instance;
	    else if (ev instanceof create_event)
		partner = ((create_event) ev).created_instance_name;
	    if (partner != null && !string_edge.In_List(partner, instances)
		&& !string_edge.In_List(partner, missing)) {
		missing.addElement(partner);
		result.addElement("instance " + partner + " not declared in bmsc " + name);
	    }
	}
	return result;
    }

    public void drop() {
	System.out.println("bMSC : " + name);
	Enumeration e = instances.elements();
	while (e.hasMoreElements())
	    System.out.println("instance " + e.nextElement());
	e = events.elements();
	while (e.hasMoreElements())
	    ((msc_event) e.nextElement()).drop();
	e = order.elements();
	while (e.hasMoreElements())
	    ((Edge) e.nextElement()).drop();
    }

    public void drop_dot() {
	System.out.println("digraph \"" + name + "\"{ ");
	Enumeration e = events.elements();
	while (e.hasMoreElements())
	    ((msc_event) e.nextElement()).drop_dot();
	e = order.elements();
	while (e.hasMoreElements())
	    ((Edge) e.nextElement()).drop_dot("[color = black]");
	System.out.println("}");
    }

    /** appends the digraph of the events and the order to filename, as hmsc.drop_dot does */
    public void drop_dot(String filename) {
	try {
	    FileOutputStream mif = new FileOutputStream(filename, true);
	    OutputStreamWriter out = new OutputStreamWriter(mif);
	    write_dot("digraph \"" + name + "\"{ \n", out);
	    write_dot("size = \"10,10\"\n", out);
	    write_dot("label = \"" + name + "\"\n", out);
	    Enumeration e = events.elements();
	    while (e.hasMoreElements())
		write_dot(((msc_event) e.nextElement()).drop_dot() + "\n", out);
	    e = order.elements();
	    while (e.hasMoreElements())
		((Edge) e.nextElement()).drop_dot_file("[color = black]\n", out);
	    write_dot("}\n", out);
	    out.close();
	} catch (IOException x) {
	    System.out.println("Can not Save MSC\n" + x.getMessage());
	}
    }

    void write_dot(String s, OutputStreamWriter out) {
	for (int i = 0; i < s.length(); i++) {
	    try {
		out.write(s.charAt(i));
	    } catch (IOException e) {
	    }
	}
    }
}
