/*
 * Holds a high-level MSC as two public Vectors: nodes_hmsc holds hmsc_node objects keyed by their
 * identification, and edges_hmsc holds edges between those ids. Several passes rewrite or read
 * that graph. Edges arrive as string_edge by node name, and convert_string_edges must run before
 * any method that casts edge entries to Edge. Flattening inlines another hmsc at its reference
 * nodes through insert_at, insert_where_needed, or new_insert_where_needed with modify;
 * normalising passes splice out connector-to-connector edges or put a connector after reference
 * nodes with several successors. Analyses build bmsc objects per acyclic path through an
 * hmsc_document, and compute_rules turns the graph into a hypergraph Grammar from a FIFO worklist
 * of node and context pairs, with compute_a_rule choosing a builder by node kind.
 */
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

public class hmsc extends msc {
    /**
     * Node order matters: both find_node methods return the first match, checkForCycles reads
     * nodes in list order, and insert_at appends inserted nodes at the end. Many passes assign a
     * new Vector to this field or to edges_hmsc, so a reference taken earlier no longer shows the
     * current graph.
     */
    public Vector nodes_hmsc = new Vector();
    /**
     * Entries are string_edge objects until convert_string_edges runs and Edge objects afterwards;
     * add_edge accepts either, so the two kinds can end up mixed if calls are interleaved.
     */
    public Vector edges_hmsc = new Vector();
    public Vector ref_to_nodes;

    public hmsc(String n) {
        super(n);
    }

    /**
     * Appends a connect node with id n and name s; no check is made that n is unused, and with a
     * duplicate id find_node(int) returns whichever node was added first.
     */
    public connect_node createConnector(int n, String s) {
        connect_node newConnectNode = new connect_node(n, s);
        this.add_node(newConnectNode);
        return newConnectNode;
    }

    public void createReferenceNode() {
    }

    /**
     * Appends without any duplicate or id check; edges are not touched.
     */
    public void add_node(hmsc_node n) {
        this.nodes_hmsc.addElement(n);
    }

    /**
     * Largest identification over all nodes, 0 when there are none, so ids are taken to be
     * non-negative. insert_at and remove_multi_connected_ref add 1 to this to get ids above every
     * existing node; modify uses it only to build a name.
     */
    public int max_node_number() {
        Enumeration e;
        int max = 0;
        hmsc_node n;
        for (e = this.nodes_hmsc.elements(); e.hasMoreElements(); ) {
            n = (hmsc_node) e.nextElement();
            if (max < n.identification)
                max = n.identification;
        }
        return (max);
    }

    /**
     * Both overloads append to the same Vector; this one is for edges already expressed by node
     * ids.
     */
    public void add_edge(Edge e) {
        this.edges_hmsc.addElement(e);
    }

    /**
     * Name-based edges added here must be turned into Edge objects by convert_string_edges before
     * the graph is walked.
     */
    public void add_edge(string_edge e) {
        this.edges_hmsc.addElement(e);
    }

    /**
     * Case-sensitive exact name match; the loop stops at the first hit, so with duplicate names
     * the earliest added node wins. -1 means no node has that name, and convert_string_edges
     * passes that -1 on as an edge endpoint.
     */
    public int find_node(String s) {
        Enumeration e;
        hmsc_node h;
        int nbfound = -1;
        for (e = this.nodes_hmsc.elements();
                (e.hasMoreElements()) && (nbfound == -1);) {
            h = (hmsc_node) e.nextElement();
            if (h.name.compareTo(s) == 0)
                nbfound = h.identification;
        }
        return (nbfound);
    }

    /**
     * Linear scan that stops at the first node with identification nb. On an empty node list the
     * result is a new start node with id 0 and an empty name, not null; callers classify the
     * result with instanceof.
     */
    public hmsc_node find_node(int nb) {
        Enumeration e;
        boolean found;
        hmsc_node h;
        h = new start_node(0, "");
        found = false;
        for (e = this.nodes_hmsc.elements(); (e.hasMoreElements()) && (found == false);) {
            h = (hmsc_node) e.nextElement();
            if (h.identification == nb)
                found = true;
        }
        return (h);
    }

    /**
     * Every entry must be a string_edge, otherwise the cast throws ClassCastException. Each
     * endpoint name is resolved through find_node(String) in edge order, and a name with no node
     * becomes id -1. Example: a string_edge from "A" to "B", where A has id 3 and B id 5, becomes
     * Edge(3, 5).
     */
    public void convert_string_edges() {
        Vector v = new Vector();
        Enumeration e;
        int org;
        int goal;
        string_edge s;
        Edge one_edge;

        for (e = this.edges_hmsc.elements(); e.hasMoreElements();) {
            s = (string_edge) e.nextElement();
            org = this.find_node(s.org);
            goal = this.find_node(s.goal);
            one_edge = new Edge(org, goal);
            v.addElement(one_edge);
        }
        // The whole edge Vector is replaced, so no string_edge entry remains afterwards.
        this.edges_hmsc = v;
    }

    /**
     * Replaces node node_number of this graph by a copy of h. Every node of h except its start
     * node is added with identification + initsize. Edges entering node_number are redirected to
     * the successors of h's start node. Edges from h's nodes into h's end nodes are redirected to
     * node_number's successors. Condition and empty nodes of h are copied like the others.
     */
    void insert_at(hmsc h, int node_number) {
        /**
         * Store the result of renumbering h : identification_h + initsize
         */
        int initsize;
        Enumeration e;
        Enumeration l;
        Enumeration tempEdges;
        hmsc_node n;
        // Holds h's start id once the node loop has met it; it stays -1 if h has none, and then no
        // edge of h is treated as leaving the start.
        int start = -1;
        // Old ids of h's end nodes, boxed as Integer for Edge.In_List.
        Vector ends = new Vector();
        // Predecessor and successor ids of node_number in this graph, collected from edges_hmsc
        // before the new edge list replaces it.
        Vector pred = new Vector();
        Vector succ = new Vector();
        Edge one_edge;
        int o;
        // The new edge list; Vector.contains compares through Edge.equals, which decides whether
        // repeated edges are filtered.
        Vector newedges = new Vector();
        end_node tempEnd;
        Edge tempEd;
        connect_node tempConnect;
        reference_node tempReference;
        Edge tempEdge;

        // Offset taken from the largest id before any insertion, so the new ids stay above every
        // existing id. Example: with a largest id of 4 here, node 2 of h becomes 7.
        initsize = this.max_node_number() + 1;
        for (e = h.nodes_hmsc.elements(); e.hasMoreElements();) {
            n = (hmsc_node) e.nextElement();
            if (n instanceof start_node) {
                // Remember the index of the start node
                start = n.identification;
                // insert the start node unchanged
                this.nodes_hmsc.addElement(n);
                continue;
            }
            if (n instanceof end_node) {
                // Remember the old index of the end node and insert a renumbered copy
                ends.addElement(new Integer(n.identification));
                // The name is the old id and initsize joined as text: id 2 with initsize 5 gives
                // "25".
                tempEnd = new end_node(n.identification + initsize, n.identification + "" + initsize);
                this.nodes_hmsc.addElement(tempEnd);
                continue;
            }
            // Otherwise, just renumber and put it in nodes
            if (n instanceof connect_node) {
                tempConnect = new connect_node(n.identification + initsize,
                        n.identification + "" + initsize);
                this.nodes_hmsc.addElement(tempConnect);
            } else if (n instanceof condition_node) {
                this.nodes_hmsc.addElement(new condition_node(n.identification + initsize,
                        n.identification + "" + initsize, ((condition_node) n).guard));
            } else if (n instanceof empty_node) {
                this.nodes_hmsc.addElement(new empty_node(n.identification + initsize,
                        n.identification + "" + initsize));
            } else {
                tempReference = new reference_node(n.identification + initsize,
                        n.identification + "" + initsize, ((reference_node) n).ref + "");
                this.nodes_hmsc.addElement(tempReference);
            }
        } // for

        /**
         * Parse arcs in this - determine predecessors
         * of "node_number" and its successors
         * and parse arcs of hmsc h, then correct the
         * arcs involved
         */

        for (e = this.edges_hmsc.elements(); e.hasMoreElements();) {
            one_edge = (Edge) e.nextElement();
            if (one_edge.goal == node_number)
                pred.addElement(new Integer(one_edge.org));

            else {
                if (one_edge.org == node_number)
                    succ.addElement(new Integer(one_edge.goal));

                else { // Only insert the edge if it does not exist
                    if (newedges.contains(one_edge) == false) {
                        newedges.addElement(one_edge);
                    }
                }
            }
        }

        // h's edges must already be Edge objects. Example with pred {1, 3}, initsize 5 and an edge
        // start->2 in h: edges 1->7 and 3->7 are added. An edge from h's start straight to an end
        // node takes this branch, so it links the predecessors to the renumbered end node.
        for (e = h.edges_hmsc.elements(); e.hasMoreElements();) {
            one_edge = (Edge) e.nextElement();
            if (one_edge.org == start) // addElement predecessors
            {
                for (l = pred.elements(); l.hasMoreElements();) {
                    o = ((Integer) l.nextElement()).intValue();
                    tempEdge = new Edge(o, one_edge.goal + initsize);
                    if (newedges.contains(tempEdge) == false)
                        newedges.addElement(tempEdge);
                }
            } else {
                // Edges into h's end nodes are rerouted to node_number's successors: with succ {8}
                // and initsize 5, an edge 4->end becomes 9->8. The renumbered end node then has no
                // incoming edge and is dropped below.
                if (Edge.In_List(one_edge.goal, ends)) // addElement successors
                {
                    for (l = succ.elements(); l.hasMoreElements();) {
                        o = ((Integer) l.nextElement()).intValue();
                        tempEdge = new Edge(one_edge.org + initsize, o);
                        if (newedges.contains(tempEdge) == false)
                            newedges.addElement(tempEdge);
                    }
                } else { //  New arc with the new node number
                    // Internal edges of h shift both ends: 2->3 with initsize 5 becomes 7->8.
                    tempEdge = new Edge(one_edge.org + initsize, one_edge.goal + initsize);
                    if (newedges.contains(tempEdge) == false)
                        newedges.addElement(tempEdge);
                }
            }
        }
        // The node filter below checks incoming edges against this new list.
        this.edges_hmsc = newedges;
        // Finally, remove node_number from the nodes
        Vector newnodes;

        newnodes = new Vector();
        // skip node_number and end nodes without incoming edges
        for (e = this.nodes_hmsc.elements(); e.hasMoreElements();) {
            n = (hmsc_node) e.nextElement();
            if (n.identification != node_number) {
                // The incoming-edge test covers end nodes of this graph too, not only the copies
                // taken from h.
                if (n instanceof end_node) {
                    for (tempEdges = this.edges_hmsc.elements(); tempEdges.hasMoreElements();) {
                        tempEd = (Edge) tempEdges.nextElement();
                        if (tempEd.goal == n.identification) {
                            newnodes.addElement(n);
                            break;
                        }
                    }
                } else {
                    newnodes.addElement(n);
                }
            }
        }
        this.nodes_hmsc = newnodes;
        e = this.edges_hmsc.elements();
        boolean edgeTest = false;
    }

