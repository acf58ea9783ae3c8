/*
 * Builds the automaton of reachable states of the loaded grammar and writes it to a file.
 * Exploration starts from the validated right part of rule 1; each state taken from the work list
 * has every minimal event fired on a copy, and the copy is revalidated and looked up in the
 * automaton. Unknown states are added and queued, known ones are reused, and in both cases a
 * transition labelled with the event name is recorded. The result is written in aut form or in the
 * default form, chosen by the format string, and the outcome is reported in the log area.
 */
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.util.Enumeration;
import java.util.Vector;

public class StateExploration{
    
    sofatGUI1 sfg;
    String explorationResult ="";
    int explorationLimit;
    String explorationFormat;
    
    public StateExploration() {
        
    }
    
    public StateExploration(sofatGUI1 s, int limitSelected, String format) {
        sfg = s;
        explorationLimit = limitSelected;
        explorationFormat = format;
    }
    
    public void explore() {
        byte[] buffer = new byte[80];
        
        sfg.theVar.theGrammar.remove_useless_rules();
        Automata aut = new Automata();
        
        Rule r = sfg.theVar.theGrammar.find_rule(1);
        Hypergraph h = r.rp.copy();
        h.valid_state(sfg.theVar.theGrammar);
        State current_state = new State(h,-1);
        int numstate = aut.add_state(current_state);
        
        Vector toexplore = new Vector();
        toexplore.addElement(current_state);
        
        Vector minlist;
        boolean keepon;
        
        // A limit of zero or less means no bound on the number of states.
        if(explorationLimit>0){
            keepon = (toexplore.size()>0) && (aut.nbstates < explorationLimit);
        }else{
            keepon = (toexplore.size()>0);
        }
        
        while ( keepon ) {
            current_state = aut.give_head(toexplore);
            toexplore = aut.give_tail(toexplore);
            minlist = current_state.body.min_events();
            
            Enumeration e = minlist.elements();
            while(e.hasMoreElements()) {
                Vertex evt = (Vertex)e.nextElement();
                State a_state = current_state.copy();
                a_state.body.execute_event(evt.number,sfg.theVar.theGrammar);
                a_state.body.valid_state(sfg.theVar.theGrammar);
                
                // find_state returning -1 means no equal state exists yet; only then is the state
                // added and queued, so each state is expanded once.
                numstate = aut.find_state(a_state);
                if( numstate == -1) {
                    numstate = aut.add_state(a_state);
                    toexplore.addElement(a_state);
                }
                Transition t = new Transition(current_state.number, evt.name, numstate);
                aut.add_transition(t);
            }
            
            // The limit is checked only between expansions, so one state can push the count past
            // it: at 9 states with limit 10, a state with 4 new successors ends at 13.
            if(explorationLimit>0){
                keepon = (toexplore.size()>0) && (aut.nbstates < explorationLimit);
            }else{
                keepon = (toexplore.size()>0);
            }
        }
        // Only the exact string "aut" selects the aut output; any other format uses drop.
        if(explorationFormat.equals("aut")){
            explorationResult = aut.drop_aut();
        }else{
            explorationResult = aut.drop();
        }
        
        // File name is stateExploration_ plus the primary MSC name, with the format string as
        // extension.
        sfg.theVar.stateExplorationFile = new File(sfg.theVar.resultDirectory.getPath()+sfg.theVar.platformFileSeparator+"stateExploration_"+sfg.theVar.primaryMSC+"."+explorationFormat);
        
        try {
            FileWriter fw = new FileWriter(sfg.theVar.stateExplorationFile);
            BufferedWriter bfw = new BufferedWriter(fw);
            fw.write(explorationResult);
            // Closing the BufferedWriter also closes the FileWriter underneath; any failure is
            // logged, not thrown.
            bfw.close();
            sfg.theVar.logArea.append(sfg.theVar.platformLineSeparator+" The file is in the result directory "+sfg.theVar.platformLineSeparator);
            sfg.theVar.logArea.append("Exploration result file "+sfg.theVar.stateExplorationFile.getName()+" is saved in Result directory");
        } catch (Exception ex) {
            sfg.theVar.logArea.append(sfg.theVar.platformLineSeparator+" The trouble in writing state exploration file is "+ex.getMessage());
        }
    }
    
}
