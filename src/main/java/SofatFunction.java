/*
 * Runs the analysis pipeline for a message sequence chart document and posts each finding into the
 * GUI's result tree. SyntaxAnalysis parses the file into hd, wraps a lone bMSC in a generated
 * hmsc, then checks references and instance declarations. PropertyAnalysis re-parses that file,
 * flattens the copy and writes its reports to PropertyAnalysis.txt; mscCheck shares its open
 * writer and properties list. BuildGrammar and Normalize turn the flattened hmsc into grammar
 * files, and Simulate starts a simulator thread on the first one. buildMSC turns the recorded
 * simulation events back into an MSC file.
 */
import java.awt.Font;
import java.awt.event.ItemEvent;
import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.StringTokenizer;
import java.util.Vector;

import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JMenuItem;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeCellRenderer;

/**
 * Holds the state passed between the analysis steps. SyntaxAnalysis sets hd. PropertyAnalysis
 * flattens a fresh parse of it into flat and sets emptycycle. BuildGrammar needs both and sets g
 * and gramfile. Normalize needs g, and Simulate needs gramfile.
 */
public class SofatFunction extends JFrame {
	String newline;

	/**
	 * Grammar made by BuildGrammar; Normalize unfolds it again and builds a separate normalized
	 * grammar from its rules.
	 */
	Grammar g;

	/**
	 * Set by PropertyAnalysis when some cycle of the flattened hmsc yields an empty bMSC; while it
	 * is true, BuildGrammar skips removing double connections and multi-connected references.
	 */
	boolean emptycycle;

	/**
	 * Filled by buildMSC with one entry per send or receive event, in event order, alongside
	 * destination and message.
	 */
	Vector sources;

	Vector destination;

	Vector message;

	/**
	 * True once the parse in SyntaxAnalysis succeeds, false after a ParseException.
	 */
	boolean is_syntactically_correct;

	/**
	 * Result returned by splat during PropertyAnalysis.
	 */
	boolean has_single_root;

	/**
	 * True when check_references reports nothing, false otherwise.
	 */
	boolean correct_referencing;

	boolean has_cyclic_referencing;

	boolean is_local_choice;

	boolean is_bounded;

	boolean is_star_connected;

	boolean is_confluent;

	/**
	 * Report lines gathered by PropertyAnalysis and mscCheck; recreated at the start of each
	 * PropertyAnalysis run.
	 */
	public Vector properties;
	public File propertyAnalysis;
	public FileWriter fw;
	/**
	 * Writer for PropertyAnalysis.txt; mscCheck prints through it, so mscCheck must only run while
	 * PropertyAnalysis has it open.
	 */
	public PrintWriter pw;
	sim_gram myParser;
	/**
	 * Running simulator thread; Simulate stops a live one before replacing it.
	 */
	transient Simulator s;
	boolean  parserInitiated=false;

	/**
	 * Grammar file written by BuildGrammar and read by Simulate; Normalize writes to a file of its
	 * own and leaves this one unchanged.
	 */
	File gramfile;
	/**
	 * Created on the first parse; later parses go through hparse.ReInit on a new stream, and
	 * results are read through the static hparse.hmsc().
	 */
	private hparse parser;
	hmsc_document hd;
	/** the file SyntaxAnalysis parsed into hd, and the document PropertyAnalysis flattened */
	File parsed;
	hmsc_document flat;
	/**
	 * Reference graph built by PropertyAnalysis; detect_cfc and splat read it, and it is logged
	 * when referencing is cyclic.
	 */
	Vector refgraph;
	
	public sofatGUI1 sfg;
	
	public SofatFunction(sofatGUI1 s) {
		
		sfg = s;
		newline = sfg.theVar.platformLineSeparator;
	}
	
