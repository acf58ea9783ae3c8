/*
 * Wraps a Vector of Integer values as an ordered sequence with append, indexed access, removal,
 * equality and printing. Each added value is wrapped in a new Integer, but the Vector constructor
 * keeps the given vector itself, so changes show through both.
 */
import java.util.Enumeration;
import java.util.Vector;

public class derivation {

    // This object is just a wrapper around a Vector
    // It permits to add some methods 

    Vector dlist;

    public derivation() {
	dlist = new Vector();
    }

    public derivation(Vector v) {
	dlist = v;
    }

    public void add (int n) {
	dlist.add(new Integer(n));
    }

    public void add (Integer n) {
	dlist.add(new Integer(n.intValue()));
    }

    public Integer elementAt(int n) {
	return (Integer)dlist.elementAt(n);
    }

    /**
     * Equal only with the same length and the same int values in the same order; two empty
     * sequences are equal.
     */
    public boolean equal(derivation d) {
	boolean sim = true;

	if (dlist.size()!=d.dlist.size()) sim = false;
	for(int j=0;sim && j<d.dlist.size();j++) {
	    int d1v = ((Integer)dlist.elementAt(j)).intValue();
	    int d2v = ((Integer)d.dlist.elementAt(j)).intValue();
	    if (d1v != d2v) sim = false;
	}

	return sim;
    }

    /**
     * An index at or past the size prints a message and leaves the list unchanged instead of
     * throwing.
     */
    public void remove(int i) {
	// Removes the ith element of the derivation
	
	if (i>=dlist.size()) {
	    System.out.println("Tried to remove "+i+"in derivation");
	    System.out.println("dervation size is "+dlist.size());
	}
	else {
	    dlist.remove(i);
	}
    }

    public int size() {
	return dlist.size();
    }

    public int valueAt(int i) {
	return ((Integer)dlist.elementAt(i)).intValue();
    }

    public void drop() {
	Enumeration e = dlist.elements();
	while (e.hasMoreElements()) {
	    Integer v = (Integer)e.nextElement();
	    System.out.print(" "+v.intValue());
	}

    }

}
