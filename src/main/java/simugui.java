/*
 * Interactive simulator for a graph grammar: the constructor parses a grammar file and removes
 * useless rules. startSim then takes rule 1's right part as the initial state and repeatedly fires
 * the event the user picks. A list window shows the current minimal events, and a second window
 * draws the state; both live in static fields shared by the static helpers. create_min_list must
 * run before get_number or drop_min_list, since both use the list it creates.
 */
import java.awt.ScrollPane;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.Enumeration;
import java.util.StringTokenizer;
import java.util.Vector;

import javax.swing.JFrame;

public class simugui {
static list dsp;
static Displayer displayer;
static JFrame mainWindow ;
static ScrollPane scp;
/**
 * Stays null when the file is not found, because the constructor then only prints a message.
 */
Grammar grammar = null;
    public simugui (String filename) 
	throws ParseException,IOException {
        try {
           FileInputStream monfichier =
                        new FileInputStream(filename);
           new sim_gram(monfichier);
           try {
              grammar = sim_gram.read_grammar();
              grammar.remove_useless_rules();
              monfichier.close();
           }
           catch (ParseException x) {
	   monfichier.close();
	   throw x;
           }
        } catch (FileNotFoundException x) {
           System.out.println(
               "file "+filename+" not found");
        }
    };

   public void startSim() {
            Rule r = grammar.find_rule(1);
	    Hypergraph current_state=r.rp.copy();
	    current_state.valid_state(grammar);
	    display(current_state);
	    Vector minlist = current_state.min_events();
	    create_min_list(minlist);
	    int num_event=-1;
	    try {num_event = get_number(); }
	    catch (IOException x) {
	    }
	    // The loop ends when get_number throws IOException, because num_event is reset to -1
	    // before each read.
	    while (num_event>=0) {
	    	current_state.execute_event(num_event,grammar);
	    	// valid_state is reapplied after every firing, as at start, before the state is
	    	// displayed and the new minimal list is computed.
	    	current_state.valid_state(grammar);
		display(current_state);
	        minlist = current_state.min_events();
		drop_min_list(minlist);
	    	num_event=-1;
	    	try {num_event = get_number(); }
	    	catch (IOException x) {
	    	}
	    }
   }
   public static void drop_min_list(Vector vertices){
        Vector evtlist = new Vector();
        String s;
        Enumeration enumeration = vertices.elements();
        while (enumeration.hasMoreElements()) {
            Vertex one_vertex = (Vertex)enumeration.nextElement();
            // Entries read "number : name", the form that get_number parses back.
            s = new String(one_vertex.number+" : "+one_vertex.name);
            evtlist.add(s);
        }
        dsp.update_values(evtlist);
   }
   public static void create_min_list(Vector vertices){
        String s = new String("Select an event to fire");
        JFrame monCadre = new JFrame(s) ;
        monCadre.setLocation(200,200);
        Vector evtlist = new Vector();
        Enumeration enumeration = vertices.elements();
        while (enumeration.hasMoreElements()) {
            Vertex one_vertex = (Vertex)enumeration.nextElement();
            s = new String(one_vertex.number+" : "+one_vertex.name);
            evtlist.add(s);
        }
        // The list widget is created only here; later rounds refresh it through drop_min_list.
        dsp = new list(monCadre, evtlist);
        monCadre.pack();
        monCadre.setVisible(true);
   }
   public static int get_number() throws IOException {
	String ligne = new String(dsp.get_value());
	// Takes the text before the first colon; for example, "7 : p_!(m,q)" gives "7", whose first
	// token parses to 7.
	int i = ligne.indexOf(":");
	String s = ligne.substring(0,i);
        StringTokenizer st = new StringTokenizer(s);
        return Integer.parseInt(st.nextToken());
    };
    public static void display (Hypergraph hg) {
	// The first call builds the scrolled State window; later calls swap a new Displayer for the
	// old one in the same pane.
	if (displayer == null) {
	     displayer = new Displayer("",hg);
	   scp = new ScrollPane(ScrollPane.
					SCROLLBARS_ALWAYS);
	   scp.add(displayer);
	     String s = new String("State");
	     mainWindow = new JFrame(s);
	     mainWindow.setLocation(300,300);
	     mainWindow.setSize(200,200);
	     mainWindow.setContentPane(scp);
	     mainWindow.addWindowListener(displayer);
	     mainWindow.setVisible(true);
	} else {
	     mainWindow.getLocation();
	     mainWindow.getSize();
	     scp.remove(displayer);
	     displayer = new Displayer("",hg);
	     scp.add(displayer);
	     mainWindow.setContentPane(scp);
	}
	mainWindow.pack();
    };
  public static void main(String[] args)
	  throws IOException, ParseException {
 // reads from command line and build the grammar
 byte [] buffer = new byte[80];
                if (args.length < 1) {
		 System.out.println("Graph grammar simulator");
		 System.out.println("java simugui  <nomfich>.gram\n");
             } else {
		 // opens the file to be parsed   
		 try {
          // Opening and closing the file first checks that it exists; any exception from here on
          // ends the program with status -1.
          new FileInputStream(args[0]).close();
          simugui s = new simugui(args[0]);
	  s.startSim();
            } catch (Exception x) {
		System.exit(-1);
            }
	}
    }
}
