/*
 * Finds the strongly connected components of a directed graph on vertices 0..nbnodes-1 with an
 * iterative Tarjan search. The constructor builds adjacency lists from Edge objects. strongConnect
 * runs the depth-first search with an explicit stack of stack_element frames (Gamma) and a second
 * stack (cfc) of vertices not yet assigned, giving each vertex a visit number and a lowlink. When
 * a vertex's lowlink equals its number, that vertex and the vertices pushed on cfc after it get
 * the next component number in cfcfound. The return methods group vertices by that number, so they
 * give usable results only after strongConnect has run.
 */
import java.util.Enumeration;
import java.util.Stack;
import java.util.Vector;

public class tarjan{
	Vector[] g;
    int [] lowlink;
    int [] number;
    int [] cfcfound; //0 if not yet assigned to a component
    /**
     * Component numbers start at 1 so that 0 in cfcfound can mean unassigned; strongConnect resets
     * this counter.
     */
    int nbcfc=1;


	tarjan(int nbnodes, Vector edges){
		g=new Vector[nbnodes];
		lowlink=new int [nbnodes];
		number=new int [nbnodes];
		cfcfound= new int [nbnodes];
		for (int i=0;i<nbnodes; i++){
			g[i]=new Vector();
			number[i]=-1;
			lowlink[i]=-1;
			cfcfound[i]=0;
		}
		Enumeration e= edges.elements();
		while(e.hasMoreElements()){
			Edge one_edge=(Edge) e.nextElement();
			// Edge ends are used directly as array indices, so they must lie in 0..nbnodes-1.
			g[one_edge.org].addElement(new Integer(one_edge.goal));
		}
	}
	
	public static int min(int n1, int n2){
		if (n1>n2)
			return n2;
		else
			return n1;
	}
	
	/**
	 * Returns the first vertex whose cfcfound is 0, or number.length when every vertex has a
	 * component.
	 */
	public int find_first_unexplored(){
		int i=0;
		boolean found=false;
		while ((i<number.length)&&(!found)){
			if (cfcfound[i]==0){
				found=true;
			}
			else
				i++;
		}
		return i;
	}
	
	
	void  strongConnect(){
		int q1=-1;
		Vector L1=new Vector();
		Stack Gamma=new Stack();
		Stack cfc=new Stack();
		int i=0, q=0;
		// The search begins at vertex 0, so the graph needs at least one vertex.
		Vector L=g[q]; // enumerate edges goals from q
		nbcfc=1;		
		lowlink[q]=i;
		number[q]=i;
		i++;
		Gamma.push(new stack_element(q, L));
		cfc.push(new Integer(q));

		while (!Gamma.isEmpty()){
			while (!Gamma.isEmpty()){
			    stack_element se=(stack_element) Gamma.peek();
			    q=se.vertexnumber;
	    		L=se.toexplore;
	    		if (L.size()!=0){
	    			Object qp1=L.firstElement();
				int qp=((Integer) qp1).intValue();
	    			L.removeElementAt(0);
	    			if ((number[qp]<0 && !stack_element.In_List(qp, Gamma))){
	    				Vector Lp=g[qp]; // enumerate edges' goals from qp
	    				lowlink[qp]=i;
	    				number[qp]=i;
	    				i++;
	    				Gamma.push(new stack_element(qp, Lp));
	    				cfc.push(new Integer(qp));
	    			}
	    			else
	    				if (number[qp]<number[q] && Edge.In_List (qp, cfc)){
	    					lowlink[q]=min(lowlink[q],number[qp]);
	    				}
	    		}
	    		else {
	    			Gamma.pop();
	    			if (!Gamma.isEmpty()){
	    				se=(stack_element) Gamma.peek();
						q1=se.vertexnumber;
	    				L1=se.toexplore;
			    	    lowlink[q1]=min(lowlink[q1], lowlink[q]);
			    	}
					if (lowlink[q]==number[q]){
						cfcfound[q]=nbcfc;
						nbcfc++;
						if (!cfc.isEmpty()){
							Object qp1=cfc.peek();
							int qp=((Integer) qp1).intValue();
							while (number[qp]>=number[q]&&!cfc.isEmpty()){
								cfcfound[qp]=cfcfound[q];
								cfc.pop();
								if (!cfc.isEmpty()){
									qp1=cfc.peek();
									qp=((Integer) qp1).intValue();
								}
							}
						}
					}
				}			
			}
			// Once the stack is empty, a counter i below the vertex count means some vertex was
			// never reached, so a new search starts from the first unassigned vertex.
			if (i<number.length){
				q=find_first_unexplored();
				L=g[q];
				lowlink[q]=i;
				number[q]=i;
				Gamma.push(new stack_element(q, L));
				cfc.push(new Integer(q));
				i++;
			}
		}
	}	
	public Vector return_cfcs(){
		int max=0;
		Vector v= new Vector();
		max=nbcfc-1;
		int i;
		// cfcfound values run from 1 to nbcfc-1, so a vertex with value k goes into slot k-1; with
		// three components, slots 0, 1 and 2 hold components 1, 2 and 3.
		for (i=1; i<=max; i++){
			v.addElement(new Vector());
		}
		for (i=0; i<number.length; i++){
			((Vector) v.elementAt(cfcfound[i]-1)).addElement(new Integer (i));
		}
		return v;
	}

	public Vector return_nontrivial_cfcs(){
		int max=0;
		Vector v= new Vector();
		max=nbcfc-1;
		int i;
		for (i=1; i<=max; i++){
			v.addElement(new Vector());
		}
		for (i=0; i<number.length; i++){
			((Vector) v.elementAt(cfcfound[i]-1)).addElement(new Integer (i));
		}
		Vector result=new Vector();
		for (i=0; i<v.size(); i++){
			Vector x=(Vector) v.elementAt(i);
			// A one-vertex group is dropped even when that vertex has an edge to itself.
			if (x.size()>1)
				result.addElement(x);
		}
		return result;
	}
	
	
	
	
	public void display_result(){
		for (int i=0;i<number.length; i++){
			System.out.println (i + " : " + number[i]+" : "+lowlink[i]+ " : "+cfcfound[i]);
		}
	}
}