    /**
     * Returns the first reference node whose ref equals mscName ignoring case, or null when none
     * does; unlike find_node(String) this matches on ref, not on name.
     */
    public hmsc_node find_node_with_reference(String mscName) {
        int nbfound = -1;
        Enumeration e;
        hmsc_node h;
        hmsc_node hn = null;
        for (e = this.nodes_hmsc.elements();
             (e.hasMoreElements());) {
            h = (hmsc_node) e.nextElement();
            if (h instanceof reference_node) {
                if (((reference_node) h).ref.equalsIgnoreCase(mscName)) {
                    hn = h;
                    break;
                }
            }
        }
        return (hn);
    }

    /**
     * Starts from successors(nodeID), whose entries are Integers. A connect successor makes the
     * list be replaced by the recursive result for that connector, with the connector id appended
     * as a String, so the list can hold Integer and String entries; each entry is turned to text
     * and parsed to handle both. Reference successors stay and end successors are removed. The
     * recursion keeps no visited set, so it ends only if no connector reaches itself through
     * connect successors.
     */
    public Vector getSuccessorMsc(int nodeID) {
        System.out.println("entered succ msc");
        Vector successorList = new Vector();
        successorList = this.successors(nodeID);
        // A copy is enumerated, so removing an end node from the list skips no other entry.
        for (Enumeration successorElements = ((Vector) successorList.clone()).elements();
             successorElements.hasMoreElements();) {
            String s = "" + successorElements.nextElement();
            hmsc_node hn = this.find_node(Integer.parseInt(s));

            if (hn instanceof connect_node) {
                successorList = getSuccessorMsc(hn.identification);
                successorList.addElement(hn.identification + "");
            } else {
                if (hn instanceof reference_node) {
                    continue;
                } else {
                    if (hn instanceof end_node) {
                        // removeElement with an Integer matches only Integer entries, since
                        // Integer.equals compares values of the same type, not the String ids
                        // added for connectors.
                        successorList.removeElement(new Integer(hn.identification));
                    }
                }
            }
        }
        return successorList;
    }

    /**
     * Mirrors getSuccessorMsc over predecessor(nodeID): connect predecessors are expanded
     * recursively with their id appended as a String, end nodes are removed, and reference and
     * start nodes are kept as they are.
     */
    public Vector getPredecessorMsc(int nodeID) {
        System.out.println("entered succ msc");
        Vector predecessorList = new Vector();
        predecessorList = this.predecessor(nodeID);
        // A copy is enumerated, so removing an end node from the list skips no other entry.
        for (Enumeration predecessorElements = ((Vector) predecessorList.clone()).elements();
             predecessorElements.hasMoreElements();) {
            String s = "" + predecessorElements.nextElement();
            hmsc_node hn = this.find_node(Integer.parseInt(s));

            if (hn instanceof connect_node) {
                predecessorList = getPredecessorMsc(hn.identification);
                predecessorList.addElement(hn.identification + "");
            } else {
                if (hn instanceof reference_node) {
                    continue;
                } else if (hn instanceof end_node) {
                    predecessorList.removeElement(new Integer(hn.identification));
                } else if (hn instanceof start_node) {
                    continue;
                }
            }
        }
        return predecessorList;
    }

    /**
     * Origins of every edge ending at n, in edge order; parallel edges give repeated entries, and
     * an empty Vector means no predecessor.
     */
    public Vector predecessor(int n) {
        Enumeration e;
        Edge one_edge;
        Vector result;

        result = new Vector();
        for (e = this.edges_hmsc.elements();
             e.hasMoreElements();) {
            one_edge = (Edge) e.nextElement();
            if (one_edge.goal == n)
                result.add(new Integer(one_edge.org));
        }
        return (result);
    }

    /**
     * Reads h's nodes in list order, and a start node sets start_identification, so a connector
     * met before the start node compares against 0. For a connector C, edges are read in order:
     * while set is 0, an edge start->C sets it and any other edge ends the method at once; with
     * set at 1, every edge X->C that has a matching edge C->X records X's id. A node is added to
     * the result when the node loop reaches it after its id was recorded, so only nodes listed
     * after C can be reported.
     */
    public Vector checkForCycles(hmsc h) {
        hmsc_node tempHMSCNode = null;
        Enumeration nodeElements = h.nodes_hmsc.elements();
        Enumeration edgeElements;
        Vector nodeWithBackEdge = new Vector();
        int set = 0;
        int start_identification = 0;
        Vector nodeIds = new Vector();

        while (nodeElements.hasMoreElements()) {
            tempHMSCNode = (hmsc_node) nodeElements.nextElement();
            // Ids are stored as text, so the lookup uses the same id+"" form.
            if (nodeIds.contains(tempHMSCNode.identification + "")) {
                nodeWithBackEdge.addElement(tempHMSCNode);
            }
            if (tempHMSCNode instanceof start_node) {
                start_identification = tempHMSCNode.identification;
            }
            if (tempHMSCNode instanceof connect_node) {
                edgeElements = h.edges_hmsc.elements();
                while (edgeElements.hasMoreElements()) {
                    Edge tempHMSCEdge = (Edge) edgeElements.nextElement();
                    if ((tempHMSCNode.identification == tempHMSCEdge.goal)
                            && (tempHMSCEdge.org == start_identification)) {
                        set = 1;
                    } else if (set == 1) {
                        Enumeration tempEdgeElements = h.edges_hmsc.elements();
                        while (tempEdgeElements.hasMoreElements()) {
                            Edge tempEdge = (Edge) tempEdgeElements.nextElement();
                            if ((tempHMSCNode.identification == tempEdge.org)
                                    && (((tempEdge.goal) + "").equals(tempHMSCEdge.org + ""))
                                    && (tempHMSCNode.identification == tempHMSCEdge.goal)) {
                                nodeIds.add(tempHMSCEdge.org + "");
                            }
                        }
                    } else {
                        return nodeWithBackEdge;
                    }
                }
            }
        }
        return nodeWithBackEdge;
    }

