/*
 * A recursive strongly-connected-component search over vertices keyed by the decimal string of
 * their number. The constructor turns each Edge into node objects in vertexList and records in
 * keys the order in which vertices first appear. performTarjan visits, in keys order, each node
 * still marked -1. visit pushes nodes on the component stack, recurses into unvisited successors,
 * takes a smaller root and number from successors not yet marked as part of a component, and when
 * a node is its own root pops the stack down to it into one solution Vector. Progress is printed
 * to stdout throughout.
 */
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Stack;
import java.util.Vector;

public class tarjanNew {
	
	boolean partOfComponent;
	Stack component;
	
	/**
	 * Static, so every instance shares one table, and each two-argument construction replaces it.
	 */
	static Hashtable vertexList ;
	Vector keys ;
	/**
	 * Visit numbers start at 1, because the counter is incremented before each assignment.
	 */
	int nodeVisitNumber = 0 ;
	int solutionNumber = 0 ;
	Vector solution ;
	Vector [] individualSolution ;
	
	
	public tarjanNew(){
		
	}
	
	public tarjanNew(int nbnodes, Vector edges){
		System.out.println(" Number of edges are "+edges.size());		
		solution = new Vector() ;
		vertexList = new Hashtable() ; 
		keys = new Vector() ; 
		Enumeration e= edges.elements();
		component = new Stack() ;
		// One slot for each component found; since each component has at least one vertex, nbnodes
		// slots are enough when nbnodes is at least the number of distinct edge endpoints.
		individualSolution = new Vector [nbnodes] ; 
		while(e.hasMoreElements()){
			Edge one_edge=(Edge) e.nextElement();
			// A goal is added as a new node only the first time it is seen, so a later edge never
			// replaces a node and loses its successors.
			if (vertexList.containsKey(one_edge.org+"")){
				node temp = (node) vertexList.get(one_edge.org+"");
				node temp1 = new node(one_edge.goal+"") ;
				if (!vertexList.containsKey(one_edge.goal+"")){
					vertexList.put(one_edge.goal+"", temp1) ;
					keys.add(one_edge.goal+"") ;
				}
				temp.addSuccessor(one_edge.goal+"") ;
			}
			else{
				node n = new node (one_edge.org+"") ; 
				n.addSuccessor(one_edge.goal+""); 
				vertexList.put(one_edge.org+"", n) ;
				if (!keys.contains(one_edge.org+""))
					keys.add(one_edge.org+"") ;
				node temp = new node(one_edge.goal+"") ;
				if (!keys.contains(one_edge.goal+"")) {
					keys.add(one_edge.goal+"") ;
					vertexList.put(one_edge.goal+"", temp);
				}
			}
		}
	}
	
	
	/**
	 * Precondition: the caller has already given v its visit number, as performTarjan and the
	 * recursive call both do, since visit never numbers v itself.
	 */
	public void visit(node v){
		v.root = v.getNodeName();
		v.setComponent(false) ;
		component.push(v) ;
		
		node temp = (node) vertexList.get(v.name+"") ;
		System.out.println("NODE "+temp.name) ;
		Enumeration it = temp.successor.elements() ; 
		while(it.hasMoreElements()){
			String nodeElem = (String) it.nextElement() ;
			System.out.println("Visit number of  "+nodeElem+" is "+((node)vertexList.get(nodeElem)).visitNumber+" of "+v.name) ;
			if (((node)vertexList.get(nodeElem)).visitNumber==-1){
				System.out.println("The elements "+nodeElem) ;
				System.out.println("Visiting Edge"+v.name+"-> "+nodeElem);
				nodeVisitNumber++ ;
				((node) vertexList.get(nodeElem)).visitNumber = nodeVisitNumber ;
				visit( (node) vertexList.get(nodeElem) );
			}
			if (!((node) vertexList.get(nodeElem)).partOfComponent){
				System.out.println("The root of "+v.name+" is "+v.root+" "+((node) vertexList.get(nodeElem)).root ); 
				// v keeps its root if its own number is smaller; otherwise it copies the
				// successor's root and number. For example, v numbered 3 reaching an unfinished
				// successor numbered 1 takes number 1 and that successor's root.
				if (v.getVisitNumber()<((node) vertexList.get(nodeElem)).getVisitNumber()){
					v.root =  v.root;
				}
				else{
					v.root = ((node) vertexList.get(nodeElem)).root ;  // put min
					v.visitNumber = ((node) vertexList.get(nodeElem)).visitNumber;
				}
			}
		}
		// v is still its own root, so the stack is popped down to v, and each popped node gets
		// setComponent(true) and joins a new solution Vector.
		if (v.root.equalsIgnoreCase(v.getNodeName())){
			int counter = 0 ;
			node top = null ;
			if (!component.isEmpty()) {
				 top = (node) component.pop() ;
		
			}
			individualSolution [solutionNumber] = new Vector() ; 
			while(!top.getNodeName().equals(v.name)){
				counter++;
				top.setComponent(true) ; 
				individualSolution[solutionNumber].add(top) ;
				if (!component.isEmpty()){
					top =  (node) component.pop() ;
				}
			}
			top.setComponent(true) ;
			individualSolution[solutionNumber].add(top) ;
			for( int t = 0 ; t < individualSolution[solutionNumber].size() ; t++ ){
				node temp2 = ((node) individualSolution[solutionNumber].get(t)) ; 
			}
			solution.add(individualSolution[solutionNumber]) ; 
			solutionNumber++ ; 
			return ;
		}
		else return ;
	}
	
	public Vector performTarjan(){
		Enumeration vals = keys.elements() ;
		Vector sol = new Vector() ; 
		while(vals.hasMoreElements()){
			node temp = (node) vertexList.get(vals.nextElement()) ; 
			System.out.println(" Node under consideration "+temp.name) ; 
			if (temp.successor.size()>0)
			System.out.println(" successor "+temp.successor.elementAt(0)+" size "+ temp.successor.size()); 
		}
		vals = keys.elements() ;
		while(vals.hasMoreElements()){
			node temp = (node) vertexList.get(vals.nextElement()) ; 
			if (temp.visitNumber==-1 ){
				nodeVisitNumber++ ; 
				temp.visitNumber = nodeVisitNumber ;
				System.out.println("The node to be visited "+temp.name) ;
				visit(temp) ;
			}
		}
		/*Check for all the self edges */
		Enumeration solutionElems = solution.elements() ;
		
		// Keeps components with more than one vertex. A single vertex is kept only when it is one
		// of its own successors.
		while(solutionElems.hasMoreElements()){
			Vector v = (Vector) solutionElems.nextElement() ;
			Enumeration t = v.elements() ;
			while(t.hasMoreElements()){
				if (v.size() == 1){
					node n = (node) t.nextElement() ; 
					if (n.successor.size() >= 1){
						// The single node must also be its own root before its self-edge counts.
						if (n.name.equals(n.root)){
							if (n.successor.contains(n.name)){
								sol.add(v) ;
								break ;
							}
						}
					}
					else{
						if (n.successor.size()==0)
						break ;
					}
				}
				else if (v.size()>1){
					sol.add(v) ;
					break ;
				}
			}
		}
		return sol ;
	}	
}
