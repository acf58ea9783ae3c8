/*
 * Analyses an HMSC file and converts it into a graph grammar. After parsing, it rejects cyclic
 * references between HMSCs and flattens the hierarchy. It then checks the first HMSC for empty or
 * unbounded cycles, confluence and non-local choice, reporting each on the console. Finally it
 * computes grammar rules from that HMSC, cleans them and writes them to toto.simu.
 */
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.util.Enumeration;
import java.util.Vector;

public class slim {
public static void main(String[] args) throws Exception{
   boolean emptycycle = false;
   if (args.length < 1) {
	     System.out.println("SLIM V 0.0");
	     System.out.println("java slim <nomfich>.hmsc\n");
   } else {
   // opens the file to be parsed	
       try {
          FileInputStream monfichier =
                        new FileInputStream(args[0]);
	  try{
	     new hparse(monfichier);
	     hmsc_document hd  = hparse.hmsc();
	     monfichier.close();
	     // Checking the reference structure
	     System.out.println(" Building reference graph"); 
	     Vector refgraph = hd.build_reference_graph();
	     // A cyclic reference graph is printed, and the program exits before flattening.
	     if (hd.detect_cfc(refgraph)) {
		System.out.println("Cyclic referencing");
		string_edge.drop_reference_graph(refgraph);
		System.exit(-1);
	     };
	     System.out.println("Flattening Hierarchy"); 
	     // Splatting
	     hd.splat(refgraph);
	     // now cycle analysis.
	     hmsc h1;
	     h1 = (hmsc)hd.hlist.elementAt(0);
	     // select the initial hmsc
	     h1 = (hmsc)hd.hlist.elementAt(0);
	     cycles cycle_finder = new cycles(h1.max_node_number()+1,h1.edges_hmsc);
	     System.out.println ("Cycles found");
	     Vector mycycles = cycle_finder.find_cycles();
             Enumeration enumeration = mycycles.elements();
             while (enumeration.hasMoreElements()) {
               Vector path = (Vector)enumeration.nextElement();
	       cycles.print_path(path);
	       // Each cycle is turned into a bMSC: an empty one sets emptycycle, and a failed
	       // communication_ack check is reported as unbounded.
	       bmsc path_bmsc = hd.path_to_bmsc(h1,path);
	       if (path_bmsc.is_empty()){
		   System.out.println ("Empty cycle");
		   emptycycle = true;
	       };
	       if (! path_bmsc.
		          communication_ack()) {
		     System.out.println ("Unbounded cyclic behaviour");
		}
	     }
	     // Confluence checking
	     // ---------------------
	     if (h1.detect_confluence(mycycles,hd)) {
	     	System.out.println("Confluence detected");
	     } else {
	     	System.out.println("No Confluence");
	     };
	     // Local choice checking
	     // ---------------------
	     Vector vnoloc = h1.detect_non_local(hd);
	     if (vnoloc.size()>0)
		System.out.println(" Non local choice detected");
	     else
		System.out.println("All choices are local");
	     // The two simplifications run only when no cycle was empty.
	     if (!emptycycle){
		h1.remove_double_conn();
		h1.remove_multi_connected_ref();
	     };
	     // the main hmsc is named hmsc[0]
	     Grammar grammar= 
		h1.compute_rules(0,hd.mlist);
	     grammar.remove_useless_rules();
	     grammar.unfold_between_conflicts();
	     grammar.drop_simu("toto.simu");
	  } catch (ParseException x) {
             System.out.println("Exiting.");
	     // The stream is closed before the parse error is rethrown.
	     monfichier.close();
             throw x;
	  }
       } catch (FileNotFoundException x) {
          System.out.println("File not found");
	  System.exit(-1);
      }
   }
}
}