    /**
     * Builds the Hashtable read by modify, which has two kinds of keys. In the first pass, a
     * reference node R reached by an edge from a connector, where R is not in nodeWithBackEdge, is
     * stored under the String name + "-" + ref and maps to the Vector of non-connector successors
     * gathered for that connector. In the second pass, a reference node with a non-connector
     * successor is stored under the node object itself and maps to those successors.
     */
    public Hashtable findNodesWithoutBKEdge(hmsc h, Vector nodeWithBackEdge) {
        Hashtable nodes;
        hmsc_node temp;
        Enumeration tempBKEdgeNodes;
        hmsc_node tempNode;
        Vector nodeWithoutBKEdge = new Vector();
        Enumeration tempAllNodes;

        nodes = new Hashtable();
        Edge tempEdge;
        Enumeration tempEdgeElem;
        Vector edges_Connector_Nodes = new Vector();
        Vector edges_Reference_Nodes = new Vector();
        hmsc_node tempNode_1;
        Vector edges_End_Nodes = null;
        boolean flag = false;

        tempAllNodes = h.nodes_hmsc.elements();
        while (tempAllNodes.hasMoreElements()) {
            tempNode = (hmsc_node) tempAllNodes.nextElement();
            // First all connect nodes with out other going edges (except w. B)

            edges_Connector_Nodes = new Vector();
            tempBKEdgeNodes = nodeWithBackEdge.elements();
            while (tempBKEdgeNodes.hasMoreElements()) {
                temp = (hmsc_node) tempBKEdgeNodes.nextElement();
                // Start and end nodes leave the back-edge loop at once, so they contribute nothing
                // in this pass.
                if ((tempNode instanceof start_node) || (tempNode instanceof end_node)) {
                    break;
                }
                if(tempNode instanceof connect_node){
                    tempEdgeElem = h.edges_hmsc.elements();
                    while (tempEdgeElem.hasMoreElements()) {
                        tempEdge = (Edge) tempEdgeElem.nextElement();
                        if(tempEdge.org == tempNode.identification){
                            // nodeWithBackEdge holds node objects, so the goal id is first turned
                            // into its node for contains.
                            if(!nodeWithBackEdge.contains(h.find_node(tempEdge.goal))){
                                Enumeration t = h.nodes_hmsc.elements();
                                while(t.hasMoreElements()){
                                    hmsc_node n = (hmsc_node) t.nextElement();
                                    if(n instanceof reference_node){
                                       if(n.identification == tempEdge.goal){
                                           Enumeration theEdges = h.edges_hmsc.elements();
                                           while(theEdges.hasMoreElements()){
                                               Edge newEd=(Edge) theEdges.nextElement();
                                               if(newEd.org == tempEdge.goal){
                                                   Enumeration theNodes = h.nodes_hmsc.elements();
                                                   while(theNodes.hasMoreElements()){
                                                       hmsc_node hn = (hmsc_node) theNodes.nextElement();
                                                       if(!(hn instanceof connect_node)){
                                                           if(hn.identification == newEd.goal){
                                                                   edges_Connector_Nodes.add(hn);
                                                                   // modify splits this key on "-" to rebuild the name
                                                                   // and the ref.
                                                                   nodes.put(((reference_node)n).name+"-"+((reference_node)n).ref, edges_Connector_Nodes);
                                                           }
                                                       }
                                                   }
                                               }
                                           }
                                         nodeWithoutBKEdge.add(n);
                                       }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }

        tempNode_1 = null;
        tempAllNodes = h.nodes_hmsc.elements();
        tempBKEdgeNodes = nodeWithBackEdge.elements();
        Enumeration e;
        Edge newTempEdge;
        Enumeration t;
        hmsc_node n;
        while (tempAllNodes.hasMoreElements()) {
            tempNode_1 = (hmsc_node) tempAllNodes.nextElement();
            edges_Reference_Nodes = new Vector();
            // All edges from tempNode_1 are scanned; only a reference node collects successors,
            // and connect successors are left out.
            for(e = h.edges_hmsc.elements(); e.hasMoreElements();){
                newTempEdge = (Edge) e.nextElement();
                if(newTempEdge.org == tempNode_1.identification){
                    if(tempNode_1 instanceof reference_node){
                        t = h.nodes_hmsc.elements();
                        while(t.hasMoreElements()){
                            n = (hmsc_node) t.nextElement();
                            if(n.identification == newTempEdge.goal){
                               if(!(n instanceof connect_node)){
                                   edges_Reference_Nodes.add(n);
                                   flag = true;
                               }
                            }
                        }
                    }
                }
            }
            if(flag == true){
                System.out.println();
                nodes.put(tempNode_1, edges_Reference_Nodes);
            }
        }
        return nodes;
    }

    /**
     * Scans this graph's nodes in order and keeps the connectors met so far. For each reference
     * node whose ref equals h.name, it records the node and looks for an edge into it from one of
     * those connectors; if there is one, checkForCycles(h) supplies the back-edge nodes. When some
     * exist, h is rewritten by modify and the rewritten graph is the one inserted. Each recorded
     * reference node is then replaced by h through insert_at. The return value is null when modify
     * was not called.
     */
    public hmsc new_insert_where_needed(hmsc h,int size) {
        Enumeration tempAllEdges;
        hmsc newSubMSC = null;
        reference_node refnode;
        int hmsc_ID = 0;
        Enumeration cList;
        hmsc_node t;
        int connector_ID = 0;
        Vector refList = new Vector();
        Enumeration e = nodes_hmsc.elements();
        Vector connectorList = new Vector();
        Vector bkEdgeNodes = new Vector();
        Hashtable otherNodes = new Hashtable();

        while (e.hasMoreElements()) {
            hmsc_node hn = (hmsc_node) e.nextElement();
            if (hn instanceof connect_node) {
                connectorList.addElement(hn);
            }
            if (hn instanceof reference_node) {
                refnode = (reference_node) hn;
                // When several reference nodes match, hmsc_ID and connector_ID end up holding the
                // values from the last match.
                if (refnode.ref.compareTo(h.name) == 0) {
                    hmsc_ID = refnode.identification;
                    refList.addElement(refnode);
                    Edge tempEdge;
                    for (tempAllEdges = edges_hmsc.elements();
                         tempAllEdges.hasMoreElements();) {
                        tempEdge = (Edge) tempAllEdges.nextElement();
                        if (tempEdge.goal == refnode.identification) {
                            cList = connectorList.elements();
                            while (cList.hasMoreElements()) {
                                t = (hmsc_node) cList.nextElement();
                                if(tempEdge.org == t.identification){
                                    connector_ID = t.identification;
                                    bkEdgeNodes = checkForCycles(h);
                                }
                            }
                        }
                    }
                }
            }
        }
        if (bkEdgeNodes.size() > 0) {
            otherNodes = findNodesWithoutBKEdge(h, bkEdgeNodes);
            // New ids in modify start at hmsc_ID plus h's node count plus size: reference id 4, 6
            // nodes in h and size 10 start the ids at 20.
            newSubMSC = modify(h, connector_ID, bkEdgeNodes, otherNodes,(hmsc_ID+h.nodes_hmsc.size()+size));
            h = newSubMSC;
        }
        // drop_dot(String) opens its file in append mode, so each call adds one more graph to that
        // file.
        h.drop_dot("C:/Jordan/Output/hmodify_" + h.name + ".dot");
        Enumeration listOfRefNodes;
        listOfRefNodes = refList.elements();
        // Targets were gathered before any insertion; each insert_at takes its offset from the
        // current maximum id, so each copy of h gets its own id range.
        while (listOfRefNodes.hasMoreElements()) {
            refnode = (reference_node) listOfRefNodes.nextElement();
            insert_at(h, refnode.identification);
        }
        return newSubMSC;
    }

    /**
     * For every edge B->C of h, with C the given connector and B a back-edge node, the edge is
     * replaced by B->cn for a new connector cn, and cn gets a reference copy of each back-edge
     * node with edges both ways. Then the otherNodes entries are added behind cn: String keys
     * become new reference nodes hung from cn, and reference-node keys get copies of their
     * successors hung from the latest copy of their ref. ht maps a ref name to that copy's id as
     * text. Each new node takes the next id from size. h is changed in place and returned.
     */
    public hmsc modify(hmsc h, int connect_identification, Vector bkEdgeNodes, Hashtable otherNodes,int size) {
        Edge tempEdge;
        Enumeration tempAllEdges;
        hmsc_node temp;
        Enumeration e = null;
        Hashtable ht = null;
        Enumeration y;
        Enumeration x;
        hmsc_node hn;
        Object other;
        reference_node r = null;

        // A copy is enumerated: the loop removes and adds edges of h.
        for (tempAllEdges = ((Vector) h.edges_hmsc.clone()).elements(); tempAllEdges.hasMoreElements();) {
            tempEdge = (Edge) tempAllEdges.nextElement();
            if (tempEdge.goal == connect_identification) {  // check this connect node

                e = bkEdgeNodes.elements();
                // A fresh map is made for each edge into the connector, so the copies made for one
                // back-edge node are not linked to those of another.
                ht = new Hashtable();                
                while (e.hasMoreElements()) { // for each node in back edge
                    temp = (hmsc_node) e.nextElement();
                    if (tempEdge.org == temp.identification) {
                        h.edges_hmsc.remove(tempEdge);
                        // Every node made here takes the next id from size. The name comes from the
                        // largest id in this graph, not in h: with a maximum of 7 it is "71".
                        connect_node cn = new connect_node(size++,
                                this.max_node_number() + "" + 1, h.name);
                        h.nodes_hmsc.addElement(cn);
                        h.edges_hmsc.addElement(new Edge(temp.identification, cn.identification));

                        x = bkEdgeNodes.elements();

                        while (x.hasMoreElements()) {
                            hn = (hmsc_node) x.nextElement();

                            // Back-edge nodes are cast to reference_node, so each one must be a
                            // reference node.
                            r = new reference_node(size++,hn.name, ((reference_node) hn).ref);
                            h.nodes_hmsc.addElement(r);
                            h.edges_hmsc.addElement(new Edge(cn.identification,r.identification));
                            // The pair of edges cn->r and r->cn keeps the loop through the
                            // connector that the back edge formed.
                            h.edges_hmsc.addElement(new Edge(r.identification, cn.identification));

                            // A later copy with the same ref overwrites this entry, so successors
                            // attach to the newest copy.
                            ht.put(r.ref,r.identification +"");
                        }

                        // The "name-ref" keys first, then the node keys along the paths from the
                        // connector, so a node's copy is in ht before its successors hang on it.
                        Vector keys = new Vector();
                        for (y = otherNodes.keys(); y.hasMoreElements();) {
                            other = y.nextElement();
                            if (other instanceof String)
                                keys.addElement(other);
                        }
                        Vector path = h.successors(connect_identification);
                        for (int k = 0; k < path.size(); k++) {
                            other = h.find_node(((Integer) path.elementAt(k)).intValue());
                            if (otherNodes.containsKey(other) && !keys.contains(other)) {
                                keys.addElement(other);
                                // path grows while it is read, so the loop walks breadth-first
                                // from the connector; a node already in keys is not expanded
                                // again, which bounds the walk.
                                path.addAll(h.successors(((hmsc_node) other).identification));
                            }
                        }
                        y = keys.elements();

                        while (y.hasMoreElements()) {
                            other = y.nextElement();
                            // keys are either "name-ref" strings or reference nodes
                            if (other instanceof String) {
                                String aSTring = ((String) other);
                                // The name and ref are the parts before and after the first "-":
                                // "A-m1" gives name "A" and ref "m1"; a name or ref with its own
                                // "-" would shift these parts.
                                String[] hnDetails = aSTring.split("-");
                                r = new reference_node(size++, hnDetails[0], hnDetails[1]);
                                h.nodes_hmsc.addElement(r);
                                h.edges_hmsc.addElement(new Edge(cn.identification,r.identification));
                                ht.put(r.ref,r.identification +"");
                            } else {
                                if (other instanceof reference_node) {
                                    int refID=0;
                                    Vector n = (Vector) otherNodes.get((reference_node) other);
                                    Enumeration nodeElement = n.elements();
                                    int prevSize =size;
                                    while(nodeElement.hasMoreElements()){
                                        hmsc_node newHn = (hmsc_node) nodeElement.nextElement();
                                        if (newHn instanceof reference_node) {
                                            // When the key's ref has no entry in ht, refID keeps
                                            // its earlier value, which is 0 at the start, and the
                                            // copy hangs from that id.
                                            Object o = ht.get(((reference_node) other).ref);
                                            if(o instanceof String){
                                                refID = Integer.parseInt((String) o);
                                            }
                                            reference_node rTemp = new reference_node(size++, newHn.name, ((reference_node) newHn).ref);
                                            h.edges_hmsc.addElement(new Edge(refID,rTemp.identification));
                                            h.nodes_hmsc.addElement(rTemp);
                                            if(ht.containsKey(rTemp.ref)){
                                                ht.remove(rTemp.ref);
                                            }
                                            // Replacing the entry makes later successors of this
                                            // ref hang from this newest copy.
                                            ht.put(rTemp.ref,rTemp.identification +"");
                                        }
                                        else if (newHn instanceof end_node){
                                            end_node en = new end_node(size++, newHn.name);
                                            Object o1 = ht.get(((reference_node) other).ref);
                                            // Here the entry must exist: a missing one gives
                                            // parseInt(null), which throws NumberFormatException.
                                            refID = Integer.parseInt((String ) o1);
                                            h.edges_hmsc.addElement(new Edge(refID,en.identification));
                                            h.nodes_hmsc.addElement(en);
                                        }
                                    }

                                }
                            }
                        }
                    }
                }
            }
        }
        return h;
    }

     /**
      * Collects every reference node whose ref equals h.name before inserting, so reference nodes
      * brought in by the copies of h are not expanded in this call. Each insert_at takes its
      * offset from the current maximum id, so the copies get disjoint ids.
      */
     void insert_where_needed(hmsc h) {
        Vector reflist = new Vector();
        Enumeration e = nodes_hmsc.elements();
        reference_node refnode;
        while (e.hasMoreElements()) {
            hmsc_node hn = (hmsc_node) e.nextElement();
            if (hn instanceof reference_node) {
                refnode = (reference_node) hn;
                System.out.println("The reference node " + refnode.name);
                if (refnode.ref.compareTo(h.name) == 0)
                    reflist.addElement(refnode);
            }
        }
        e = reflist.elements();
        while (e.hasMoreElements()) {
            refnode = (reference_node) e.nextElement();
            this.insert_at(h, refnode.identification);
        }
    }

    /**
     * Returns the first edge, in list order, that joins two different connect nodes, or a new
     * Edge(-1, -1) when none does; a connector self-loop is skipped.
     */
    public Edge find_a_double_conn() {
        Enumeration e = this.edges_hmsc.elements();
        Edge one_edge;
        boolean found = false;
        hmsc_node org_node;
        hmsc_node goal_node;
        one_edge = new Edge(-1, -1);
        while ((e.hasMoreElements()) && (found == false)) {
            one_edge = (Edge) e.nextElement();
            org_node = this.find_node(one_edge.org);
            goal_node = this.find_node(one_edge.goal);
            if (one_edge.org == one_edge.goal)
                ;
            else {
                if ((org_node instanceof connect_node) && (goal_node instanceof connect_node))
                    found = true;
            }
        }
        if (found)
            return (one_edge);
        else
            return (new Edge(-1, -1));
    }

    /**
     * Splices out one connector-to-connector edge org->goal. p and s are read from the unchanged
     * edges_hmsc, so p includes org itself. When goal has at most one predecessor, goal is removed
     * together with its outgoing edges; otherwise those edges stay. org then gets an edge to every
     * successor of goal. Example: edges 1->2, 2->3 and 2->4, with 2 reached only from 1, give 1->3
     * and 1->4, and node 2 is removed.
     */
    public void remove_dc(Edge dc)
    // remove the double connection <org,goal>
    {
        Vector new_edges = new Vector();
        int nb_pred = 0;
        Vector p = new Vector();
        Vector s = new Vector();
        Enumeration e;
        Integer x;
        hmsc_node hn;
        int i;
        Vector le = new Vector();
        // keep the edges which are not involved in the double connection
        System.out.println("Edge removed " + dc.org + "->" + dc.goal);
        for (e = this.edges_hmsc.elements(); e.hasMoreElements();) {
            Edge one_edge = (Edge) e.nextElement();
            if (one_edge.org == dc.goal) // add to the list of edges starting from <goal>
                le.add(new Edge(one_edge.org, one_edge.goal));
            else {
                // Every copy of org->goal is dropped, parallel duplicates included.
                if ((one_edge.goal == dc.goal) && (one_edge.org == dc.org))
                    // remove the edge from <org> to <goal>
                    ;
                else
                    new_edges.add(new Edge(one_edge.org, one_edge.goal));
            }
        }
        // then attach successors of <goal> to <org>
        p = Edge.predecessorlist(dc.goal, this.edges_hmsc);
        s = Edge.successorlist(dc.goal, this.edges_hmsc);
        System.out.println("Test1 : " + p.size() + " " + s.size());
        if (p.size() <= 1)
        // remove the node <goal>
        {
            boolean found = false;
            i = 0;
            while ((i < this.nodes_hmsc.size()) && (found == false)) {
                hn = (hmsc_node) this.nodes_hmsc.elementAt(i);
                if (hn.identification == dc.goal)
                    found = true;
                else
                    i++;
            }
            // If no node has id goal, the node list stays as it is.
            if (i < this.nodes_hmsc.size())
                this.nodes_hmsc.removeElementAt(i);
        } else // still other predecessors to the goal node
            // same list of edges as before
            new_edges.addAll(le);
        // finally add the new edges of the form [org->successor] to the list
        for (e = s.elements(); e.hasMoreElements();) {
            x = (Integer) e.nextElement();
            new_edges.addElement(new Edge(dc.org, x.intValue()));
            System.out.println("new edge " + dc.org + "->" + x);
        }
        this.edges_hmsc = new_edges;
    }

    /**
     * Repeats until find_a_double_conn finds no edge; the loop tests org > 0, so the -1 sentinel
     * stops it, and so does a found edge whose origin has id 0.
     */
    public void remove_double_conn() {
        Edge dc;

        dc = this.find_a_double_conn();
        while (dc.org > 0) {
            this.remove_dc(dc);
            dc = this.find_a_double_conn();
        }
    }

    /**
     * Keeps every edge whose origin is not source, in order, in a new Vector.
     */
    public void remove_edges_from(int source) {
        Enumeration e;
        Vector result;
        Edge one_edge;

        result = new Vector();
        for (e = this.edges_hmsc.elements();
             e.hasMoreElements();) {
            one_edge = (Edge) e.nextElement();
            if (one_edge.org != source)
                result.addElement(one_edge);
        }
        this.edges_hmsc = result;
    }

    /**
     * Gives each reference node with more than one successor a single outgoing edge to a new
     * connector, which then leads to all of the former successors. For example, reference 3 with
     * edges 3->4 and 3->5 ends with 3->c, c->4 and c->5 for the new connector c.
     */
    public void remove_multi_connected_ref() {
        Enumeration g, e;
        Vector s_list;
        hmsc_node node;
        int size;
        Integer x;
        connect_node cn;

        // find reference nodes with more than one successor
        e = this.nodes_hmsc.elements();
        // New connector ids start at the largest id + 2, above every existing id (a flattened
        // hierarchy has ids beyond its node count). Example: with ids 0 to 5 the first connector is 7.
        size = this.max_node_number() + 1;
        // Connectors are appended while this Enumeration runs; Vector's enumeration reaches them
        // as well, and they are skipped because they are not reference nodes.
        while (e.hasMoreElements()) {
            node = (hmsc_node) e.nextElement();
            if (node instanceof reference_node) {
                // The successor list is taken before remove_edges_from, so the old targets are
                // still known when the connector's edges are added.
                s_list = Edge.successorlist(node.identification, this.edges_hmsc);
                if (s_list.size() > 1) {
                    cn = new connect_node(size + 1, "");
                    size = size + 1;
                    // add the connector node
                    this.nodes_hmsc.addElement(cn);
                    // remove the output transitions of this node
                    this.remove_edges_from(node.identification);
                    // add the arc (org->cn)
                    this.edges_hmsc.addElement(new Edge(node.identification, cn.identification));
                    // add (cn->g)
                    for (g = s_list.elements(); g.hasMoreElements();) {
                        x = (Integer) g.nextElement();
                        this.edges_hmsc.addElement(new Edge(cn.identification, x.intValue()));
                    }
                }
            }
        }

    }

    /**
     * Counts outgoing edges per origin id. Parallel edges each count, and any node kind qualifies,
     * not only connect nodes. The result comes in Hashtable key order, not in edge order. Example:
     * edges 1->2, 1->3 and 4->5 give [1].
     */
    public Vector find_connectors()
    // return a vector containing connectors (nodes with more than one successor)
    {
        Vector con = new Vector();
        Enumeration e;
        Integer origin;
        Hashtable h = new Hashtable();
        int nborg;

        for (e = this.edges_hmsc.elements();
             e.hasMoreElements();) {
            Edge one_edge = (Edge) e.nextElement();
            origin = new Integer(one_edge.org);
            if (h.containsKey(origin)) {
                nborg = ((Integer) h.get(origin)).intValue();
                h.put(origin, new Integer(nborg + 1));
            } else {
                h.put(origin, new Integer(1));
            }
        }
        // insert the origins with more than 1 outgoing transition in the list <con>
        for (e = h.keys(); e.hasMoreElements();) {
            origin = (Integer) e.nextElement();
            nborg = ((Integer) h.get(origin)).intValue();
            if (nborg > 1) {
                con.addElement(origin);
            }
        }
        return (con);
    }

    /**
     * Goals of every edge leaving n, in edge order, repeated for parallel edges.
     */
    public Vector successors(int n) {
        Enumeration e;
        Vector result;

        result = new Vector();
        for (e = this.edges_hmsc.elements();
             e.hasMoreElements();) {
            Edge one_edge = (Edge) e.nextElement();
            if (one_edge.org == n)
                result.add(new Integer(one_edge.goal));
        }
        return (result);
    }

    public Vector acyclic_path(int n) {
        // returns the paths which start at n, contain
        // only once each nodes, and end at a node which
        // has no output arc or a node already on the path
        // identified by its origin node like [1,3,4]
        // vector of oriented acyclic path starting from n
        Vector acyclic = new Vector();
        Vector ogp = new Vector();
        Vector succ;
        Enumeration x;
        Enumeration e;
        int s;
        boolean modified = false;

        // n itself is not put on any path; each path starts at one successor of n, so a path can
        // come back to n and continue from there.
        succ = this.successors(n);
        for (x = succ.elements();
             x.hasMoreElements();) {
            s = ((Integer) x.nextElement()).intValue();
            path p = new path();
            p.add_node(s);
            ogp.addElement(p);
        }
        modified = true;
        // Each round extends every open path by one node. A path ending at a node with no
        // successors goes to acyclic. For each successor already on the path it goes to acyclic
        // again, so a path can appear several times. Each new successor gives an extended copy for
        // the next round. Paths never repeat a node, so the rounds end. Example with 1->2, 2->3
        // and 3->2 from n=1: [2], then [2,3], then [2,3] is kept because 2 is on it.
        while (modified) {
            modified = false;
            Vector newogp = new Vector();
            for (e = ogp.elements();
                 e.hasMoreElements();) {
                path p = (path) e.nextElement();
                int last = p.last();
                succ = this.successors(last);
                if (succ.size() == 0) // end of the path, we put it into acyclic
                    acyclic.addElement(p);
                else {
                    Enumeration f;
                    for (f = succ.elements();
                         f.hasMoreElements();) {
                        Integer node = (Integer) f.nextElement();
                        if (p.contains(node))
                            // no new element from the given path
                            acyclic.addElement(p);
                        else {
                            path pprime = p.copy();
                            pprime.add_node(node.intValue());
                            newogp.add(pprime);
                            modified = true;
                        }
                    }
                }
            }
            ogp = newogp;
        }
        return (acyclic);
    }

    /**
     * Appends to inst1's entries each string of inst2 that is not equal to one in inst1; a string
     * repeated in inst2 but absent from inst1 is added each time. Example: [a,b] and [b,c] give
     * [a,b,c].
     */
    public Vector merge(Vector inst1, Vector inst2)
    // merge the vectors inst1 and inst2 (string)
    {
        Vector result = new Vector();
        result.addAll(inst1);

        for (Enumeration e = inst2.elements();
             e.hasMoreElements();) {
            String current_inst = (String) e.nextElement();
            boolean found = false;
            for (Enumeration f = inst1.elements();
                 f.hasMoreElements() && (found == false);) {
                String one_instance = (String) f.nextElement();
                if (one_instance.compareTo(current_inst) == 0)
                    found = true;
            }
            if (found == false)
                result.add(current_inst);
        }
        return (result);
    }

    /**
     * For each multi-successor node that is a connect node, one bmsc per acyclic path from it is
     * built with hd.path_to_bmsc, and their minimal instances are merged; more than one distinct
     * minimal instance marks the connector. The loop header stops after the first marked
     * connector, so the result holds at most one node.
     */
    public Vector detect_non_local(hmsc_document hd) {
        bmsc b;
        Enumeration e;
        Vector conn_nodes = this.find_connectors();
        Vector noloc = new Vector();
        Vector minimal_instances;
        hmsc_node hn;
        int c;
        boolean found = false;

        for (e = conn_nodes.elements();
             e.hasMoreElements() && (found == false);) {
            found = false;
            c = ((Integer) e.nextElement()).intValue();
            System.out.println(" C = " + c);
            hn = this.find_node(c);
            if (hn instanceof connect_node) {
                System.out.println("Node " + c);
                Vector acyclic_path = this.acyclic_path(c);
                minimal_instances = new Vector();
                for (Enumeration f = acyclic_path.elements();
                     f.hasMoreElements();) {
                    path p = (path) f.nextElement();
                    b = hd.path_to_bmsc(this, p.nodes);
                    Vector mini = b.find_minimal_instances();
                    minimal_instances = this.merge(minimal_instances, mini);
                    if (minimal_instances.size() > 1)
                        found = true;
                }
                if ((found) && (noloc.contains((connect_node) hn) == false))
                    noloc.addElement((connect_node) hn);
            }
        }
        return (noloc);
    }

    /**
     * Keeps the ids of nodelist that have more than one outgoing edge, in nodelist order; a
     * repeated id is kept each time.
     */
    public Vector detect_connectors(Vector nodelist) {
        Vector connectors = this.find_connectors();
        Vector result = new Vector();
        Enumeration e;
        Integer node;

        for (e = nodelist.elements(); e.hasMoreElements();) {
            node = (Integer) e.nextElement();
            if (connectors.contains(node))
                result.add(node);
        }
        return (result);
    }

    /**
     * Each cycle is a Vector of node ids turned into one bmsc b. For every multi-successor node on
     * the cycle, each acyclic path from it becomes a bmsc whose minimal instances must all be
     * instances of b, as checked by instances_included. Checking goes on after a failure, so one
     * message is printed per failing path.
     */
    public boolean detect_confluence(Vector cycle_list, hmsc_document hd) {
        Enumeration e, f, g;
        Vector conn, mini, acyclic;
        int connode;
        bmsc b, bp;

        boolean confluence_detected = false;

        e = cycle_list.elements();
        while (e.hasMoreElements()) // for each cycle
        {
            Vector c = (Vector) e.nextElement();
            b = hd.path_to_bmsc(this, c);
            conn = this.detect_connectors(c);
            f = conn.elements();
            while (f.hasMoreElements()) {
                connode = ((Integer) f.nextElement()).intValue();
                acyclic = this.acyclic_path(connode);
                g = acyclic.elements();
                while (g.hasMoreElements()) {
                    path p = (path) g.nextElement();
                    bp = hd.path_to_bmsc(this, p.nodes);
                    mini = bp.find_minimal_instances();
                    if (b.instances_included(mini) == false) {
                        System.out.println("Node " + connode + " is not simulable");
                        confluence_detected = true;
                    }
                }
            }
        }
        return (confluence_detected);
    }

    // finds the nodes of a partial order with no predecessors
    public static Vector find_min(Vector verts, Vector edges) {
        Vector goals;
        Vector mini;
        Vertex my_event;
        Enumeration e = edges.elements();
        goals = new Vector();
        // Edge targets are boxed as Integers; a vertex is kept when In_Liste does not find it
        // among them and In_Liste_evt does not find it in the result so far.
        while (e.hasMoreElements()) {
            Edge my_edge = (Edge) e.nextElement();
            Integer g = new Integer(my_edge.goal);
            goals.addElement(g);
        }
        mini = new Vector();
        e = verts.elements();

        while (e.hasMoreElements()) {
            my_event = (Vertex) e.nextElement();
            if ((my_event.In_Liste(goals) == false) && (my_event.In_Liste_evt(mini) == false))
                mini.addElement(my_event);
        }
        return (mini);
    }

    /**
     * One edge per pair, from each vertex number of cm to each of nm: 2 and 3 vertices give 6
     * edges, and an empty side gives none.
     */
    public Vector create_conflicts(Vector cm, Vector nm) {
        Vector result = new Vector();
        int xvalue, yvalue;
        Enumeration x = cm.elements();

        while (x.hasMoreElements()) {
            xvalue = ((Vertex) x.nextElement()).number;
            for (Enumeration y = nm.elements();
                 y.hasMoreElements();) {
                yvalue = ((Vertex) y.nextElement()).number;
                result.addElement(new Edge(xvalue, yvalue));
            }
        }
        return (result);
    }

    /**
     * For each vertex of minlist whose instance is not active in c, adds one edge from every
     * inheritance event of c to it. Example: two such vertices and three inheritance events give
     * six edges.
     */
    public Vector create_inheritance(context c, Vector minlist) {
        Vector result;
        int i, j;
        Vertex me;
        Vertex v;
        Edge my_edge;

        result = new Vector();
        for (i = 0; i < minlist.size(); i++) {
            me = (Vertex) minlist.elementAt(i);
            // if me is not an active instance
            // then we link it in the hypergraph with the
            // inheritance vertices
            if (!c.already_active(me.instance())) {
                for (j = 0; j < c.inh_events.size(); j++) {
                    v = (Vertex) c.inh_events.elementAt(j);
                    my_edge = new Edge(v.number, me.number);
                    result.add(my_edge);
                }
            }
        }
        return (result);
    }

    /**
     * Applies the same filter as create_inheritance and returns the vertices themselves.
     */
    public Vector new_inh_vertices(context c, Vector minlist) {
        Vector result;
        int i;
        Vertex me;

        result = new Vector();
        for (i = 0; i < minlist.size(); i++) {
            me = (Vertex) minlist.elementAt(i);
            if (!c.already_active(me.instance()))
                result.addElement(me);
        }
        return (result);
    }

    /**
     * One vertex per instance of m, in m.instances order, made from the last event on that
     * instance with create_vertex and the offset decalage.
     */
    public Vector find_maxi(bmsc m, int decalage) {
        Vector maxi;
        Enumeration e;
        msc_event mev;
        String current_instance;
        maxi = new Vector();
        for (e = m.instances.elements(); e.hasMoreElements();) {
            current_instance = (String) e.nextElement();
            mev = m.find_max_inst(current_instance);
            maxi.addElement(mev.create_vertex(decalage));
            // adds a renumber version of m's events
        }
        return (maxi);
    }

    /**
     * As find_maxi, but from the first event on each instance; the rule builders link these to the
     * left-hand vertices of the same instance.
     */
    public Vector find_mini(bmsc m, int decalage) {
        Vector mini;
        Enumeration e;
        msc_event mev;
        String current_instance;
        mini = new Vector();
        for (e = m.instances.elements(); e.hasMoreElements();) {
            current_instance = (String) e.nextElement();
            mev = m.find_min_inst(current_instance);
            mini.addElement(mev.create_vertex(decalage));
        }
        return (mini);
    }

    public void instance_union(Vector active, Vector current) {
        /**
         * insert at the end of active the elements
         * (strings) of current who are not already in
         * active
         */
        Enumeration e, f;
        String s1, s2;
        // Inserts are held back until the end, so each string of current is checked only against
        // active as given; a string repeated in current but missing from active is appended each
        // time.
        Vector toinsert = new Vector();
        for (e = current.elements();
             e.hasMoreElements();) {
            s1 = (String) e.nextElement();
            boolean found = false;
            for (f = active.elements();
                 f.hasMoreElements() && (found == false);) {
                s2 = (String) f.nextElement();
                if (s1.compareTo(s2) == 0)
                    found = true;
            }
            if (found == false)
                toinsert.addElement(s1);
        }
        active.addAll(toinsert);
    }

    /**
     * For each vertex of vl, adds an edge to the first vertex of mini on the same instance name; a
     * vl vertex with no such partner gets no edge, so the result has at most vl.size() edges.
     */
    public Vector link_vertices_on_i(Vector vl, Vector mini) {
        Vector nedges;
        Enumeration e, f;
        Vertex v1, v2;
        boolean found;
        Edge one_edge;

        nedges = new Vector();
        v1 = new Vertex();
        v2 = new Vertex();
        found = false;
        for (e = vl.elements();
             e.hasMoreElements();) {
            v1 = (Vertex) e.nextElement();
            found = false;
            for (f = mini.elements();
                 (!found) && (f.hasMoreElements());) {
                v2 = (Vertex) f.nextElement();
                if (v1.instance().compareTo(v2.instance()) == 0)
                    found = true;
            }
            if (found) {
                one_edge = new Edge(v1.number, v2.number);
                nedges.addElement(one_edge);
            }
        }
        return (nedges);
    }


    /**
     * Expects exactly one successor of the start node: more makes the program exit, and none makes
     * elementAt(0) throw. The rule maps the start node to a hypergraph holding only a hyperarc to
     * that successor, and the successor is queued with an empty context. nneeded and ctxtneeded
     * grow in step with the right-hand hyperarcs, because compute_rules matches them by index.
     */
    public Rule compute_start_rule(hmsc_node n, int rule_number,
                                   Vector s, Vector nneeded, Vector ctxtneeded) {
        if (s.size() > 1) {
            System.out.println("Compute_Start_Rule");
            System.out.println("More than one start expression ");
            System.exit(-1);
        }
        // creates the left part hyperarc of d
        Hyperarc lp = new Hyperarc(n.identification, 0);
        Vector rphl;
        Hypergraph rp;
        int nodenb;
        Hyperarc rph;
        // creates the right part
        // first the hyperarc
        nodenb = ((Integer) s.elementAt(0)).intValue();
        rph = new Hyperarc(nodenb, 0);
        rphl = new Vector();
        rphl.addElement(rph);

        context current_context = new context(new Vector(), new Vector(), new Vector(), new Vector());
        nneeded.addElement(new Integer(nodenb));
        ctxtneeded.addElement(current_context);

        rp = new Hypergraph(new Vector(), new Vector(), new Vector(), new Vector(), rphl);

        return new Rule(rule_number, lp, rp);
    }

    /**
     * Requires one successor. The left side lists the sorted context events renumbered 1..k. The
     * referenced bmsc's vertices and causalities are numbered from k, and its first event on each
     * instance is linked to the left vertex of that instance. Vertices with no incoming edge get
     * inheritance edges when their instance is not active. With 3 context events, m's vertices are
     * numbered after 3. The right hyperarc carries m's last events to the successor, which is
     * queued with a new context.
     */
    public Rule compute_simple_ref(hmsc_node n, int rule_number,
                                   Vector s, context c, Vector mlist, Vector nneeded, Vector ctxtneeded) {
        Hypergraph rp;
        int nodenb;

        if (s.size() > 1) {
            System.out.println("compute simple ref:");
            System.out.println("More than one successor ");
            System.exit(-1);
        }
        // creates the left part hyperarc of d
        c.sort();
        Vector lpevtlist = new Vector();
        for (int i = 0; i < c.events.size(); i++) {
            Vertex v = (Vertex) c.events.elementAt(i);
            lpevtlist.addElement(new Vertex(i + 1, v.type, v.name, v.MSC));
        }

        Hyperarc lp = new Hyperarc(n.identification, lpevtlist.size(), lpevtlist);

        String mscname = ((reference_node) n).ref;
        // The bmsc is looked up in mlist by the reference node's ref.
        bmsc m = bmsc.find_bmsc(mscname, mlist);
        Vector vl = new Vector();
        vl.addAll(lpevtlist);
        vl.addAll(m.create_vertices(lpevtlist.size()));
        Vector cl = m.create_causalities(lpevtlist.size());
        Vector mini = this.find_mini(m, lpevtlist.size());
        cl.addAll(this.link_vertices_on_i(lpevtlist, mini));
        // find_min runs over the left vertices and m's vertices together.
        Vector min = this.find_min(vl, cl);
        Vector ih = this.create_inheritance(c, min);
        Vector inhv = this.new_inh_vertices(c, min);

        int decalage = lpevtlist.size();
        Vector maxi = find_maxi(m, decalage);
        nodenb = ((Integer) s.elementAt(0)).intValue();
        Hyperarc rph = new Hyperarc(nodenb, 0, maxi);

        Vector rphl = new Vector();
        rphl.addElement(rph);

        // creates the right part of d
        // first the causalities
        // then the vertices
        // finally the inheritance relation
        rp = new Hypergraph(vl, cl, new Vector(), ih, rphl);
        Vector hevts = new Vector();
        hevts.addAll(maxi);
        Vector activ = new Vector();
        activ.addAll(c.act_inst);
        // Active instances become the old ones plus m's instances not yet among them.
        this.instance_union(activ, m.instances);
        // comp init context = insert minimal deleted vertices in
        // blank right hand side & number them
        // No vertices are created
        context current_context = new context(hevts, maxi, inhv, activ);
        current_context.sort();
        current_context.renumber();
        nneeded.addElement(new Integer(nodenb));
        ctxtneeded.addElement(current_context);

        return new Rule(rule_number, lp, rp);
    }

    /**
     * Two or more successors, or none, take this branch. Successors that are end nodes add no
     * hyperarc and no entry to nneeded, which keeps both parallel. A condition or empty successor
     * hands on its own successors. Any other non-reference successor ends the process.
     */
    public Rule compute_connect(hmsc_node n, int rule_number,
                                Vector s, context c, Vector mlist, Vector nneeded, Vector ctxtneeded) {
        Hyperarc lp;
        Hypergraph rp;

        if (s.size() != 1) {
            lp = new Hyperarc(n.identification, 0);
            c.sort();
            Vector evtlist = new Vector();

            for (int i = 0; i < c.events.size(); i++) {
                Vertex vert = (Vertex) c.events.elementAt(i);
                evtlist.addElement(new Vertex(i + 1, vert.type, vert.name, vert.MSC));
            }
            lp = new Hyperarc(n.identification, evtlist.size(), evtlist);
            Vector vlist = new Vector();
            vlist.addAll(evtlist);

            Vector clist = new Vector();

            Vector conflist = new Vector();
            Vector minlist = new Vector();

            Vector rphl = new Vector();
            // Each reference successor's vertices are numbered after all vertices already in
            // vlist: with 2 context events and a first bmsc of 4 vertices, the first branch gets
            // offset 2 and the next offset 6.
            int previous_size = vlist.size();
            for (int k = 0; k < s.size(); k++) {
                int nodenb = ((Integer) s.elementAt(k)).intValue();
                hmsc_node node = this.find_node(nodenb);
                if (node instanceof end_node)
                // a transition to an end node
                // has no node hyperarc nor hypergraph
                ;
                else {
                    if (!(node instanceof reference_node)) {
                        if (node instanceof connect_node)
                            System.out.println("Problem at node " + n.identification);
                        // no events: its successors are added to s and met later in this loop
                        if ((node instanceof condition_node) || (node instanceof empty_node))
                            s.addAll(Edge.successorlist(node.identification, this.edges_hmsc));
                        else
                            System.exit(-1);
                    } else {
                        String mscname = ((reference_node) node).ref;
                        bmsc m = bmsc.find_bmsc(mscname, mlist);

                        Vector vl = m.create_vertices(previous_size);
                        vlist.addAll(vl);
                        Vector cl = m.create_causalities(previous_size);
                        clist.addAll(cl);
	            Vector mini = this.find_mini(m, previous_size);
                        Vector my_clink = this.link_vertices_on_i(evtlist, mini);
                        clist.addAll(my_clink);

                        // computes new minimal vertices and conflicts given new mimimal
                        Vector newmin = this.find_min(vl, cl);
                        // Every minimal vertex of earlier branches is put in conflict with every
                        // new minimal vertex, so the branches exclude each other; the first branch
                        // meets an empty minlist and adds no conflicts.
                        Vector newconf = this.create_conflicts(minlist, newmin);
                        minlist.addAll(newmin);
                        conflist.addAll(newconf);

                        create_inheritance(c, newmin);


                        // compute maximal vertices
                        Vector succ = Edge.successorlist(node.identification, this.edges_hmsc);
                        // The reference successor needs exactly one successor of its own: more
                        // makes the program exit, and none makes elementAt(0) throw.
                        if (succ.size() > 1) {
                            System.out.println("Problem at node " + n.identification);
                            System.exit(-1);
                        }
                        int decalage = previous_size;
                        Vector maxi = find_maxi(m, decalage);
                        // The hyperarc points at the reference node's successor, not at the
                        // reference node, whose events are already in this right side.
                        int hnb = ((Integer) succ.elementAt(0)).intValue();
                        Hyperarc rph = new Hyperarc(hnb, 0, maxi);
                        rphl.addElement(rph);

                        Vector hevts = new Vector();
                        hevts.addAll(maxi);
                        // comp init context = insert minimal deleted vertices in
                        // blank right hand side & number them
                        // No vertices are created
                        context current_context = new context(hevts, maxi, newmin, m.instances);
                        current_context.sort();
                        current_context.renumber();
                        nneeded.addElement(new Integer(hnb));
                        ctxtneeded.addElement(current_context);
                        previous_size = vlist.size();
                    }
                }
            }
            // The right side has the left vertices, all branch vertices and causalities, the
            // conflicts, and one hyperarc per reference successor in the order nneeded was filled.
            rp = new Hypergraph(vlist, clist, conflist, new Vector(), rphl);
        } else // only one successor: the context is handed on to it unchanged
        {
            c.sort();
            Vector evtlist = new Vector();
            for (int i = 0; i < c.events.size(); i++) {
                Vertex vert = (Vertex) c.events.elementAt(i);
                evtlist.addElement(new Vertex(i + 1, vert.type, vert.name, vert.MSC));
            }
            lp = new Hyperarc(n.identification, evtlist.size(), evtlist);
            Hyperarc rph = new Hyperarc(((Integer) s.elementAt(0)).intValue(), 0, evtlist);
            Vector rphl = new Vector();
            rphl.addElement(rph);
            nneeded.addElement(s.elementAt(0));
            ctxtneeded.addElement(c.copy());

            rp = new Hypergraph(evtlist, new Vector(), new Vector(), new Vector(), rphl);
        }
        return new Rule(rule_number, lp, rp);
    }

    /**
     * The right side repeats the left vertices and holds no hyperarc, so derivation stops here and
     * nothing is queued.
     */
    public Rule compute_end_rule(hmsc_node n, int rule_number,
                                 context c) {
        // create left part
        c.sort();
        Vector lpevtlist = new Vector();
        for (int i = 0; i < c.events.size(); i++) {
            Vertex v = (Vertex) c.events.elementAt(i);
            lpevtlist.addElement(new Vertex(i + 1, v.type, v.name, v.MSC));
        }

        Hyperarc lp = new Hyperarc(n.identification, lpevtlist.size(), lpevtlist);
        Hypergraph rp;

        // creates the right part of rule d
        // with no inheritance and no hyperarc
        rp = new Hypergraph(lpevtlist, new Vector(), new Vector(), new Vector(), new Vector());

        return new Rule(rule_number, lp, rp);
    }

    /**
     * done and contextdone are parallel: the result is true when some index holds nodenum with a
     * context that compare() finds equal to current_context.
     */
    public boolean already_studied(Vector done, int nodenum,
                                   Vector contextdone, context current_context) {
        boolean result = false;
        int i = 0;
        for (Enumeration e = done.elements();
             e.hasMoreElements() && (result == false); ) {
            int n = ((Integer) e.nextElement()).intValue();
            if (n == nodenum) {
                context ctxt = (context) contextdone.elementAt(i);
                if (ctxt.compare(current_context))
                    result = true;
            }
            i++;
        }
        return (result);
    }

    public int find_context_number(Vector done, int nodenum,
                                   Vector contextdone, context current_context) {
        boolean result = false;
        int ctnb = -1;
        int i = 0;
        for (Enumeration e = done.elements();
             e.hasMoreElements() && (result == false); ) {
            int n = ((Integer) e.nextElement()).intValue();
            if (n == nodenum) {
                context ctxt = (context) contextdone.elementAt(i);
                if (ctxt.compare(current_context)) {
                    result = true;
                    ctnb = i;
                }
            }
            i++;
        }
        return (ctnb);
    }

    /**
     * Dispatches on the node kind. Each builder appends a queued node and its context to nneeded
     * and ctxtneeded in the order it adds right-hand hyperarcs.
     */
    public Rule compute_a_rule(int rule_number, Vector mlist, hmsc_node n,
                               context current_context, Vector nneeded, Vector ctxtneeded) {
        Rule r = new Rule();
        Vector s;

        // Node kinds not listed keep the Rule built by the no-argument constructor.
        if (n instanceof end_node)
            r = this.compute_end_rule(n, rule_number, current_context);
        else {
            if (n instanceof start_node) {
                s = Edge.successorlist(n.identification,this.edges_hmsc);
                r = compute_start_rule(n,rule_number,s,nneeded,ctxtneeded);
            }
            else {
                if (n instanceof connect_node) {
                    s = Edge.successorlist(n.identification,this.edges_hmsc);
                    r = this.compute_connect(n, rule_number, s, current_context,
                            mlist, nneeded, ctxtneeded);
                } else if ((n instanceof condition_node) || (n instanceof empty_node)) {
                    // condition and empty nodes have no events: the rule of their only successor,
                    // or a connector's rule over their successors
                    s = Edge.successorlist(n.identification, this.edges_hmsc);
                    // With one successor, that successor's rule is built under this rule number,
                    // so the condition or empty node adds no rule of its own; a chain of such
                    // nodes is followed recursively.
                    if (s.size() == 1)
                        r = this.compute_a_rule(rule_number, mlist, this.find_node(((Integer) s.elementAt(0)).intValue()),
                                current_context, nneeded, ctxtneeded);
                    else
                        r = this.compute_connect(n, rule_number, s, current_context,
                                mlist, nneeded, ctxtneeded);
                }

                else // n is a reference node
                if (n instanceof reference_node) {
                    s = Edge.successorlist(n.identification, this.edges_hmsc);
                    // check number of successors
                    if (s.size() == 1)
                        r = this.compute_simple_ref(n, rule_number, s, current_context,
                                mlist, nneeded, ctxtneeded);
                    else {
                        System.out.println("Reference node " + n.identification +
                                "with more than one successor: use a connector");
                        System.exit(-1);
                    }
                }
            }
        }
        // The left hyperarc takes the rule number, whichever builder made the rule.
        r.lp.identity = rule_number;
        return (r);
    }

    public Grammar compute_rules(int start, Vector mlist) {
        // vector or nodes not yet processed
        Vector todo = new Vector();
        Vector contextodo = new Vector();

        // vector of nodes already processed
        Vector done = new Vector();
        Vector contextdone = new Vector();

        // vector of rules being created
        Vector rules = new Vector();

        // list of nodes and context which
        // will need rules

        Vector ctxtneeded = new Vector();
        Vector nneeded = new Vector();

        todo.addElement(new Integer(start));
        contextodo.add(new context(new Vector(), new Vector(), new Vector(), new Vector()));

        int node_number;
        hmsc_node n;
        context nctxt;

        // nodes have not been all treated
        while ((todo.size() > 0)) {
            node_number = ((Integer) todo.elementAt(0)).intValue();
            System.out.println(" before find node ");
            n = this.find_node(node_number);
            System.out.println(" after find node ");
            todo.removeElementAt(0);
            nctxt = (context) contextodo.elementAt(0);
            System.out.println(" after find context ");
            contextodo.removeElementAt(0);
            {
                ctxtneeded = new Vector();
                nneeded = new Vector();
                System.out.println(" after find context element ");
                Rule r = this.compute_a_rule(rules.size(), mlist, n, nctxt,
                        nneeded, ctxtneeded);
                System.out.println(" after rule computation ");

                rules.addElement(r);
                // The current pair enters done before its needs are resolved, so a hyperarc back
                // to the same node and context gets this rule's own number.
                done.addElement(new Integer(node_number));
                contextdone.addElement(nctxt);
                int fcn;
                Hyperarc h;
                // The i-th need belongs to the i-th right-hand hyperarc of r.
                for (int i = 0; i < nneeded.size(); i++) {
                    int nb = ((Integer) nneeded.elementAt(i)).intValue();
                    context ct = (context) ctxtneeded.elementAt(i);
                    // study the number
                    fcn = this.find_context_number(done, nb, contextdone, ct);
                    if (fcn != -1) // the number is already done
                    {
                        // The hyperarc number is fcn
                        h = (Hyperarc) r.rp.hyperarc_list.elementAt(i);
                        h.identity = fcn;
                    } else {
                        fcn = this.find_context_number(todo, nb, contextodo, ct);
                        if (fcn != -1) // already to do, so its rank is here
                        {
                            // The hyperarc number is fcn
                            h = (Hyperarc) r.rp.hyperarc_list.elementAt(i);
                            h.identity = fcn + done.size();
                        } else {
                            todo.addElement(new Integer(nb));
                            contextodo.addElement(ct);
                            h = (Hyperarc) r.rp.hyperarc_list.elementAt(i);
                            h.identity = done.size() + todo.size() - 1;
                        }
                    }
                }
            }
        }
        // Rule 0 is the one built for the start node.
        return new Grammar("test", rules.size(), 0, rules);
    }

    /**
     * Prints the graph in Graphviz dot syntax to standard output, nodes first and then every edge
     * in black.
     */
    public void drop_dot() {
        System.out.println("digraph " + this.name + "{ ");
        hmsc_node hn;

        Enumeration e = this.nodes_hmsc.elements();
        while (e.hasMoreElements()) {
            hn = (hmsc_node) e.nextElement();
            hn.drop_dot();
        }
        for (e = this.edges_hmsc.elements();
             e.hasMoreElements(); ) {
            Edge one_edge = (Edge) e.nextElement();

            one_edge.drop_dot("[color = black]");
        }

        System.out.println("}");
    }

    /**
     * The file is opened in append mode, so repeated calls add graphs one after another to the
     * same file. On an IOException only the message is printed.
     */
    public void drop_dot(String filename) {
        try {
            FileOutputStream mif = new FileOutputStream(filename, true);
            OutputStreamWriter out = new OutputStreamWriter(mif);
            this.write_dot("digraph " + this.name + "{ \n", out);
            this.write_dot("size = \"10,10\"\n", out);
            this.write_dot("label =" + this.name + "\n", out);
            Edge one_edge;

            hmsc_node hn;
            Enumeration e = this.nodes_hmsc.elements();
            while (e.hasMoreElements()) {
                hn = (hmsc_node) e.nextElement();
                hn.drop_dot_file(out);
            }
            for (e = this.edges_hmsc.elements();
                 e.hasMoreElements(); ) {
                one_edge = (Edge) e.nextElement();
                one_edge.drop_dot_file("[color = black]\n", out);
            }

            this.write_dot("}\n", out);
            out.close();
        } catch (IOException x) {
            System.out.println("Can not Save MSC\n" + x.getMessage());
        }
    }

    /**
     * Writes one character at a time; an IOException on a character is ignored, and writing goes
     * on with the next character.
     */
    public void write_dot(String s, OutputStreamWriter out) {
        for (int i = 0; i < s.length(); i++) {
            try {
                out.write(s.charAt(i));
            } catch (IOException e) {
            }
        }
    }


    /**
     * Prints the name, then each node and each edge through their own drop methods, then a line of
     * asterisks.
     */
    public void drop() {
        System.out.println(this.name);
        hmsc_node hn;
        Enumeration e = this.nodes_hmsc.elements();
        while (e.hasMoreElements()) {
            hn = (hmsc_node) e.nextElement();
            hn.drop();
        }

        e = this.edges_hmsc.elements();
        while (e.hasMoreElements()) {
            Edge one_edge = (Edge) e.nextElement();

            one_edge.drop();
        }
        System.out.println("****************");
    }


}