	/**
	 * Adds primaryValue as a heading under the syntax node when mainRoot equals "SyntaxAnalysis"
	 * ignoring case, and under the property node otherwise, with each string of results as a
	 * child. Callers clear results after each call so the next heading does not repeat them.
	 */
	public void setResultsTree(String mainRoot, String primaryValue,
			Vector results) {
		DefaultTreeCellRenderer renderer = (DefaultTreeCellRenderer) this.sfg.theVar.resultTree
				.getCellRenderer();
		JLabel temp1 = new JLabel();
		DefaultMutableTreeNode temp = null;
		DefaultMutableTreeNode primaryNode = null;
		// Counts the children of the new heading from 0, so the result strings keep their order.
		int numberOfChildNodes = 0;
		DefaultMutableTreeNode root = null;

		if (mainRoot.equalsIgnoreCase("SyntaxAnalysis")) {
			root = this.sfg.theVar.syntacticalNode;
		} else
			root = this.sfg.theVar.propertyNode;

		renderer.setFont(new Font("", Font.PLAIN, 12));
		primaryNode = new DefaultMutableTreeNode(primaryValue);
		// The heading's position comes from the counter in theVar, which advances by one per
		// heading whichever root receives it.
		this.sfg.theVar.resultTreeModel.insertNodeInto(primaryNode, root,
				this.sfg.theVar.numberOfChildNodes);
		this.sfg.theVar.numberOfChildNodes++;
		if (results.size() != 0) {
			Enumeration e = results.elements();
			while (e.hasMoreElements()) {
				String s = (String) e.nextElement();
				temp = new DefaultMutableTreeNode(s);
				this.sfg.theVar.resultTreeModel.insertNodeInto(temp, primaryNode, numberOfChildNodes);
				numberOfChildNodes++;
			}
		}

		// Empties the result panel and adds the scroller back under the name Result so the updated
		// tree is shown.
		this.sfg.theVar.result.removeAll();
		this.sfg.theVar.result.add("Result", this.sfg.theVar.resultScroller);
	}

	/**
	 * Parses f into hd, reusing the parser through ReInit once it exists. Any exception only
	 * prints its message; if the parse itself fails, hd keeps its earlier value.
	 */
	public void parserGenerator(File f) {
		try {
				FileInputStream mf = new FileInputStream(f);
				
				if (this.parser != null)
				{
					hparse.ReInit(mf);
				}
				else
				{
				  this.parser = new hparse(mf);	
				}
				
				getParser();
				
				hd = hparse.hmsc();
				mf.close();
			} catch (Exception ex) {
				  System.out.println(" Prob  in generating parser is " + ex.getMessage());
				
				 }
	}

	public hparse getParser()
	{
		return this.parser;	
	}
	
	/*
	 *  Copies the given file into the temp folder, inserting after its first
	 *  line an hmsc that references the first bMSC. Returns the new file,
	 *  or null on failure. Called at Syntax Analysis.
	 */
	public File writeTempHmscFile(File f)
	{
		// Counts lines read: 0 means the first line, 1 means the spot where the generated hmsc
		// goes.
		int count=0;
		try
		{
			FileReader fr = new FileReader(f);
			BufferedReader bfr = new BufferedReader(fr);
			// The copy keeps the source file's name inside the temp folder, and FileWriter
			// overwrites an earlier copy there.
			File write = new File(this.sfg.theVar.tempFolderPath+this.sfg.theVar.platformFileSeparator+f.getName());
			FileWriter fw = new FileWriter(write);
			BufferedWriter bfw = new BufferedWriter(fw);
			String line = bfr.readLine();
			while (line != null) 
			{
				if(count==0) {
				  bfw.write(line);
				  count++;
				  line = bfr.readLine();	
				  continue;
				}
				// Before the second source line, writes an hmsc named TempHmsc whose expression
				// runs the first bMSC of hd and then ends. hd must already hold the first parse. A
				// one-line file ends the loop before this point and gets no hmsc.
				if(count==1) {
				  bfw.write("msc TempHmsc;" + this.sfg.theVar.platformLineSeparator);
				  bfw.write("expr L1;" + this.sfg.theVar.platformLineSeparator);
				  bfw.write("L1: "+((bmsc) hd.mlist.elementAt(0))
							.name+" seq"+ " (L2);" + this.sfg.theVar.platformLineSeparator + this.sfg.theVar.platformLineSeparator);
				  bfw.write("L2: end;" + this.sfg.theVar.platformLineSeparator+ this.sfg.theVar.platformLineSeparator );
				  bfw.write("endmsc;" + this.sfg.theVar.platformLineSeparator+ this.sfg.theVar.platformLineSeparator );
				}
				count++;
				bfw.write(line+this.sfg.theVar.platformLineSeparator);
				line = bfr.readLine();
			}
			bfr.close();
			bfw.close();
			return write;
		} catch(Exception ex) { System.out.println("Problem");}
		
		return null;
	}
	
