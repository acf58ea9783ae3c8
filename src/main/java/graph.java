import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

// 
// This class is used to manipulate graphs of vertices
// In particular it is used to compute connected components
// in an adjacency matrix representing vertices

public class graph {

    // Adjacency matrix
    boolean[][] M;

    // Number of vertices in the graph
    int nbvertices;

    // Identificators of vertices in the graph
    Hashtable VerticesID;

    // Indentificators to Gaph numbers
    Hashtable VerticesNuminGraph;
    
    /**
     * size must equal the number of vertices later passed to build_verticesID, because matrix
     * indices are positions in that vector.
     */
    public graph(int size) {
	// Initialize the size of the adjacency matrix
	M = new boolean[size][size];
	nbvertices = size;
    }

    public void build_verticesID(Vector vertices) {
	// For every vertex, in vector order,
	// put it in the VerticesID hashtable

	int nbvread;
	Vertex one_vertex;

	nbvread = 0;
	VerticesID = new Hashtable();
	VerticesNuminGraph = new Hashtable();
	Enumeration e = vertices.elements();
	while (e.hasMoreElements()) {
	    one_vertex = (Vertex)e.nextElement();
	    // VerticesID maps a matrix index to a vertex number, and VerticesNuminGraph maps the
	    // reverse. For example, vertices numbered 5 and 9 get indices 0 and 1.
	    VerticesID.put(new Integer(nbvread),new Integer(one_vertex.number));
	    VerticesNuminGraph.put(new Integer(one_vertex.number),new Integer(nbvread));
	    nbvread++;
	}
	// A true diagonal keeps a vertex with no edges in a component of its own.
	for(int i=0;i<nbvertices;i++) {
	    M[i][i]=true;
	}
    }

    public void insert_edges(Vector v) {
	// Notice that all edges are considered non-oriented
	
	Edge one_edge;
	Integer goal;
	Integer org;

	Enumeration e = v.elements();
	while (e.hasMoreElements()) {
	    one_edge = (Edge)e.nextElement();
	    // Both endpoints must be in the vertices given to build_verticesID. Otherwise get returns
	    // null and intValue throws.
	    org = (Integer)VerticesNuminGraph.get(new Integer(one_edge.org));
	    goal = (Integer)VerticesNuminGraph.get(new Integer(one_edge.goal));
	    M[org.intValue()][goal.intValue()]=true;
	    M[goal.intValue()][org.intValue()]=true;
	}
    }

    /**
     * Each entry set here is also set in the mirrored cell, so the matrix stays symmetric.
     */
    public void Roy_Warshall() {
	// Transitive closure of the matrix
	
	for(int i=0;i<nbvertices;i++) {
	    for(int j=0;j<nbvertices;j++) {
		if(M[i][j]) {
		    for(int k=0;k<nbvertices;k++) {
			if(M[j][k]) {
			    M[i][k] = true;
			    M[k][i] = true;
			}
		    }
		}
	    }
	}
    }

    public Vector extract_cc() {
	// Returned value is a set of connected components
	// of graph indices (Vector of Vector of Integer)

	Vector components = new Vector();
	Vector one_cc;

	boolean[] studied;

	studied=new boolean[nbvertices];
	for (int i=0;i<nbvertices;i++) {
	    studied[i]=false;
	}
	// Relies on the closed matrix: row i already lists every index connected to i. Components come
	// out in ascending index order.
	for (int i=0;i<nbvertices;i++) {
	    if (!studied[i]) {	
		studied[i] = true;
		one_cc = new Vector();
		one_cc.add(new Integer(i));
		for (int j=i+1;j<nbvertices;j++) {
		    if (M[i][j]) {
			one_cc.add(new Integer(j));
			studied[j]=true;
		    }
		}
		components.add(one_cc);
	    }
	}
	return components;
    }

    // Returns a new set of connected components
    // resulting from the previous set restricted
    // to elements in the vector vlist of Integers
    
    public Vector project_cc(Vector components, Vector vlist) {

	Vector one_cc;
	Integer v, vnum;
	Enumeration e;
	Enumeration f;
	Enumeration g;
	boolean vfound;
	Vector cc;

	// Keeps component order. Entries are the Integer objects taken from vlist.
	cc = new Vector();
	e = components.elements();
	while (e.hasMoreElements()) {
	    one_cc = (Vector)e.nextElement();
	    Vector projected_cc = new Vector();
	    f = one_cc.elements();
	    while (f.hasMoreElements()) {
		vfound = false;
		vnum = (Integer)f.nextElement();
		g = vlist.elements();
		while (g.hasMoreElements() && !vfound) {
		    v = (Integer)g.nextElement();
		    if (v.intValue()==vnum.intValue()) {
			projected_cc.add(v);
			vfound = true;
		    }
		    
		}
	    }
	    // A component with no member in vlist is dropped instead of becoming an empty vector.
	    if (projected_cc.size()>0) cc.add(projected_cc);
	}
    
	return cc;
    }

    /**
     * Changes the given vectors in place. This must run after build_verticesID, for example
     * turning index 1 into vertex number 9.
     */
    public void rename_cc(Vector ccs) {
	// Replaces all vertices numbers (in the adjacency matrix) 
	// by vertices identifiers (vertices numbers in the
	// original alphabet).

	Vector v;
	Enumeration e;
	Integer num;
	Integer newnum;

	e = ccs.elements();
	while (e.hasMoreElements()) {
	    v = (Vector)e.nextElement();
	    for (int i=0;i<v.size();i++) { 
		num = (Integer)v.elementAt(i);
		newnum = (Integer)VerticesID.get(num);
		v.set(i,new Integer(newnum.intValue()));
	    }
	}
    }

    public void drop() {
	System.out.println("Graph :");
	for (int i=0;i<nbvertices;i++) {
	    // Each row is labeled with its vertex number, not its matrix index.
	    Integer number = (Integer)VerticesID.get(new Integer(i));
	    System.out.print(number.intValue()+"[");
	    for (int j=0;j<nbvertices;j++) {
		if (M[i][j]) {
		    System.out.print(" T ");
		}
		else {
		    System.out.print(" F ");
		}
	    }
	    System.out.println("]");
	}
    }

}
