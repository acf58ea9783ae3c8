/*
 * Snaps a moved internal frame back to its saved bounds, picked by matching the frame's title, so
 * the five named panels stay fixed; hide, resize and show events do nothing. Frames and rectangles
 * come from the GUI's shared variables object.
 */
import java.awt.event.ComponentEvent;
import java.awt.event.ComponentListener;

public class MyComponentListener implements ComponentListener {
	sofatGUI1 sfg;
	public MyComponentListener(sofatGUI1 s) {
		sfg=s;
	}
	@Override
	public void componentHidden(ComponentEvent e) {
		
	}

	@Override
	public void componentMoved(ComponentEvent e) {
		// The event source is cast to MyInternalFrame, so this listener must only be added to such
		// frames; any other title leaves the frame where it was moved.
		if(((MyInternalFrame)e.getSource()).getTitle().equals("Project Heirarchy")){
			
			sfg.theVar.fileTreeFrame.setBounds(sfg.theVar.fileTreeLocation);
		}
		else if(((MyInternalFrame)e.getSource()).getTitle().equals("MSC List")){
			sfg.theVar.mscTreeFrame.setBounds(sfg.theVar.mscTreeLocation);
		}
		else if(((MyInternalFrame)e.getSource()).getTitle().equals("Editor")){
			sfg.theVar.editorFrame.setBounds(sfg.theVar.editorFrameLocation);
		}
		else if(((MyInternalFrame)e.getSource()).getTitle().equals("Result")){
			sfg.theVar.resultFrame.setBounds(sfg.theVar.resultFrameLocation);
		}
		else if(((MyInternalFrame)e.getSource()).getTitle().equals("Log")){
			
			sfg.theVar.logFrame.setBounds(sfg.theVar.logFrameLocation);
		}
	}

	@Override
	public void componentResized(ComponentEvent e) {
		
	}

	@Override
	public void componentShown(ComponentEvent e) {
		
	}

}
