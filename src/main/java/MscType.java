import java.util.Enumeration;
import java.util.Vector;

/**
 * Walks an hmsc backwards from one node and collects the Edge objects needed to rebuild the part
 * of the graph that leads to it. All fields are static, so every instance shares one set of edges
 * and visited nodes.
 */
public class MscType {

    // Attributes
    private static Vector requiredEdges;
    static int newNodeIds;
    private static  Vector visitedNodes;
    private static  Vector nodesWithExistingEdges;

    // Constructor
    public MscType() {
        // Creating any instance clears the shared state for all instances. This is the only place
        // visitedNodes is emptied.
        requiredEdges = new Vector();
        visitedNodes = new Vector();
        nodesWithExistingEdges = new Vector();
    }

    // Miscellaneous Methods
    public Vector getRequiredEdges() {
        return requiredEdges;
    }

    public Vector getNodesWithExistingEdges() {
        return nodesWithExistingEdges;
    }

    /**
     * Node ids are kept as strings, so the match compares decimal text: id 7 matches "7".
     */
    public boolean checkNodeVisit(int nodeID) {

        Enumeration vistitedNodeElems = visitedNodes.elements();

        while (vistitedNodeElems.hasMoreElements()) {
            String s = "" + vistitedNodeElems.nextElement();

            if (s.equals("" + nodeID)) {
                return true;
            }
        }
        return false;
    }

    // Core Methods
    public Vector getSubGraph(hmsc h, String mscName, Vector mscList, sofatGUI1 sfg, int size) {

        // Compute the predecessors
        Vector mscPredecessors = new Vector();
        // Returns the predecessor ids of the node that references mscName. If that node was
        // already visited, it returns a one-element vector holding "-1", and callers test element
        // 0 for that marker. Every call overwrites newNodeIds, including recursive ones.
        newNodeIds = size;
        boolean precedeConnect = false;
        boolean elementAdd = false;
        boolean removeMsc = true;

        // Find the node with the msc name
        hmsc_node hn = h.find_node_with_reference(mscName);

        // The node is marked before recursing, so a cycle back to it ends with the "-1" marker
        // instead of recursing forever.
        if (checkNodeVisit(hn.identification) == false) {
            visitedNodes.addElement("" + hn.identification);
        } else {
            mscPredecessors.addElement("-1");
            return mscPredecessors;
        }

        System.out.println("The node with " + mscName + " is " + hn.identification);

        // Finding the predecessors
        mscPredecessors = h.getPredecessorMsc(hn.identification);

        if (mscPredecessors.size() > 0) {

            // Edges - Process 1
            String connectID = "" + mscPredecessors.elementAt(mscPredecessors.size() - 1);
            // Only the last predecessor is checked for a connect node. If it is one, it gets an
            // edge into this node and is dropped from the returned list. Each remaining
            // predecessor then also gets an edge into it.
            hmsc_node connectTemp = h.find_node(Integer.parseInt(connectID));

            if (connectTemp instanceof connect_node) {
                requiredEdges.addElement(new Edge(connectTemp.identification, hn.identification));
                mscPredecessors.removeElementAt(mscPredecessors.size() - 1);
                precedeConnect = true;
            }

            // A copy is enumerated, so removing a predecessor below skips none of the others.
            Enumeration elements = new Vector(mscPredecessors).elements();

            // List of Edges
            while (elements.hasMoreElements()) {
                // Call the sub-graph with the child msc name and add it to the parent msc
                String elem = "" + elements.nextElement();
                hmsc_node tempNode = h.find_node(Integer.parseInt(elem));
                

                if (precedeConnect) {
                    requiredEdges.addElement(new Edge(tempNode.identification, connectTemp.identification));
                }

                System.out.println(" The 2 nodes : " + hn.identification + "-" + tempNode.identification);

                // A node listed as its own predecessor is a self loop. It is skipped after its
                // connect edge is added, so it is never recursed into.
                if (tempNode.identification == hn.identification) {
                    continue;
                }

                if (tempNode instanceof reference_node) {
                    
                    Vector thePredecessors = getSubGraph(h, ((reference_node) tempNode).ref, mscList, sfg, newNodeIds);

                    // An empty result corresponds to no predecessors

                    if (thePredecessors.size() == 0) {
                        /*
                         * It could be the case that this Msc does not have predecessors which means that
                         * the previous Msc is the same as the current Msc
                         * Hence in such a case determine it is the beginning Msc if
                         * the current Msc is a beginning Msc. Else leave it be.
                         */

                        Enumeration mscElements = mscList.elements();

                        // An MSC without predecessors stays in the result only if it appears in
                        // mscList. removeMsc is not reset per predecessor, so once false it stays
                        // false for the rest of the loop.
                        while (mscElements.hasMoreElements()) {
                            String s = (String) mscElements.nextElement();
                            if (s.equals(((reference_node) tempNode).ref)) {
                                removeMsc = false;
                            }
                        }
                        if (removeMsc == true) {
                            mscPredecessors.remove(new Integer(tempNode.identification));
                        }
                    } else if (thePredecessors.elementAt(0).equals("-1") == false) {

                        Enumeration precedeElems = thePredecessors.elements();
                        while (precedeElems.hasMoreElements()) {
                            String s = "" + precedeElems.nextElement();

                            hmsc_node precedingNode = h.find_node(Integer.parseInt(s));
                            // Reference and start predecessors get an edge into tempNode. Any
                            // other node type adds nothing.
                            if (precedingNode instanceof reference_node) {
                                this.requiredEdges.addElement(new Edge(precedingNode.identification, tempNode.identification));
                                
                                Vector thePrecedeElems=getSubGraph(h, ((reference_node) tempNode).ref, mscList, sfg, newNodeIds);
                                
                                Enumeration e=thePrecedeElems.elements();
                                // tempNode is already visited, so the "-1" marker is no node
                                while(e.hasMoreElements() && thePrecedeElems.contains("-1") == false)
                                {
                                    hmsc_node hn1=h.find_node(Integer.parseInt(""+(e.nextElement())));
                                    // Draw an edge between this and previous reference node
                                    this.requiredEdges.addElement(new Edge(hn1.identification,precedingNode.identification));
                                }
                                
                            } else if (precedingNode instanceof start_node) {
                                this.requiredEdges.addElement(new Edge(precedingNode.identification, tempNode.identification));
                            }
                        }
                    } else {
                        removeMsc = true;
                    }
                    if (removeMsc == false) {
                        elementAdd = true;
                    }

                } else {
                    System.out.println("not reference node");
                }
            }
            // The returned list no longer holds the connect node removed above.
            return mscPredecessors;
        } else {
            System.out.println("The subgraph elements are ");
            return mscPredecessors;
        }


    }

