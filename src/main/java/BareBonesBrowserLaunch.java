import java.awt.Desktop;
import java.awt.GraphicsEnvironment;
import java.io.File;
import java.net.URI;

import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

/**
 * Opens a file or an address with the desktop's own application. It works on its own thread, so
 * the caller never waits, and a failure is only reported, never thrown.
 */
public class BareBonesBrowserLaunch {

    public static void openURL(final String url) {
        Thread t = new Thread(new Runnable() {
                public void run() {
                    launch(url);
                }
            });
        // a viewer that never returns must not keep the program alive
        t.setDaemon(true);
        t.start();
    }

    /** java.awt.Desktop where it supports the action, else xdg-open */
    static void launch(String url) {
        try {
            boolean web = url.startsWith("http:") || url.startsWith("https:");
            if (Desktop.isDesktopSupported()) {
                Desktop d = Desktop.getDesktop();
                try {
                    if (web && d.isSupported(Desktop.Action.BROWSE)) {
                        d.browse(new URI(url));
                        return;
                    }
                    if (!web && d.isSupported(Desktop.Action.OPEN)) {
                        d.open(new File(url));
                        return;
                    }
                } catch (Exception e) {
                    // the desktop has no viewer for it: xdg-open may still have one
                }
            }
            Process p = new ProcessBuilder("xdg-open", url).redirectErrorStream(true)
                .redirectOutput(ProcessBuilder.Redirect.INHERIT).start();
            if (p.waitFor() != 0)
                report("No application could open " + url);
        } catch (Exception e) {
            report("Could not open " + url + ": " + e.getMessage());
        }
    }

    /** console message, plus a dialog that does not wait for the user when there is a screen */
    static void report(final String message) {
        System.err.println(message);
        if (GraphicsEnvironment.isHeadless())
            return;
        SwingUtilities.invokeLater(new Runnable() {
                public void run() {
                    JDialog d = new JOptionPane(message, JOptionPane.WARNING_MESSAGE)
                        .createDialog("Open");
                    d.setModal(false);
                    d.setVisible(true);
                }
            });
    }
}
