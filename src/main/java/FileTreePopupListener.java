import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.io.File;

/**
 * Reacts to clicks on the file tree: a double click runs the hierarchy's action, and on press or
 * release the import item is enabled only when the root is selected.
 */
public class FileTreePopupListener extends MouseAdapter{
	
	sofatGUI1 sfg;
	
	public FileTreePopupListener(sofatGUI1 s) {
		sfg = s;
	}
        @Override
	public void mouseClicked(MouseEvent e){
		int mouseClick = e.getClickCount();
		if(mouseClick == 2) {
                    sfg.theVar.theFileHeirarchy.doubleClickAction(e);
                }
	}
        @Override
	public void mouseReleased(MouseEvent e){
		File root = (File)sfg.theVar.theFileHeirarchy.getFileModel().getRoot();
		File selectedNode = (File) sfg.theVar.theFileHeirarchy.getFileTree().getLastSelectedPathComponent();
		// With no selection the event is consumed, but the root comparison below is still false,
		// so import ends up disabled.
		if(selectedNode == null)
			e.consume();
		if(root.equals(selectedNode)){
			sfg.theVar.importFile.setEnabled(true);
			checkPopup(e);
		}
		else{
			sfg.theVar.importFile.setEnabled(false);
			checkPopup(e);
			
		}
	}
        @Override
	public void mousePressed(MouseEvent e){
		// The popup trigger comes on press on some platforms (X11) and on release on others.
		mouseReleased(e);
	}
        @Override
	public void mouseEntered(MouseEvent e){
	}
        @Override
	public void mouseExited(MouseEvent e){
	}

        /**
         * The popup shows only when this event is the platform's popup trigger, at the click
         * position.
         */
        private void checkPopup (MouseEvent e) {
            if(e.isPopupTrigger()){
                sfg.theVar.projectTreePopup.show(e.getComponent(), e.getX(),e.getY());
            }
        }
}
