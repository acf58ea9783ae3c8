/*
 * Unfolds the shared grammar from its rule 1 a chosen number of times, then renders the resulting
 * hypergraph with the external dot command or shows it in a Swing window. The sofatGUI1 object
 * sits in a static field set by the three-argument constructor, so one must be built before unfold
 * or the static display runs.
 */
import java.awt.ScrollPane;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;

import javax.swing.JFrame;

public class GrammarUnfold {
	static Displayer d = null;
	static JFrame mainWindow;
	static ScrollPane scp;
	static sofatGUI1 sfg;
	String option;	
	int i;	
	int depth;
	
	public GrammarUnfold(){
		
	}

	/**
	 * Because sfg is static, every construction replaces the GUI seen by all instances and by
	 * display.
	 */
	public GrammarUnfold(sofatGUI1 s, int d, String action){
		sfg  = s;
		option = action;
		depth = d;
	}

	public static void display(Hypergraph hg){
		d = new Displayer("",hg);
		scp = new ScrollPane(ScrollPane.SCROLLBARS_ALWAYS);
		scp.add(d);
		String s = new String("State");
		mainWindow = new JFrame(s);
		mainWindow.setBounds(300,300,sfg.theVar.screenSize.width/2,sfg.theVar.screenSize.height/2);
		mainWindow.setLocation(300,300);
		mainWindow.setContentPane(scp);
		mainWindow.addWindowListener(new WindowAdapter() {
			public void windowClosing(WindowEvent e) {
				mainWindow.setVisible(false);
			}
		});
		mainWindow.setVisible(true);
		// Called after setVisible, pack resizes the frame to the scroll pane's preferred size,
		// replacing the half-screen size set above.
		mainWindow.pack();
	}
	
	public void unfold(){
		String format = sfg.theVar.preferenceDialog.getGraphicalOutputFormat();	
		String result = "";
		try {	
			sfg.theVar.theGrammar.remove_useless_rules();		
		    Rule r = sfg.theVar.theGrammar.find_rule(1);
			// Unfolding works on a copy of rule 1's right-hand side, taken after useless rules are
			// dropped.
			Hypergraph current_state = r.rp.copy();			
			for (i=0;i<depth;i++){
			    current_state.unfold(sfg.theVar.theGrammar);
			    // Each round unfolds once and then replaces the causal edges with Edge.coverage of
			    // them; a depth of 0 leaves the copy as it was.
			    current_state.caus = Edge.coverage (current_state.caus);
			}
            if (option.compareTo("dot") == 0){	
            	String fileName = sfg.theVar.resultDirectory.getPath()+sfg.theVar.platformFileSeparator+sfg.theVar.primaryMSC+"_GrammarUnfolding";
	    		result += current_state.drop_dot();
                sfg.theVar.grammarUnfoldingFile = new File(fileName+".dot");
    			FileWriter fw = new FileWriter(sfg.theVar.grammarUnfoldingFile);
    			BufferedWriter bfw = new BufferedWriter(fw);
    			bfw.write(result);
    			bfw.close();  
    			// waitFor blocks until dot exits, so the rendered file exists before it is opened.
    			Runtime.getRuntime().exec(new String[] {"dot", "-T"+format, "-o", fileName+"."+format, fileName+".dot"}).waitFor();
        		sfg.theVar.logArea.append(sfg.theVar.platformLineSeparator+" The file"+fileName+"."+format+" is saved in the result directory "+sfg.theVar.platformLineSeparator);
        		BareBonesBrowserLaunch.openURL(fileName+"."+format);
         	} else{
         		display (current_state);
         	}
		} catch (Exception x){
    		sfg.theVar.logArea.append(sfg.theVar.platformLineSeparator+"Problem in generating grammar unfoldings " + x.getMessage()+sfg.theVar.platformLineSeparator);
    	}				
	}				
}
