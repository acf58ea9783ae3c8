import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

/**
 * Shows the editor's popup (Cut, Paste, Copy, Find) at the mouse on the popup trigger.
 */
public class EditorPopListener extends MouseAdapter {
    sofatGUI1 sfg;

    public EditorPopListener(sofatGUI1 s) { sfg = s; }

    /** the trigger comes on press on some platforms and on release on others */
    public void mousePressed(MouseEvent e) {
        checkPopup(e);
    }

    public void mouseReleased(MouseEvent e) {
        checkPopup(e);
    }

    private void checkPopup(MouseEvent e) {
        if (e.isPopupTrigger())
            sfg.theVar.editorPopup.show(e.getComponent(), e.getX(), e.getY());
    }
}
