/*
 * Listens to mouse events on the MSC tree and, when one is the platform's popup trigger, sets
 * which popup menu items are enabled from the selected node and its parent before showing the list
 * menu. Press, click and release all go to checkPopup because platforms differ in which of them is
 * the popup trigger.
 */
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.tree.DefaultMutableTreeNode;

public class MousePopupListener extends MouseAdapter {
	sofatGUI1 sfg;
	
    public MousePopupListener(sofatGUI1 s){
    	sfg = s;
    }

    public void mousePressed(MouseEvent e) {
        checkPopup(e);
    }

    public void mouseClicked(MouseEvent e) {
        checkPopup(e);
    }

    public void mouseReleased(MouseEvent e) {
        checkPopup(e);
    }

    private void checkPopup(MouseEvent e) {
    	DefaultMutableTreeNode selectedNode;
        if (e.isPopupTrigger()) { //if the event shows the menu
        	// JTree returns null here when nothing is selected, which leads to the last branch.
        	selectedNode  = (DefaultMutableTreeNode)sfg.theVar.mscTree.getLastSelectedPathComponent();
        	if (selectedNode != null ){
                if (selectedNode.isLeaf()) {
                	if (selectedNode != null) {
                		// A leaf under HMSCS cannot be split and one under BMSCS can; under any
                		// other parent the items keep their previous state, but the menu is still
                		// shown.
                		if (selectedNode.getParent().toString().equals("HMSCS")) { // only BMSC can be splitted
                        	sfg.theVar.splitMSC.setEnabled(false);
                        	sfg.theVar.subMSCFile.setEnabled(true);
                        } else if (selectedNode.getParent().toString().equals("BMSCS")) { 
                        	sfg.theVar.splitMSC.setEnabled(true);
                        	sfg.theVar.subMSCFile.setEnabled(true);
                        }
                	    //display the popup menu
                		sfg.theVar.mscListMenu.show(e.getComponent(), e.getX(), e.getY());
                	}
                }
                else if (selectedNode.isRoot() || selectedNode.toString().equals("HMSCS") || selectedNode.toString().equals("BMSCS")) 
                {
                	// The root and the two group nodes get no menu, only a log line; other inner
                	// nodes are ignored.
                	sfg.theVar.viewGraphicalOutput.setEnabled(false);
                    sfg.theVar.logArea.append(sfg.theVar.platformLineSeparator+" No action allowed, select leaf nodes "+sfg.theVar.platformLineSeparator); 
                }
        	} else { // no node selected
        		// With no selection the menu is still shown, with the split, sub-MSC, generate and
        		// current-process items disabled.
        		sfg.theVar.splitMSC.setEnabled(false);
        		sfg.theVar.subMSCFile.setEnabled(false);
        		sfg.theVar.graphicalViewOfMSC.setEnabled(true);
        		sfg.theVar.generateGraphicalView.setEnabled(false);
        		sfg.theVar.viewGraphicalOutput.setEnabled(true);
        		sfg.theVar.currentGraphicalProcessFile.setEnabled(false);
        		sfg.theVar.otherGraphicalFile.setEnabled(true);
        	    //display the popup menu
        		sfg.theVar.mscListMenu.show(e.getComponent(), e.getX(), e.getY());
        		sfg.theVar.logArea.append(sfg.theVar.platformLineSeparator+" No node selected "+sfg.theVar.platformLineSeparator); 
        	}
        }
    } 
}