	/**
	 * Parses f and reports to the tree: a syntax error, or reference results followed by
	 * instance-declaration results. Property analysis stays enabled only if both checks return
	 * empty vectors.
	 */
	public void SyntaxAnalysis(File f) {
		Vector results = new Vector();
		String unreferencedMscs = "";

		sfg.theVar.logArea.append(this.sfg.theVar.platformLineSeparator + "Starting Syntax Analysis" + this.sfg.theVar.platformLineSeparator);
		try {
			FileInputStream mf = new FileInputStream(f);
			try {
				if (this.parser != null)
				{
					hparse.ReInit(mf);
				}
				else
				{
				  parser = new hparse(mf);	
				}
				
				getParser();
				hd = hparse.hmsc();
				// parsed records the file hd came from, so PropertyAnalysis later re-parses the
				// same text, including the generated wrapper.
				parsed = f;
				// a document holding only a single bMSC gets a wrapping hmsc
				if(hd.hlist.size()==0){
					if(hd.mlist.size()==1)
					{
						File temp = writeTempHmscFile(f);
						parsed = temp;
						
						FileInputStream fis = new FileInputStream(temp);
						hparse.ReInit(fis);
						getParser();
						hd = hparse.hmsc();		
						fis.close();
						sfg.theVar.logArea.append("parser  chnage");
					}
					else if(hd.mlist.size()>1) {
						sfg.theVar.logArea.append("Cannot create separate file for the basic msc" +
								this.sfg.theVar.platformLineSeparator);
						sfg.theVar.logArea.append("There are more than 1 basic msc" + this.sfg.theVar.platformLineSeparator);
						sfg.theVar.logArea.append("Order in which to execute is not known." + 
								this.sfg.theVar.platformLineSeparator );
						}
						
				}
				is_syntactically_correct = true;
				
				mf.close();
							
				setResultsTree("SyntaxAnalysis", "Correct Syntax", results);
				this.sfg.theVar.syntaxAnalysisDone =  true;
				sfg.theVar.resultDisplay.setEditable(false);
				Vector v = hd.check_references();
				// Each unresolved reference becomes a child of one "References Non Existent"
				// heading and turns property analysis off.
				if (v.size() != 0) {
					correct_referencing = false;
					for (int i = 0; i < v.size(); i++) {
						results.add((String) (v.elementAt(i)));
						
					}
					setResultsTree("SyntaxAnalysis", "References Non Existent",
					        results);
					results.removeAllElements();
					this.sfg.theVar.enablePropertyAnalysis = false;
					this.sfg.theVar.syntaxAnalysisDone = true;
				} 
				else {
					setResultsTree("SyntaxAnalysis", "References Match", results);
					this.sfg.theVar.syntaxAnalysisDone = true;
					this.sfg.theVar.enablePropertyAnalysis = true;
					correct_referencing = true;
				}

				v = hd.check_bmscs();
				if (v.size() != 0) {
					// results is cleared inside this loop, so each undeclared-instance entry gets
					// its own heading.
					for (int i = 0; i < v.size(); i++) {
						results.add((String) (v.elementAt(i)));
						setResultsTree("SyntaxAnalysis","Not declared instances",results);
						results.removeAllElements();
						this.sfg.theVar.enablePropertyAnalysis = false;
						this.sfg.theVar.syntaxAnalysisDone = true;
					}
				} 
				else {
					setResultsTree("SyntaxAnalysis", "All bMSC checked",
					        results);
					this.sfg.theVar.syntaxAnalysisDone = true;
					// Only keeps the flag as it is, so a reference failure above still blocks
					// property analysis.
					if (this.sfg.theVar.enablePropertyAnalysis)
						this.sfg.theVar.enablePropertyAnalysis = true;
				}
				
				System.out.println(" Syntax Analysis result " + this.sfg.theVar.syntaxAnalysisDone);
				// Reached only when parsing succeeds; a ParseException leaves firstTimeAnalysis
				// unchanged.
				this.sfg.theVar.firstTimeAnalysis = false;

			} catch (ParseException x) {
				mf.close();
				// Breaks the parser message at the first space from its midpoint onward. For a
				// 30-character message with its first space from index 15 onward at index 17,
				// characters 0 to 16 come first, then two newlines, then the rest starting with
				// that space.
				int index = x.getMessage().indexOf(" ",
				        x.getMessage().length() / 2);
				String newMessage = x.getMessage().substring(0, index) + "\n"
				        + "\n";
				newMessage = newMessage + x.getMessage().substring(index,
				        x.getMessage().length());

				results.add(newMessage);
				setResultsTree("SyntaxAnalysis", "Syntax error", results);
				results.removeAllElements();
				this.sfg.theVar.enablePropertyAnalysis = false;
				this.sfg.theVar.syntaxAnalysisDone = true;
				is_syntactically_correct = false;
			}
		} catch (IOException x) {
			sfg.theVar.logArea.append(this.sfg.theVar.platformLineSeparator + " Can not open file" +
			        this.sfg.theVar.platformLineSeparator);
		}

	}