    // This methods is to clear the edges of the subgraph
    public void resetRequiredEdges() {
        // Only the edges are cleared. Visited nodes and nodesWithExistingEdges keep their
        // contents.
        try {
            requiredEdges.clear();
        } catch (Exception e) {
            System.out.println("The trouble n clearing the edges of the subgraph " + e.getMessage().toString());
        }
    }

    // This methods gets the predecessors and finds out the edges required for the recursive super graph
    public void computePred(hmsc h, int id, Vector mscList) {

        // Depth-first walk over the predecessors of id. Each node is expanded at most once while
        // it stays in visitedNodes, so cycles end.
        Vector predecessors = new Vector();

        if (checkNodeVisit(id) == false) {
            visitedNodes.addElement("" + id);
        } else {
            return;
        }

        predecessors = h.predecessor(id);

        Enumeration predecessorList = predecessors.elements();

        while (predecessorList.hasMoreElements()) {

            String precedingElem = "" + predecessorList.nextElement();
            hmsc_node temp = h.find_node(Integer.parseInt(precedingElem));

            // Connect, start and condition nodes always contribute an edge. A reference node
            // contributes only when its MSC name is in mscList, and the walk does not continue
            // past an excluded reference.
            if (temp instanceof connect_node ||
                    temp instanceof start_node ||
                    temp instanceof condition_node) {
                addEdgesForSubGraph(precedingElem, id, h, mscList);
            } else if(temp instanceof reference_node){
                if (mscList.contains("" + ((reference_node) temp).ref)) {
                    addEdgesForSubGraph(precedingElem, id, h, mscList);
                }
            }
        }

    }

    /**
     * The edge is added before recursing, so edges nearest the target come first. Both endpoints
     * are recorded after the recursion, and the same id can appear in nodesWithExistingEdges many
     * times.
     */
    public void addEdgesForSubGraph(String precedingElem, int id, hmsc h, Vector mscList) {
        // Add the required edges
        requiredEdges.addElement(new Edge(Integer.parseInt(precedingElem), id));
        computePred(h, Integer.parseInt(precedingElem), mscList);
        nodesWithExistingEdges.addElement("" + Integer.parseInt(precedingElem));
        nodesWithExistingEdges.addElement("" + id);
    }

    /**
     * newNodeIds starts one past the largest existing id: a
     * maximum of 12 gives 13. visitedNodes is not cleared, so a second call on the same state
     * skips nodes already walked.
     */
    public void generateGraph(hmsc h, int nodeId, Vector mscList) {
        // Initialize the new node id to "max+1"
        newNodeIds = h.max_node_number() + 1;

        hmsc_node hn = h.find_node(nodeId);
        computePred(h, hn.identification, mscList);
    }
}
