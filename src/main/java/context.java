/*
 * Holds vertex lists and active instance names that callers can duplicate, normalize and test for
 * equality. The constructor, and so copy(), builds fresh vectors, copying each Vertex through
 * copy() and each name into a new String. sort() orders every list ascending, and renumber() then
 * rewrites event numbers to list positions, applying the same mapping to the max and inhibitory
 * lists. compare() matches lists by position, so it suits contexts normalized the same way.
 */
import java.util.Enumeration;
import java.util.Vector;

public class context {

    // Vertices in the context
    Vector events;
    
    // Vertices in either the origin or the goal of a max-edge
    Vector max_events;
    
    // Vertices in either the origin or the goal of an inhibitory edge 
    Vector inh_events;

    // Active instances
    Vector act_inst;

    /**
     * Builds each vector anew, so later set() calls on this context do not reorder the caller's
     * vectors.
     */
    public context(Vector evts, Vector max, Vector inh, Vector inst) {

	int i;

	events = new Vector();
	for (i=0;i<evts.size();i++) {
	    Vertex v = (Vertex)evts.elementAt(i);
	    events.addElement(v.copy());
	}
	max_events = new Vector();
	for (i=0;i<max.size();i++) {
	    Vertex v = (Vertex)max.elementAt(i);
	    max_events.addElement(v.copy());
	}
	inh_events = new Vector();
	for (i=0;i<inh.size();i++) {
	    Vertex v = (Vertex)inh.elementAt(i);
	    inh_events.addElement(v.copy());
	}
	act_inst = new Vector();
	for (i=0;i<inst.size();i++) {
	    String s = (String)inst.elementAt(i);
	    act_inst.addElement(new String(s));
	}
    }

    public context copy() {
	return new context(events, max_events, inh_events, act_inst);
    }

    /**
     * Scans act_inst and stops at the first name whose compareTo with inst is zero; an empty list
     * gives false.
     */
    public boolean already_active(String inst) {
	boolean active = false;
	Enumeration e = act_inst.elements();

	while (e.hasMoreElements() && !active) {
	    String s = (String)e.nextElement();
	    if (s.compareTo(inst)==0) active = true;
	}
	return active;
    }

    /**
     * Exchange sort on each list in turn: position i swaps with any later smaller element, so
     * after the inner loop it holds the minimum of the rest. For numbers 5,2,3, i=0 swaps 5 and 2
     * giving 2,5,3, then i=1 swaps 5 and 3. Names are ordered by String.compareTo.
     */
    public void sort() {
	int i, j;

	// Events
	for (i=0;i<events.size()-1;i++) {
	    Vertex v1 = (Vertex)events.elementAt(i);
	    
	    for (j=i+1;j<events.size();j++) {
		Vertex v2 = (Vertex)events.elementAt(j);
		if (v1.number>v2.number) {
		    events.set(i,v2);
		    events.set(j,v1);
		    v1 = v2;
		}
	    }
	}

	//Max events
	for (i=0;i<max_events.size()-1;i++) {
	    Vertex x = (Vertex)max_events.elementAt(i);
	    
	    for (j=i+1;j<max_events.size();j++) {
		Vertex y = (Vertex)max_events.elementAt(j);
		if (x.number>y.number) {
		    max_events.set(i,y);
		    max_events.set(j,x);
		    x = y;
		}
	    }
	}

	// Inhibit events
	for (i=0;i<inh_events.size()-1;i++) {
	    Vertex x = (Vertex)inh_events.elementAt(i);
	    
	    for (j=i+1;j<inh_events.size();j++) {
		Vertex y = (Vertex)inh_events.elementAt(j);
		if (x.number>y.number) {
		    inh_events.set(i,y);
		    inh_events.set(j,x);
		    x = y;
		}
	    }
	}

	// Active instances
	for (i=0;i<act_inst.size()-1;i++) {
	    String s1 = (String)act_inst.elementAt(i);
	    
	    for (j=i+1;j<act_inst.size();j++) {
		String s2 = (String)act_inst.elementAt(j);
		if (s1.compareTo(s2)>0) {
		    act_inst.set(i,s2);
		    act_inst.set(j,s1);
		    s1 = s2;
		}
	    }
	}
    }

    /**
     * Replaces each event number by its index in events and records old-to-new in tab; for events
     * numbered 4,9, tab[4]=0 and tab[9]=1, so a max or inhibitory vertex numbered 9 becomes 1.
     * Calling sort() first keeps the new numbers in the old order. If the largest number is 0,
     * nothing changes.
     */
    public void renumber() {
	int i,max;
	
	max = 0;
	for (i=0;i<events.size();i++) {
	    Vertex v = (Vertex)events.elementAt(i);
	    if (v.number>max) max = v.number;
	}
	if (max>0) {
	    int[] tab = new int[max+1] ;
	    for (i=0;i<events.size();i++) {
		Vertex v = (Vertex)events.elementAt(i);
		tab[v.number] = i;
		v.number = i;
		events.set(i,v);
	    }
	    
	    for (i=0;i<max_events.size();i++) {
		Vertex v = (Vertex)max_events.elementAt(i);
		v.number = tab[v.number];
		max_events.set(i,v);
	    }

	    for (i=0;i<inh_events.size();i++) {
		Vertex v = (Vertex)inh_events.elementAt(i);
		v.number = tab[v.number];
		inh_events.set(i,v);
	    }
	}
    }

    // Compare two contexts

    public boolean compare(context c) {
	boolean same = true;
	
	if (c.events.size()==events.size()) {
	    for (int i=0;i<events.size() && same;i++) {
		Vertex v1 = (Vertex)events.elementAt(i);
		Vertex v2 = (Vertex)c.events.elementAt(i);		
		same = v1.compare(v2);
	    }
	} else {
	    same = false;
	}
	
	// Max and inhibitory vertices are matched by number alone, while events go through
	// Vertex.compare.
	if (same && c.max_events.size()==max_events.size()) {
	    for (int i=0;i<max_events.size() && same;i++) {
		Vertex v1 = (Vertex)max_events.elementAt(i);
		Vertex v2 = (Vertex)c.max_events.elementAt(i);		
		if (v1.number!=v2.number) {
		    same = false;
		}
	    }
	} else {
	    same = false;
	}
	
	if (same && c.inh_events.size()==inh_events.size()) {
	    for (int i=0;i<inh_events.size() && same;i++) {
		Vertex v1 = (Vertex)inh_events.elementAt(i);
		Vertex v2 = (Vertex)c.inh_events.elementAt(i);		
		if (v1.number!=v2.number) {
		    same = false;
		}
	    }
	} else {
	    same = false;
	}
	
	if (same && c.act_inst.size()==act_inst.size()) {
	    for (int i=0;i<act_inst.size() && same;i++) {
		String s1 = (String)act_inst.elementAt(i);
		String s2 = (String)c.act_inst.elementAt(i);
		if (s1.compareTo(s2)!=0) {
		    same = false;
		}
	    }
	} else {
	    same = false;
	}
	
	return same;
	
    }

}