	public void PropertyAnalysis() {
		// splat flattens the hmscs in place: a fresh parse is flattened for BuildGrammar, and hd
		// stays as the file holds it for the views and the MSC List
		hmsc_document shown = hd;
		// Re-parsing overwrites hd, so hd is kept in shown and restored at the end, even after an
		// exception.
		parserGenerator(parsed);
		flat = hd;
		emptycycle = false;
		// The report is rewritten on every run, in the result directory.
		propertyAnalysis = new File(this.sfg.theVar.resultDirectory.getPath() +this.sfg.theVar.platformFileSeparator + "PropertyAnalysis.txt");
		try {
			fw = new FileWriter(propertyAnalysis);
			pw = new PrintWriter(fw);
			properties = new Vector();
			Vector results = new Vector();
			refgraph = hd.build_reference_graph();
			// detect_cfc returning true means cyclic referencing: flattening and every check are
			// skipped, the graph is logged, and propertyAnalysisDone is still set.
			if (!hd.detect_cfc(refgraph)) {
				// splat flattens the fresh parse held in hd, which is the same object as flat;
				// afterwards the first hmsc is the flattened root, and it is drawn to a dot file.
				has_single_root = hd.splat(refgraph,this.sfg.theVar.logArea,this.sfg);
				hmsc h = (hmsc) hd.hlist.elementAt(0);
				
				h.drop_dot(this.sfg.theVar.resultDirectory + this.sfg.theVar.platformFileSeparator
						+ "flattened_" + h.name + ".dot");
				Enumeration nodes = h.nodes_hmsc.elements();
				while (nodes.hasMoreElements()) {
					hmsc_node node = (hmsc_node) nodes.nextElement();
				}
				this.sfg.theVar.primaryMSC = h.name;
				// mscCheck relies on pw and properties created above.
				mscCheck(h);
				
				Vector vnoloc = h.detect_non_local(hd);
				
				// Each non-local choice node gets its own heading, file line and properties entry.
				if (vnoloc.size()>0) {
					Enumeration nonLocalElems = vnoloc.elements();
					while(nonLocalElems.hasMoreElements()) {
						connect_node hn = (connect_node)nonLocalElems.nextElement();
						setResultsTree("PropertyAnalysis","Non Local Choice Node: {" + hn.name + "} in msc "
								+ hn.parentHmsc, results);
						pw.println("Non Local Choice Node: {" + hn.name + "} in msc "
								+ hn.parentHmsc);
					properties.addElement("Non Local Choice Node: {" + hn.name + "} in msc "
							+ hn.parentHmsc);
					
					System.out.println(" The non local choices node " + hn.identification + " " + hn.name + " "
							+ hn.parentHmsc);
					
					results.removeAllElements();
					}
					
				} else {
					setResultsTree("PropertyAnalysis", "Local Choice", results);
					pw.println("Local Choice");
					properties.addElement("Local Choice");
					results.removeAllElements();
					
				}

				h = (hmsc) hd.hlist.elementAt(0);
				// Sizes the cycle finder as highest node number plus one, so node numbers index it
				// directly; nodes numbered 0 to 7 give 8.
				cycles c = new cycles(h.max_node_number() + 1, h.edges_hmsc);
				Vector mycycles = c.find_cycles();
				// A true result from detect_confluence is reported as "Can't Simulate".
				if (h.detect_confluence(mycycles, hd)) {
					setResultsTree("PropertyAnalysis", "Can't Simulate", results);
					pw.println("Can't Simulate");
					properties.addElement("Can't Simulate");
					results.removeAllElements();
				} else {
					setResultsTree("PropertyAnalysis", "Can Simulate", results);
					pw.println("Can Simulate");
					properties.addElement("Can Simulate");
					results.removeAllElements();
				}

				bmsc b = null;
				// Each cycle is logged and turned into a bMSC along its path; every empty one adds
				// an "Empty cycle" entry and sets emptycycle for BuildGrammar.
				Enumeration e = mycycles.elements();
				while (e.hasMoreElements()) {
					Vector v = (Vector) e.nextElement();
					cycles.output_path(this.sfg.theVar.logArea, v);
					
					b = hd.path_to_bmsc(h, v);
					if (b.is_empty()) {
						setResultsTree("PropertyAnalysis", "Empty cycle",
						        results);
						pw.println("Empty cycle");
						properties.addElement("Empty cycle");
						emptycycle = true;
					}
				}
				
				// Lists each bMSC as name-bound and reports the largest as the hmsc's bound.
				// Bounds 2 for A and 5 for B give "root-5", then "A-2" and "B-5". With no bMSCs
				// the hmsc line shows 0.
				Vector boundVals = new Vector();  // to store the string for individual msc bound
				e = hd.mlist.elements();
				int highBound = 0;
				while(e.hasMoreElements()) {
					b = (bmsc) e.nextElement();
					int bound = b.bound();
					boundVals.addElement(b.name + "-" + bound);
					if(highBound < bound) highBound = bound;
				}
				results.addElement(((hmsc) hd.hlist.elementAt(0)).name + "-" + highBound);
				pw.println(((hmsc) hd.hlist.elementAt(0)).name + "-" + highBound);
				results.addAll(boundVals);
				properties.addAll(results);
				setResultsTree("PropertyAnalysis","Bounds",results);
				results.removeAllElements();
				
				// The file gets the hmsc bound line first, then one line per bMSC, with no
				// heading.
				e = boundVals.elements();
				while (e.hasMoreElements()) {
					pw.println(e.nextElement() + "");
				} 

			} 
			else {
				sfg.theVar.logArea.append(this.sfg.theVar.platformLineSeparator + "Cyclic referencing" +
					this.sfg.theVar.platformLineSeparator);
				string_edge.output_reference_graph(this.sfg.theVar.logArea, refgraph);
			}
			
			pw.close();
			this.sfg.theVar.propertyAnalysisDone = true;
		} catch (Exception e) {
			if (pw != null)
				pw.close();
		}
		hd = shown;

	
	}

