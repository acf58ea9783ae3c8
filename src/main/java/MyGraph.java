import java.util.Enumeration;
import java.util.Vector;

public class MyGraph {
    /**
     * End nodes are those with no successors, or whose only successor is the node itself while it
     * is also its own root.
     */
    public boolean checkConnected(Vector components) {
        // The first task is to get the end nodes of the flow graph.
        // For this we consider all the components and take in nodes that have
        // zero out deg or nodes with self loops
        Enumeration elems = components.elements();
        Vector temp = new Vector();
        Vector nodes = new Vector();
        // The following logic obtains the set of end nodes
        while (elems.hasMoreElements()) {
            Vector v = (Vector) elems.nextElement();
            nodes.addAll(v);
            
            System.out.println("comm graph chk");
            
            Enumeration nodeElems = v.elements();
            while (nodeElems.hasMoreElements()) {
                node n = (node) nodeElems.nextElement();
                System.out.println("The node is " + n.name + " successor count is " + n.successor.size()+" root is "+n.root);
                if (n.successor.size() == 0) {
                    temp.addElement(n);
                } else {
                    if (n.successor.size() == 1 && n.name.equals(n.root) && n.name.equals(n.successor.elementAt(0))) {
                        temp.addElement(n);
                    }
                }
            }
        }

        // For every node in the above set we check if the first element with
        // successors has this node as a successor
        elems = components.elements();
        // For each end node, only the first entry with successors is examined. The check fails
        // unless that entry names the end node, ignoring case, as a successor other than itself.
        // With no end nodes the result is true.
        boolean connectedComp = false;
        Enumeration e = temp.elements();
        while (e.hasMoreElements()) {
            node n = (node) e.nextElement();
            elems = nodes.elements();
            while (elems.hasMoreElements()) {
                node other = (node) elems.nextElement();
                if (other.successor.size() > 0) {
                    Enumeration t = other.successor.elements();
                    while (t.hasMoreElements()) {
                        if (n.name.equalsIgnoreCase("" + t.nextElement()) && !n.name.equals(other.name)) {
                            connectedComp = true;
                            break;
                        }
                    }
                    if (!connectedComp) {
                        return false;
                    } else {
                        connectedComp = false;
                    }
                    break;
                }
            }
        }

        return true;
    }
}
