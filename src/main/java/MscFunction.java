/*
 * Builds, in the static hmsc nMsc, an unfolded copy of an HMSC by a depth-first walk from its
 * start node, cutting each path with an end node once it holds the given number of reference
 * nodes. Every field is static, so all instances share one result and one set of stacks; the
 * constructor and reset reinitialise them. depthNodes saves currentDepth around each recursive
 * call so that every successor of a node starts from the depth the node was entered with.
 */
import java.util.Enumeration;
import java.util.Stack;
import java.util.Vector;

public class MscFunction {
	static hmsc nMsc; // new msc
	static int currentDepth;
	static Stack connectNodes;
	static int connectNodesMatch[];
	static int lastConnectorIndex;
	static int depthAtNodes[];
	static Stack depthNodes;
    
	public MscFunction() {
		nMsc = new hmsc("unfolded");
		nMsc.edges_hmsc = new Vector();
		nMsc.nodes_hmsc = new Vector();
		connectNodes = new Stack();
		depthNodes = new Stack();
		lastConnectorIndex = -1;
		depthAtNodes = new int[1000];
		connectNodesMatch = new int[1000];
		for (int i=0;i<connectNodesMatch.length;i++){
			connectNodesMatch[i] = -1;
			depthAtNodes[i] = -1;
		}
	}
	
	/**
	 * The returned hmsc is the shared one; reset assigns new node and edge vectors to this same
	 * object, so a reference kept by a caller is emptied too.
	 */
	public hmsc getNewMsc() {
		return nMsc;
	}
	
	public void reset() {
		nMsc.edges_hmsc = new Vector();
		nMsc.nodes_hmsc = new Vector();
		connectNodes = new Stack();
		depthNodes = new Stack();
		lastConnectorIndex = -1;
		depthAtNodes = new int[1000];
		connectNodesMatch = new int[1000];
		for (int i=0;i<connectNodesMatch.length;i++){
			connectNodesMatch[i] = -1;
			depthAtNodes[i] = -1;
		}
		// Unlike the constructor, reset also zeroes currentDepth; before any reset it starts at 0
		// as a static int default.
		currentDepth = 0;
	}
	
	public void printMsc() {
		Edge temp;
		hmsc_node origin, goal;
		Enumeration e = nMsc.edges_hmsc.elements();
		
		while (e.hasMoreElements()) {
			temp = (Edge) e.nextElement();
			System.out.println("Origin "+temp.org + " Goal "+ temp.goal);
			origin = nMsc.find_node(temp.org);
			goal = nMsc.find_node(temp.goal);
			
			if (origin instanceof reference_node) {
              System.out.println("Origin = " + origin.identification+" "+ ((reference_node)origin).ref);  
			}
			if (goal instanceof reference_node) {
            	System.out.println("goal = " + goal.identification+" "+ ((reference_node)goal).ref);  
			}
            
		}
	}
	
	/**
	 * h must contain a start_node; the first one in nodes_hmsc is used, and without one startPoint
	 * stays null and the recursive call below throws NullPointerException.
	 */
	public void mscUnfolding(hmsc h, int depth) {
		
		hmsc_node hn;
		hmsc updateHmsc = new hmsc(h.name+"-unfolded");
		hmsc_node startPoint = null;
		
		System.out.println("Depth = "+depth);
		// find the start node
		Enumeration mscs = h.nodes_hmsc.elements();
        while(mscs.hasMoreElements()){
        	hn = (hmsc_node)mscs.nextElement();        		
        	if (hn instanceof start_node){
        		startPoint = hn;
        		break;
        	}
        }
        
        // the depth the outermost call restores after each successor; that call pops it
        depthNodes.push(currentDepth+"");
        constructUnfoldedMsc(depth, h, startPoint,  startPoint.identification);
        printMsc();
        
	}