	/**
	 * Reports whether the flattened hmsc is globally cooperative and regular. Tarjan's algorithm
	 * finds the strongly connected components of the hmsc graph. For each component, the
	 * referenced bMSCs are weak-sequenced into one bMSC, and its communication graph between
	 * instances is checked for connectivity and strong connectivity.
	 */
	public void mscCheck(hmsc h) {
		String mscList = "";
		System.out.println(" HMSC Name " + h.name);
		boolean regularMSC = true;
		boolean reg = false;

		tarjanNew t_2 = new tarjanNew(h.nodes_hmsc
				.size(), h.edges_hmsc);
		
		int counter=0;
		boolean loneNode = false;
		boolean globallyCooperative = true;
		boolean additions = false;
		
		Vector results = new Vector();
		String prevRoot ="";
		String prevElem= "";
		Vector cfc	= t_2.performTarjan();
		
		// With no components there is no cycle, so both properties are reported at once and
		// nothing else runs.
		if(cfc.size()==0) {
			//Globally Cooperative
			setResultsTree("PropertyAnalysis","Globally Cooperative",results);
			results.removeAllElements();
			//Regular Message
			setResultsTree("PropertyAnalysis", "Regular", results);
			properties.addElement("Globally Cooperative");
			properties.addElement("Regular");
			pw.println("Globally Cooperative");
			pw.println("Regular");
			return;
		}
		
		// One table per hmsc node, indexed by counter. Counter is incremented before first use, so
		// the first component uses index 1 and index 0 is never filled.
		Hashtable cycleElems[] = new Hashtable[h.nodes_hmsc.size()];
		for(int j=0;j<h.nodes_hmsc.size();j++)
			cycleElems[j]=new Hashtable();
		
		Enumeration ccfEl = cfc.elements();
		// for each component:
		while (ccfEl.hasMoreElements()) {
			Vector v = (Vector) ccfEl.nextElement();
			Enumeration vEl = v.elements();
			additions = false;
			counter++;
			// collect the nodes of the component
			while (vEl.hasMoreElements()){
				node n = (node) vEl.nextElement();
				// Hashtable rejects null, so every node needs a name and a root; nodes with equal
				// names collapse into one entry.
				cycleElems[counter].put(n.name,n.root);
			}// while
			Vector commGraphNodes = new Vector();
			// build the communication graph by taking nodes from the cycle.
			Enumeration keyNodes = cycleElems[counter].keys();
			while(keyNodes.hasMoreElements())
				commGraphNodes.addElement(keyNodes.nextElement());
			Enumeration t = commGraphNodes.elements();
			mscList = "mscs-";
			bmsc b1= new bmsc("concat"); 
			while(t.hasMoreElements()) {
				String s = t.nextElement()+"";
				// Node names must be decimal numbers, since Integer.parseInt throws on any other
				// text.
				hmsc_node hn = h.find_node(Integer.parseInt(s));
				// Only reference nodes add a bMSC; other nodes add nothing to the concatenation.
				if(hn instanceof reference_node) {
					b1.weakSequence(hd.find_a_bmsc(((reference_node)hn).ref));
				}
			}//while
			sfg.theVar.logArea.append("Weak sequence built" + this.sfg.theVar.platformLineSeparator);
			Vector commGrp = b1.communicationGraph();
			Vector commGrpEdges = new Vector();
		Vector ig = new Vector();
			Enumeration e_1 = commGrp.elements();
			// enumerate all the string edges
			while(e_1.hasMoreElements()) {
				string_edge se = (string_edge)e_1.nextElement();
				// map both ends of the edge to instance numbers of the concatenated bmsc
				int	org = b1.find_instance_number(se.org);
				int goal = b1.find_instance_number(se.goal);
				ig.addElement(new Edge(org,goal));
				commGrpEdges.addElement(new Edge(org,goal));
			}//while  
			System.out.println(" size of instances " + b1.instances.size());
		
			 // Once one component is found unconnected, the flag stays false and later components
			 // are not tested for it.
			 if(globallyCooperative) {
			 	globallyCooperative = b1.connected();
			    
			    }
			// This second Tarjan pass runs on the communication graph of the concatenated bMSC,
			// whose vertices are instance numbers. The cycle counts as regular only if this graph
			// is one strongly connected component.
			t_2 = new tarjanNew(b1.instances.size(), ig);
			Vector cfc_1 = t_2.performTarjan();
			if(cfc_1.size()>1) regularMSC= false;
			else System.out.println("2..."+cfc_1.size());
			
			// Zero or several components, or one that leaves out an instance of the graph (one that
			// only receives, say), end the whole check here. Later components are not
			// examined, and the closing Globally Cooperative and regular reports below are not
			// reached.
			if(cfc_1.size()==0 || cfc_1.size()>1 || ((Vector) cfc_1.elementAt(0)).size() < t_2.keys.size()) {
				regularMSC = false;
				properties.addElement("Communication Graph is not Strongly Connected" +
				" Components");
				 t = commGraphNodes.elements();
				 String temp = "Communication Graph-";
				while(t.hasMoreElements()) {
					hmsc_node hn = h.find_node(Integer.parseInt(t.nextElement()+""));
					if(hn instanceof reference_node) {
						temp += "(" + ((reference_node)hn).ref + ")";
						System.out.print("(" + ((reference_node)hn).ref + ")");
					}
				}//while
				String message = temp + "*" + " is not strongly connected";
				results.add(message);
				setResultsTree("PropertyAnalysis","Not Regular", results);
				pw.println("Not Regular"+"-" + message);
				results.removeAllElements();
				if(globallyCooperative) {
					setResultsTree("PropertyAnalysis", "Globally Cooperative",results);
					pw.println("Globally Cooperative");
					results.removeAllElements();
				}
				else {
					message = temp + "*" + " is not connected";
					results.add(message);
					setResultsTree("PropertyAnalysis", "Not Globally Cooperative",results);
					pw.println("Not Globally Cooperative");
					results.removeAllElements();
				}
				
				return;
			
			}//
			else {
					reg = true;
			}
			
			// In the single component, any node with no successor, or whose root differs from the
			// previous node's, makes the cycle not regular.
			if(cfc_1.size()==1) {
			   Enumeration e_2 = cfc_1.elements();
				while(e_2.hasMoreElements()) {
					
					v = (Vector)e_2.nextElement();
					Enumeration e_3 = v.elements();
					prevRoot="";
					int seen=0;
					while(e_3.hasMoreElements()) {
						node n_2 = (node)e_3.nextElement();
					if(n_2.successor.size()==0) {
					  	regularMSC= false;
					    break;
					}
					// Compares each node's root with the previous node's root; seen 0 marks the
					// first node, which has nothing to compare with.
					if(seen>0) if(n_2.root != prevRoot) {
				    regularMSC = false;
				   break;
					}
					seen++; prevRoot = n_2.root;
						}// while e_3
					}//while e_2 
				}// if cfc_1 ==1  
				
				String temp = "Communication Graph-";
				// A non-regular component is reported and the loop stops, so later components are
				// skipped; reg is cleared so "Msc is regular" is not reported.
				if(!regularMSC) {
					 t = commGraphNodes.elements();
					 
					while(t.hasMoreElements()) {
						hmsc_node hn = h.find_node(Integer.parseInt(t.nextElement()+""));
						if(hn instanceof reference_node) {
							temp += "(" + ((reference_node)hn).ref + ")";
							System.out.print("(" + ((reference_node)hn).ref + ")");
						}
					}//while
					temp+= "*";
				temp += " is not strongly connected";
					results.add(temp);
					setResultsTree("PropertyAnalysis","Not Regular", results);
					pw.println("Not Regular" + "-"+temp);
					results.removeAllElements();
					reg = false;
					break;
				}
			}
			
		// Reached when every component passed or after the break above; reports the connectivity
		// collected so far.
		if(globallyCooperative) {
			setResultsTree("PropertyAnalysis", "Globally Cooperative",results);
			pw.println("Globally Cooperative");
			results.removeAllElements();
		}
		else {
			setResultsTree("PropertyAnalysis", "Not Globally Cooperative",results);
			pw.println("Not Globally Cooperative");
			results.removeAllElements();
		}
		 
		// reg is true only when the last component examined passed both tests.
		if(reg) {
			setResultsTree("PropertyAnalysis", "Msc is regular",results);
			pw.println("Msc is regular");
		}
		
	}
	
	
	/**
	 * Builds the grammar from the first hmsc of flat, with rules over flat's bMSC list, then
	 * prunes, renumbers and unfolds it before writing <base name>.gram to the result directory.
	 */
	public void BuildGrammar() {
		String fileName = "";
		fileName = getFileNameWithoutExtension();
		gramfile = new File(this.sfg.theVar.resultDirectory
				.getPath() +this.sfg.theVar.platformFileSeparator + fileName + "."
				+ "gram");
		
		System.out.println(" Before flattened hierarchy element");
		hmsc h = (hmsc) flat.hlist.elementAt(0);
		if(!emptycycle)
		{
		h.remove_double_conn();
		h.remove_multi_connected_ref();
		}
			
		    // flat must hold the flattened document; its first hmsc is used.
		    g = h.compute_rules(0, flat.mlist);
			g.remove_useless_rules();
			g.Renumber();
			
			g.unfold_between_conflicts();
			
			try {
				    System.out.println("Grammar File:" + gramfile.getPath());
					g.drop_simu(gramfile.getPath());
					
					// theGrammar is replaced only after the file is written; a write failure
					// leaves the earlier grammar there.
					sfg.theVar.theGrammar = g;
					System.out.println(this.sfg.theVar.platformLineSeparator +
							"Grammar is built, file is in result directory " +
							this.sfg.theVar.platformLineSeparator);
					this.sfg.theVar.logArea.append(this.sfg.theVar.platformLineSeparator +
							"Grammar is built, file is in result directory " +
							this.sfg.theVar.platformLineSeparator);
			} 
			catch (IOException x) {
				System.out.println(this.sfg.theVar.platformLineSeparator + "Can not Save Grammar"
				        + this.sfg.theVar.platformLineSeparator);
				this.sfg.theVar.logArea.append(this.sfg.theVar.platformLineSeparator + "Can not Save Grammar"
				        + this.sfg.theVar.platformLineSeparator);
			}
	}

