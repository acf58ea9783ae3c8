/*
 * Swing panel that shows a list of strings in a frame and lets another thread block in get_value
 * until the user double-clicks an entry, then returns the selected string. The mouse listener and
 * get_value meet on the lock object mono: a double-click calls notify, which wakes a waiting
 * get_value. update_values swaps in a new JList with the same double-click handling. The
 * SofatFunction constructor also adds a stop button that hides the simulation frames and calls
 * buildMSC.
 */
import java.awt.BorderLayout;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

/**
* This  Panel contains a JList and a button to stop the simulation.
* The method <code>get_value</code> waits for a double click and returns
* the value selected by the user.
*
*/ 
public class list extends JPanel { 
    private JFrame parentFrame ; /** frame the list is shown in */ 
    private JList lst ; 
    boolean newchoice =false ; 
    Object mono = new Object() ;

    public list(SofatFunction sfm,Vector v) {
	// Puts the list in the simulation control frame first, so parentFrame is set before the stop
	// button's handler can use it.
	this(sfm.sfg.theVar.simulationControlFrame, v);
	sfm.sfg.theVar.stopSimulation = new JButton("Stop Simulation");
	sfm.sfg.theVar.stopSimulation.addActionListener(new ActionListener(){
		public void actionPerformed(ActionEvent e){
				parentFrame.setVisible(false);
				sfm.sfg.theVar.simulationFrame.setVisible(false);
				sfm.buildMSC();	
			}

		});

	/* the panel for the button */ 

	JPanel buttonPane = new JPanel(); 

	buttonPane.setLayout(new BoxLayout(buttonPane, BoxLayout.X_AXIS));

	buttonPane.setBorder(BorderFactory.createEmptyBorder(0, 10, 10, 10));

	buttonPane.add(Box.createHorizontalGlue());

	buttonPane.add(sfm.sfg.theVar.stopSimulation);
	
	parentFrame.getContentPane().add(buttonPane,BorderLayout.SOUTH); 
}

    /**
     * The list alone, in the centre of frame (simugui).
     */
    public list(JFrame frame,Vector v) {
	parentFrame = frame;
	lst = new JList(v) ;
	lst.addListSelectionListener(new ListSelectionListener() {
		public void valueChanged(ListSelectionEvent e) {
		   
		    System.out.println(" The event source"+e.getSource()) ;
		}
	    }) ;
	// Only a double-click counts as a choice; single clicks only change the selection.
	lst.addMouseListener(new MouseAdapter() {  
		public synchronized  void mouseClicked(MouseEvent e) {
		    if (e.getClickCount() == 2) {
			
			System.out.println(getClass().getName()+" "+"dbl clic") ;

			newchoice =true ;
			synchronized (mono) {mono.notify();}  ;
		    }
		}
	    });

	Container contentPane = parentFrame.getContentPane();
	contentPane.add(lst,BorderLayout.CENTER); 
}

    /**
     * Blocks until a double-click notifies mono, so it must run on a thread other than the Swing
     * event thread that delivers the click. A double-click made before the wait starts is not
     * remembered, because notify only wakes threads already waiting.
     */
    public String get_value() {
	newchoice = false ; 
	synchronized (mono) {try
	    {
		mono.wait(); 
	    }
	catch ( InterruptedException exc ){} }
	
	return (String) lst.getSelectedValue() ;
}

    public void update_values(Vector v) {
	String[] data = new String[v.size()] ; 
	/* make the new list and redo the pack */ 
	parentFrame.getLocation() ; 
	parentFrame.getContentPane().remove(lst) ; 
	lst = new JList(v) ;
	
	lst.addMouseListener(new MouseAdapter() {
		public void mouseClicked(MouseEvent e) {
		    if (e.getClickCount() == 2) {
			newchoice =true ; 
			synchronized (mono) {mono.notify();}  ;
		    }
		    
		}
	    });	   
	// With BorderLayout, adding without a constraint places the new list in the centre, where the
	// old one was.
	parentFrame.getContentPane().add(lst) ; 
	parentFrame.pack() ; 
	   
    };


    /**
     * Opens an empty titled window and exits at once.
     */
    public static void main(String args[]) throws Exception { 
	    // Une fenêtre cadre 
	    String s = new String("Testing list") ; 
	    JFrame monCadre = new JFrame(s); 	    
	    
	    monCadre.setLocation(200,200) ; 
	    monCadre.pack(); 
	    monCadre.setVisible(true);
	    System.out.println(s) ;
	    System.exit(0);
     } 
}
