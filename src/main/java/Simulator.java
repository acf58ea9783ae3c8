/*
 * Runs an interactive simulation of a grammar on its own thread: the constructor opens the file,
 * run parses it with the parser kept in the shared SofatFunction, drops useless rules and calls
 * startSim. startSim takes the right part of rule 1 as the starting state, shows it in a State
 * window and lists its minimal events in a selection window; each chosen event is executed, the
 * state is revalidated and both windows refresh. The list, displayer, scroll pane and
 * SofatFunction are static, so every Simulator shares one set of windows. create_min_list must run
 * before drop_min_list or get_number, which use the list it builds.
 */
import java.awt.ScrollPane;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.Enumeration;
import java.util.StringTokenizer;
import java.util.Vector;

import javax.swing.JFrame;

public class Simulator extends Thread implements ActionListener {
    
    /**
     * Selection list built by create_min_list and read by get_number; null until that first call.
     */
    static list dsp;
    static Displayer d;
    static JFrame mainWindow;
    static ScrollPane scp;
    Grammar g = null;
    FileInputStream monfichier;
    
    static SofatFunction sfm;
    static String currentEvent = "";
    
    public Simulator(String filename, SofatFunction s) throws ParseException, IOException {
        sfm = s;
        try {
            // A missing file is logged and rethrown, so the caller does not start the thread.
            monfichier = new FileInputStream(filename);	    
        } catch(FileNotFoundException x) {
            sfm.sfg.theVar.logArea.append("file "+filename+" not found \n\n");
            throw x;
        }
    }
    
    public void actionPerformed(ActionEvent e){
        
    }
    
    public void run() {
        try {
            // The parser lives in sfm and is built once; later runs reuse it by pointing it at the
            // new file.
            if(!sfm.parserInitiated){
                sfm.myParser = new sim_gram(monfichier);
                sfm.parserInitiated = true;
            }
            else {
                sfm.myParser.ReInit(monfichier);
            }
            g = sfm.myParser.read_grammar();
            
            g.remove_useless_rules();
            
            startSim();
            // Reached only after the selection loop ends; a parse error skips to the handler,
            // which closes the file itself.
            monfichier.close();
        }
        catch(ParseException x) {
            sfm.sfg.theVar.logArea.append("Problem in simulating is "+x.getMessage()+"\n\n");
            try { monfichier.close(); } catch (IOException io_e) { }
        } catch(IOException e) {
            sfm.sfg.theVar.logArea.append("The file could not be closed "+e.getMessage()+"\n\n");
        }
    }
    
    public void startSim() {
        
        // The simulation starts from the right-hand side of rule 1, made a valid state before
        // display.
        Rule r = g.find_rule(1);
        Hypergraph current_state = r.rp.copy();
        current_state.valid_state(g);
        display(current_state);
        Vector minlist = current_state.min_events();
        create_min_list(minlist);
        
        
        // Starts at -1 so that an IOException from get_number leaves a negative number and the
        // loop below is skipped.
        int num_event = -1;
        
        try {
            num_event = get_number();
        } catch (IOException io_e) { }
        
        
        
        // Any negative event number ends the simulation.
        while(num_event >=0) {
            System.out.println("Curr event "+ sfm.sfg.theVar.currentEvents);
            System.out.println(" Add event " );
            // The chosen entry text is recorded in simulationEvents before the event is executed.
            sfm.sfg.theVar.simulationEvents.add(sfm.sfg.theVar.currentEvents);
            current_state.execute_event(num_event,g);
            current_state.valid_state(g);
            display(current_state);
            minlist = current_state.min_events();
            // Refreshes the existing selection list with the new minimal events instead of opening
            // another window.
            drop_min_list(minlist);
            
            num_event = -1;
            
            try {
                num_event = get_number();
            } catch (IOException io_e) { }
        }
        
    }
    
    
    public static void drop_min_list(Vector v) {
        
        Vector evtlist = new Vector();
        String s;
        Enumeration e = v.elements();
        
        while(e.hasMoreElements()) {
            Vertex one_vertex = (Vertex)e.nextElement();
            // Entries have the form "number : name"; get_number depends on this to read the event
            // number back.
            s = new String(""+one_vertex.number+" : "+one_vertex.name);
            evtlist.add(s);
        }
        
        dsp.update_values(evtlist);
    }
    
    public static void create_min_list(Vector v) {
        String s = new String("Select an event to fire");
        sfm.sfg.theVar.simulationControlFrame = new JFrame();
        sfm.sfg.theVar.simulationControlFrame.setTitle(s);
        sfm.sfg.theVar.simulationControlFrame.setLocation(200,200);
        Vector evtlist = new Vector();
        
        Enumeration e = v.elements();
        while(e.hasMoreElements()) {
            Vertex one_vertex = (Vertex)e.nextElement();
            s = new String(""+one_vertex.number+" : "+one_vertex.name);
            evtlist.add(s);
        }
        
        // Sets the static list used by get_Event, get_number and drop_min_list.
        dsp = new list(sfm, evtlist);
        sfm.sfg.theVar.simulationControlFrame.pack();
        sfm.sfg.theVar.simulationControlFrame.setVisible(true);
        
    }
    
    public static String get_Event() {
        
        String event = "";
        event = new String(dsp.get_value());
        
        return event;
        
    }
    
    public static int get_number() throws IOException {
        
        
        sfm.sfg.theVar.currentEvents = new String(dsp.get_value());
        // The number is the text before the first colon: "12 : P_send" gives "12 ", trimmed to 12
        // by the tokenizer; an entry with no colon makes substring throw.
        int i = sfm.sfg.theVar.currentEvents.indexOf( ":" );
        String s;
        s = sfm.sfg.theVar.currentEvents.substring(0,i);
        System.out.println("Event id: "+ sfm.sfg.theVar.currentEvents );
        StringTokenizer st = new StringTokenizer(s);
        
        return Integer.parseInt(st.nextToken());
        
    }
    
    public static void display(Hypergraph hg) {
        
        // The first call builds the State window; later calls keep that frame and only swap in a
        // new Displayer for the new state.
        if(d == null) {
            d = new Displayer("", hg);
            scp = new ScrollPane(ScrollPane.SCROLLBARS_ALWAYS);
            scp.add(d);
            String s = new String("State");
            sfm.sfg.theVar.simulationFrame = new JFrame();
            sfm.sfg.theVar.simulationFrame.setTitle(s);
            sfm.sfg.theVar.simulationFrame.setLocation(300,300);
            sfm.sfg.theVar.simulationFrame.setSize(200,200);
            sfm.sfg.theVar.simulationFrame.setContentPane(scp);
            sfm.sfg.theVar.simulationFrame.addWindowListener( new WindowAdapter() {
                public void windowClosing(WindowEvent evt) {
                    System.out.println("this.windowClosing, event="+evt);		
                }
            });
            
            // The Displayer also receives the frame's window events.
            sfm.sfg.theVar.simulationFrame.addWindowListener(d);
            sfm.sfg.theVar.simulationFrame.setVisible(true);
        }
        else {
            sfm.sfg.theVar.simulationFrame.getLocation();
            sfm.sfg.theVar.simulationFrame.getSize();
            sfm.sfg.theVar.simulationFrame.setVisible(true);
            // The old Displayer is removed before the new one is added, so the scroll pane holds
            // one view at a time.
            scp.remove(d);
            d = new Displayer("",hg);
            scp.add(d);
            sfm.sfg.theVar.simulationFrame.setContentPane(scp);
        }
        sfm.sfg.theVar.simulationFrame.pack();
    }
}