	/**
	 * Returns the text of writeFile's name before its first dot: "sample.v2.hmsc" gives "sample".
	 * StringTokenizer skips empty tokens, so ".hmsc" gives "hmsc", and a name without tokens gives
	 * an empty string.
	 */
	public String getFileNameWithoutExtension()
	{
		String fName = "";
		StringTokenizer strk = new StringTokenizer(this.sfg.theVar.writeFile.getName(),".");
		int count=0;
		while(strk.hasMoreTokens())
		{
			if(count==0)	
			 fName = strk.nextToken();
			else
				strk.nextToken(); // skipping the extension 		
				count++;
		}
		return fName;
	}
	
	public void Normalize()
	{
		String fileName = getFileNameWithoutExtension();
		// The local file shadows the field, so Simulate keeps using the grammar file from
		// BuildGrammar; this one is named <base name>norm.gram.
		File gramfile = new File(this.sfg.theVar.resultDirectory.getPath() + 
				this.sfg.theVar.platformFileSeparator + fileName + 
				"norm" + "." + "gram");
		g.unfold_between_conflicts();
		// Builds a new grammar named "normalized" from the rules Normalize returns, sized by their
		// count; g itself is not replaced.
		Vector newrules = g.Normalize();
		Grammar gprime = new Grammar("normalized",newrules.size(),0,newrules);
		// theGrammar switches to the normalized grammar before writing, so it changes even if
		// saving fails; grammarFile changes only on success.
		sfg.theVar.theGrammar = gprime; 
		
		try {
			gprime.Renumber();
			gprime.drop_simu(gramfile.getPath());
			sfg.theVar.grammarFile = gramfile;
			
			this.sfg.theVar.logArea.append(this.sfg.theVar.platformLineSeparator + "Grammar Normalized, file is in result directory " +
					this.sfg.theVar.platformLineSeparator);
		}
		catch (IOException x) {
			this.sfg.theVar.logArea.append("can not save normalized grammar \n\n");
		}
		
	}//normalize()
	