	/**
	 * currentNode is the node already built in nMsc and currentNodeId the id of the corresponding
	 * node in h, whose successors drive this call; new nodes are numbered max_node_number()+1 from
	 * nMsc, not taken from h.
	 */
	public void constructUnfoldedMsc(int depth, hmsc h, hmsc_node currentNode, int currentNodeId) 
	{
		/* algorithm:
		 *  visit the successors of the current node depth-first
		 *  reference nodes increase the depth; once the depth is reached an end node is added
		 *  connector and condition nodes are copied and followed, end nodes are copied,
		 *  empty nodes are passed through
		 */ 
		hmsc_node tempNode;
		end_node en;
		connect_node cn;
		condition_node con;
		int maxNodeNumber = 0;
		boolean enter = false;
		
		Vector successors = new Vector();
		successors = h.successors(currentNodeId);
        Enumeration successorList = successors.elements();       
        
		while (successorList.hasMoreElements())
		{
        	String nodeId = successorList.nextElement()+"";
        	tempNode =  h.find_node(Integer.parseInt(nodeId));
        	
        	if (tempNode instanceof reference_node) {
        		if (currentDepth < depth) { 
		        	// currentNode is appended once per handled successor, so nodes_hmsc can list
		        	// it several times; rn itself enters nodes_hmsc only when the recursive call
		        	// handles one of its successors.
		        	nMsc.nodes_hmsc.addElement(currentNode);
		        	reference_node rn =  new reference_node (nMsc.max_node_number()+1,((reference_node)tempNode).name , ((reference_node)tempNode).ref);
		        	nMsc.edges_hmsc.addElement(new Edge(currentNode.identification, rn.identification));
					// With depth 2 and references A, B, C in a row, A raises the depth to 1 and B
					// to 2, so C fails the test above and B's copy gets an end node instead.
					currentDepth++;
					depthNodes.push(currentDepth+"");
		    		constructUnfoldedMsc(depth, h, rn, tempNode.identification);
		    		if (!depthNodes.isEmpty()) {
		    			currentDepth = Integer.parseInt(""+depthNodes.peek()); 
		    		}
        		} else if (!enter) {  // else insert an end node
        			nMsc.nodes_hmsc.addElement(currentNode);
        			enter = true;
	 			maxNodeNumber = nMsc.max_node_number();
        			en = new end_node(maxNodeNumber+1, "end"); //formal end node is needed
        			nMsc.edges_hmsc.addElement(new Edge(currentNode.identification, en.identification));
        			nMsc.nodes_hmsc.addElement(en);
        			System.out.println(" Full depth "+en.identification);
        		}

        	} else if (tempNode instanceof connect_node) {
        		if (currentDepth < depth) { 
		        	nMsc.nodes_hmsc.addElement(currentNode);
		        	cn =  new connect_node (nMsc.max_node_number()+1, ""+"connect");
		        	nMsc.edges_hmsc.addElement(new Edge(currentNode.identification, cn.identification));
					// connectNodes holds the connectors on the current path and is popped after
					// the call; a connector does not change the depth.
					connectNodes.push(tempNode);
		        	nMsc.nodes_hmsc.addElement(cn);
					depthNodes.push(currentDepth+"");
		    		constructUnfoldedMsc(depth, h, cn, tempNode.identification);
		    		if (!depthNodes.isEmpty()) {
		    			currentDepth = Integer.parseInt(""+depthNodes.peek()); 
		    		}
		    		if (!connectNodes.isEmpty()) connectNodes.pop();
        		} else  { // else insert an end node
        			nMsc.nodes_hmsc.addElement(currentNode);
        			en = new end_node(nMsc.max_node_number() + 1, "end"); //formal end node is needed
        			nMsc.edges_hmsc.addElement(new Edge(currentNode.identification, en.identification));
        			nMsc.nodes_hmsc.addElement(en);
        		}

        	} else if (tempNode instanceof end_node) {
        		// Each end node in h yields a fresh end node here, numbered from nMsc.
        		nMsc.nodes_hmsc.addElement(currentNode);
        		en = new end_node (nMsc.max_node_number() + 1, "end");
        		nMsc.edges_hmsc.addElement(new Edge(currentNode.identification, en.identification));
	        	nMsc.nodes_hmsc.addElement(en);
				System.out.println(" End node reached "+en.identification); 
        	} else if (tempNode instanceof condition_node) {
        		nMsc.nodes_hmsc.addElement(currentNode);
        		// Conditions are copied with name and guard and followed without any depth check
        		// or change.
        		con =  new condition_node (nMsc.max_node_number()+1, ""+tempNode.name , ((condition_node)tempNode).guard);
	        	nMsc.edges_hmsc.addElement(new Edge(currentNode.identification, con.identification));
        		depthNodes.push(currentDepth+"");
				constructUnfoldedMsc(depth, h, con, tempNode.identification);
	    		if (!depthNodes.isEmpty()) {
	    			currentDepth = Integer.parseInt(""+depthNodes.peek()); 
	    		}
	    	} else if (tempNode instanceof empty_node) {
				// no events: its successors follow the current node directly
				depthNodes.push(currentDepth+"");
				constructUnfoldedMsc(depth, h, currentNode, tempNode.identification);
	    		if (!depthNodes.isEmpty()) {
	    			currentDepth = Integer.parseInt(""+depthNodes.peek()); 
	    		}
	    	}
		}
		
		// Pops the entry the caller pushed before this call (mscUnfolding's for the outermost call).
		if (!depthNodes.isEmpty()) depthNodes.pop();

	}
	

}
