/*
 * Forwards the frame's window-closing event to sofatGUI1.thisWindowClosing, which saves through
 * acPer, writes preferences and exits.
 */
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

final class WindowCloseListener extends WindowAdapter {
    final sofatGUI1 frame;

    WindowCloseListener(sofatGUI1 gui) {
        frame = gui;
    }

    public void windowClosing(WindowEvent evt) {
        frame.thisWindowClosing(evt);
    }
}