	/*
	 *  Starts the simulator on the grammar file, stopping a running one first.
	 */
	public void Simulate() throws ParseException
	{
		 try
	 		{
				if(s!= null) {
					if(s.isAlive())
						s.stop();
				}
					
					// Before BuildGrammar has run, gramfile is null; the resulting exception is
					// caught below and logged as a missing simulation file.
					s = new Simulator(gramfile.getPath(),this);
					s.start();
			}catch (Exception x) {
				this.sfg.theVar.logArea.append("Simulation File not found:" + x.getMessage()+this.sfg.theVar.platformLineSeparator);
			}
			
			
	}
	
	public void buildMSC()
	{
		String p = this.sfg.theVar.platformLineSeparator;
		sources = new Vector();
		destination = new Vector();
		message = new Vector();
		Hashtable t = new Hashtable();
		// Only sends and receives, "number: source_T(name,dest)" where T is "!" or "?", are written;
		// other events are skipped. Names must not contain ':', '_' or ',' because these split the
		// fields. Example: "3: A_!(m,B)" adds "out m to B" to instance A.
		for(Enumeration events=this.sfg.theVar.simulationEvents.elements();events.hasMoreElements();)
		{
			String event = events.nextElement() + "";
			StringTokenizer strk = new StringTokenizer(event,":");
			
				// The text before the first ':' must be an integer; otherwise
				// NumberFormatException is thrown here and leaves the method.
				int eventNumber = Integer.parseInt(strk.nextToken().trim());
				String eventDetail = strk.nextToken();
				StringTokenizer underScore = new StringTokenizer(eventDetail,"_");
				String source = underScore.nextToken().trim();
				String temp = underScore.nextToken().trim();
				String eventType = temp.substring(0,1);
				if(!eventType.equals("!") && !eventType.equals("?"))
					continue;
				// Name and destination are taken between the first '(' and the first ')', split at
				// the comma, name first.
				String destAndName = temp.substring(temp.indexOf("(")+1,temp.indexOf(")"));
				StringTokenizer brac = new StringTokenizer(destAndName,",");
				String name = brac.nextToken();
				String dest = brac.nextToken();				
			
			// sources, destination and message get every send and receive event.
			sources.addElement(source);
			destination.addElement(dest);
			
			if(eventType.equals("!")) {
				Vector v = new Vector();
				message.addElement("out " + name +" to " + dest);
				// t maps each instance to its event lines in order; "4: B_?(m,A)" adds "in m from
				// A" to B.
				if(t.containsKey(source)) 
					v =(Vector)t.get(source);
				v.add("out "+ name + " to " + dest);
				t.put(source,v);
			}
			else if(eventType.equals("?")) {
				Vector v = new Vector();
				if(t.containsKey(source))
					v = (Vector)t.get(source);
				v.add("in "+ name + " from " + dest);
				message.addElement("in "+ name + " from " + dest);
				t.put(source,v);
			}
				
				
		}
		
		// Writes simulationMSC.hmsc in the result directory as one msc with an instance block per
		// key of t, in the Hashtable's order, ending each event line with a semicolon. A failure
		// only logs a message.
		File f = new File(this.sfg.theVar.resultDirectory+this.sfg.theVar.platformFileSeparator+
		        "simulationMSC.hmsc");
		try
		{			
			FileWriter fw = new FileWriter(f);
			PrintWriter pw = new PrintWriter(fw);
			pw.write("mscdocument simulated;"+ p);
			pw.write("msc sim;" + p);
			for(Enumeration m=t.keys();m.hasMoreElements();)
			{
				String key = m.nextElement() + "";
				pw.write("  instance  " + key +";" + p);
				Vector temp =(Vector)  t.get(key);
				for(Enumeration vals=temp.elements();vals.hasMoreElements();)
					pw.write("        "+ vals.nextElement() +";"+ p);
				
						
				pw.write("  endinstance;" + p);
				System.out.println(" val: " + temp);
			}
						
			pw.write("endmsc;" + p);
			pw.write("endmscdocument;" + p);
			pw.close();
			
		}
		catch(Exception ex) {
			this.sfg.theVar.logArea.append("There was a problem in building the msc file" + p);
		}
		

		
	}
	
	/**
	 * Clears sources, destination and message and prints how many simulation events exist; no file
	 * is written.
	 */
	public void buildMSC2()
	{
		String p = this.sfg.theVar.platformLineSeparator;
		sources = new Vector();
		destination = new Vector();
		message = new Vector();
		System.out.println("In build msc: " + this.sfg.theVar.simulationEvents.size());
		this.sfg.theVar.simulationEvents.elements();
	}
	
	/**
	 * Casts the event source to JMenuItem, which throws ClassCastException for any other source;
	 * nothing else happens.
	 */
	public void itemStateChanged(ItemEvent e) {
		JMenuItem source = (JMenuItem) (e.getSource());
    }
}
