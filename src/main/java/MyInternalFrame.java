/*
 * Titled internal frame that cannot be resized or closed, only maximized and iconified.
 */
import javax.swing.JInternalFrame;

public class MyInternalFrame extends JInternalFrame {

    public MyInternalFrame(String frameName) {
        super(frameName,
                false, //resizable
                false, //closable
                true, //maximizable
                true);//iconifiable


    }
}
