/*
 * Carries out the main window's menu and popup actions against the shared sofatVariables state and
 * the objects reached through sofatGUI1. Most analysis and view handlers first call fileOpen and
 * then work on theVar.writeFile. They write their output under the project's Result directory
 * through resultBase, and convert pipes each .dot file through gvpack, sed and Graphviz dot. Flags
 * in theVar (syntaxAnalysisDone, propertyAnalysisDone, theGrammar, grammarFile, fileCopy, fileCut)
 * are cleared before a step runs and read afterwards to decide which items to enable or what to
 * log. The paths come from projectDirectory, resultDirectory and tempFolderPath, which openProject
 * sets, and every message goes to the log area through log.
 */
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;
import java.util.Arrays;
import java.util.Date;
import java.util.Enumeration;
import java.util.Iterator;
import java.util.List;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.tree.DefaultMutableTreeNode;

/**
 * The main window's actions: sofatGUI1 wires every menu and popup item to one of the
 * ...ActionPerformed methods. Each step enables the next one (open a file, Syntactic Analysis,
 * Property Analysis, Build Grammar, then the grammar's tools). A harmless mistake (no file open, a
 * cancelled chooser or dialog, no MSC selected) is said in the log, never thrown.
 */
public class actionPerformedFunction {
    /**
     * Shared state: every handler reads and sets the flags, menu items, panes and files kept here.
     */
    sofatVariables theVar;
    /**
     * The main window; handlers reach the analysis object sfm, the choosers and the tree helpers
     * through it.
     */
    sofatGUI1 sfg;
    /** the file cut in the project tree; it is not deleted when pasted over itself */
    private File cutFile;

    /**
     * Both references are set once here and never replaced by this class.
     */
    public actionPerformedFunction(sofatVariables v, sofatGUI1 s) { theVar = v; sfg = s; }

    /* ---------------------------------------------------------------- File */

    /** writes the editor text to the current file and lets the analyses run on it again */
    public void save() {
        // Without a current file there is nowhere to write, so the handler logs and stops instead
        // of asking for a path.
        if (theVar.writeFile == null) {
            log("No file to save");
            return;
        }
        theVar.editorArea.writeFromPane(theVar.writeFile);
        theVar.fileSaved = true;
        // The saved text may differ from what was analysed, so both flags are cleared; until the
        // analyses run again the report prints "not done" for them.
        theVar.syntaxAnalysisDone = false;
        theVar.propertyAnalysisDone = false;
        theVar.syntacticAnalysis.setEnabled(true);
        theVar.highlightKeyWord.setEnabled(true);
        log("The file " + theVar.writeFile.getPath() + " is saved");
    }

    /** writes the editor text to a chosen file, which becomes the current file */
    public void saveAs() {
        // A null result means the chooser was cancelled; the chooser starts in the project
        // directory.
        File f = sfg.fileSelector(theVar.projectDirectory.getPath());
        if (f == null) {
            log("Save As cancelled");
            return;
        }
        theVar.editorArea.writeFromPane(f);
        // The written file is loaded the same way Open MSC loads one, so both paths end in the
        // same editor state.
        theVar.theFileHeirarchy.fileLoad(f);
        theVar.fileSaved = true;
        log("The file " + f.getPath() + " is saved");
    }

    /** "Create Project Directory" dialog; on Create the directory becomes the project */
    public void newProject() {
        CustomDialog d = new CustomDialog(sfg, sfg, true);
        d.launchDialog("Create Project Directory");
        // Both a confirmed dialog and a selected directory are needed; a confirmed dialog without
        // a directory also ends as "No project created".
        if (d.getAnswer() && d.getSelectedDirectory() != null)
            openProject(d.getSelectedDirectory());
        else
            log("No project created");
    }

    /** the window's part for a project just made: tree and enabling */
    public void projectActions(String name) {
        // The tree is rebuilt rooted at projectDirectory, which openProject set just before
        // calling this.
        sfg.setTreeHeirarchy(theVar.projectDirectory.getPath());
        // New and Open MSC start their choosers in the project directory, so they are enabled only
        // once a project exists.
        theVar.nFile.setEnabled(true);
        theVar.openFile.setEnabled(true);
        log("Project " + name + " is in " + theVar.projectDirectory.getPath());
    }

    public void projectActionPerformed(ActionEvent evt) {
        newProject();
    }

    /** a new, empty but parseable document in the project, opened in the editor */
    public void nFileActionPerformed(ActionEvent evt) {
        File f = sfg.fileSelector(theVar.projectDirectory.getPath());
        if (f == null) {
            log("New MSC cancelled");
            return;
        }
        // A name without a dot gets the .hmsc extension, so "flow" becomes "flow.hmsc" while
        // "flow.txt" keeps its own.
        if (f.getName().indexOf('.') < 0)
            f = new File(f.getPath() + ".hmsc");
        if (f.exists()) {
            log("The file " + f.getPath() + " already exists");
            return;
        }
        // The document name is the text before the first dot: "my-chart.v2.hmsc" gives "my-chart",
        // which the next line turns into "my_chart".
        String name = f.getName().substring(0, f.getName().indexOf('.'));
        // document names are letters, digits and _
        name = name.replaceAll("[^A-Za-z0-9_]", "_");
        try {
            // Two lines are written, "mscdocument my_chart;" and "endmscdocument;", each ended by
            // the platform separator.
            write(f, "mscdocument " + name + ";" + theVar.platformLineSeparator
                  + "endmscdocument;" + theVar.platformLineSeparator);
        } catch (IOException e) {
            log("The file " + f.getPath() + " could not be created: " + e.getMessage());
            return;
        }
        // The file is loaded only after the write succeeded; on failure the editor keeps its
        // current file.
        theVar.theFileHeirarchy.fileLoad(f);
        theVar.fileSaved = true;
    }

    /** a directory chooser; the directory becomes the project as with New > Project */
    public void openProjectActionPerformed(ActionEvent evt) {
        // The chooser opens at the current project; with a null projectDirectory JFileChooser
        // falls back to the user's default directory.
        JFileChooser fc = new JFileChooser(theVar.projectDirectory);
        fc.setFileSelectionMode(JFileChooser.DIRECTORIES_ONLY);
        if (fc.showOpenDialog(sfg) != JFileChooser.APPROVE_OPTION) {
            log("Open Project cancelled");
            return;
        }
        File dir = fc.getSelectedFile();
        // sfg.theGUI receives the directory before openProject resets projectDirectory, Result and
        // Temp.
        sfg.theGUI.projectActions(dir);
        openProject(dir);
    }

    public void openFileActionPerformed(ActionEvent evt) {
        // theVar.fc is one shared chooser, so it is moved back to the project directory each time,
        // whatever a previous use left it on.
        theVar.fc.setCurrentDirectory(theVar.projectDirectory);
        if (theVar.fc.showOpenDialog(sfg) != JFileChooser.APPROVE_OPTION) {
            log("Open MSC cancelled");
            return;
        }
        theVar.theFileHeirarchy.fileLoad(theVar.fc.getSelectedFile());
        theVar.fileSaved = true;
    }

    /** File > Add MSC and the tree's Add Msc File: copies a chosen file into the project */
    public void importActionPerformed(ActionEvent evt) {
        theVar.theFileHeirarchy.FileImport();
        // The tree is read again from disk so that the imported copy shows in it.
        refreshTree();
    }

    public void saveActionPerformed(ActionEvent evt) {
        save();
    }

    public void saveAsActionPerformed(ActionEvent evt) {
        saveAs();
    }

    public void clearLogActionPerformed(ActionEvent evt) {
        theVar.logArea.setText("");
    }

    /* ---------------------------------------------------------------- Edit */

    public void cutActionPerformed(ActionEvent evt) {
        // Cut and Paste change the text, so edited marks it unsaved and disables the features that
        // depend on the saved file; Copy leaves the text as it is.
        theVar.editorArea.cut();
        edited();
    }

    public void copyActionPerformed(ActionEvent evt) {
        theVar.editorArea.copy();
    }

    public void pasteActionPerformed(ActionEvent evt) {
        theVar.editorArea.paste();
        edited();
    }

    /** the Find window: a text, a match-case choice and a button calling sfg.find */
    public void findActionPerformed(ActionEvent evt) {
        // The Find window is built only on first use and kept in theVar.findFrame; later calls
        // just show it, so the typed text and the match-case box keep their state.
        if (theVar.findFrame == null) {
            theVar.findFrame = new JFrame("Find");
            final JTextField text = new JTextField(20);
            final JCheckBox matchCase = new JCheckBox("Match case");
            JButton findButton = new JButton("Find");
            ActionListener doFind = new ActionListener() {
                    public void actionPerformed(ActionEvent e) {
                        // The box is read on every search and stored in shared state, so a change
                        // counts from the next search on.
                        theVar.searchCase = matchCase.isSelected();
                        find(text.getText());
                    }
                };
            findButton.addActionListener(doFind);
            // Pressing Enter in the text field runs the same search as the button.
            text.addActionListener(doFind);
            JPanel p = new JPanel();
            p.add(text);
            p.add(matchCase);
            p.add(findButton);
            theVar.findFrame.getContentPane().add(p);
            theVar.findFrame.pack();
            theVar.findFrame.setLocationRelativeTo(sfg);
        }
        theVar.findFrame.setVisible(true);
    }

    /* ---------------------------------------------------------------- Analysis */

    public void syntacticAnalysisActionPerformed(ActionEvent evt) {
        if (!fileOpen())
            return;
        // a fresh Result tree with the Syntactic Analysis node that setResultsTree fills
        theVar.result.removeAll();
        sfg.createInitialResultDisplay();
        theVar.syntacticalNode = new DefaultMutableTreeNode("Syntactic Analysis");
        theVar.resultTreeModel.insertNodeInto(theVar.syntacticalNode, theVar.resultNode, 0);
        // The old Property Analysis node went away with the cleared tree, so propertyNode is
        // dropped and the next Property Analysis only adds a new one.
        theVar.propertyNode = null;
        theVar.numberOfChildNodes = 0;
        // Cleared before the run so that a failed parse leaves it false; the check below reads
        // whatever SyntaxAnalysis left.
        theVar.syntaxAnalysisDone = false;
        sfg.sfm.SyntaxAnalysis(theVar.writeFile);
        expandResults();
        // The property items are enabled only when the parse succeeded and enablePropertyAnalysis
        // allows it; otherwise they keep their state.
        if (theVar.syntaxAnalysisDone && theVar.enablePropertyAnalysis) {
            theVar.propertyAnalysis.setEnabled(true);
            theVar.basicMSC.setEnabled(true);
            theVar.highLevelMSC.setEnabled(true);
            theVar.all.setEnabled(true);
            theVar.unfolding.setEnabled(true);
            theVar.generateGraphicalView.setEnabled(true);
            theVar.report.setEnabled(true);
        }
    }

    public void propertyAnalysisActionPerformed(ActionEvent evt) {
        if (!fileOpen())
            return;
        // A previous Property Analysis node is removed so repeated runs leave only one; a node
        // with no parent is no longer in the tree and is skipped.
        if (theVar.propertyNode != null && theVar.propertyNode.getParent() != null)
            theVar.resultTreeModel.removeNodeFromParent(theVar.propertyNode);
        theVar.propertyNode = new DefaultMutableTreeNode("Property Analysis");
        // Inserting at the current child count puts it last: with only Syntactic Analysis present
        // the count is 1, so it goes at index 1.
        theVar.resultTreeModel.insertNodeInto(theVar.propertyNode, theVar.resultNode,
                                              theVar.resultNode.getChildCount());
        // setResultsTree places each entry at this count, under either node
        theVar.numberOfChildNodes = 0;
        theVar.propertyAnalysisDone = false;
        sfg.sfm.PropertyAnalysis();
        expandResults();
        if (theVar.propertyAnalysisDone) {
            theVar.simulation.setEnabled(true);
            theVar.buildGrammar.setEnabled(true);
            log("The property analysis is in " + sfg.sfm.propertyAnalysis.getPath());
        } else
            log("Problem in the property analysis");
    }

    /* ---------------------------------------------------------------- View */

    public void basicMSCActionPerformed(ActionEvent evt) {
        if (!fileOpen())
            return;
        // If getFileNameWithoutExtension returns "flow", base becomes the Result path followed by
        // "flow_bmsc".
        String base = resultBase(sfg.sfm.getFileNameWithoutExtension() + "_bmsc");
        // Every bMSC's drop_dot writes into the same base.dot, which convert treats as a file of
        // several graphs; deleting it first keeps out graphs from an earlier run.
        new File(base + ".dot").delete();
        Enumeration e = sfg.sfm.hd.mlist.elements();
        while (e.hasMoreElements())
            ((bmsc) e.nextElement()).drop_dot(base + ".dot");
        convert(base, true);
    }

    public void higherLevelMSCActionPerformed(ActionEvent evt) {
        if (!fileOpen())
            return;
        // The HMSCs go the same way as in basicMSC, into a file ending "_hmsc.dot".
        String base = resultBase(sfg.sfm.getFileNameWithoutExtension() + "_hmsc");
        new File(base + ".dot").delete();
        Enumeration e = sfg.sfm.hd.hlist.elements();
        while (e.hasMoreElements())
            ((hmsc) e.nextElement()).drop_dot(base + ".dot");
        convert(base, true);
    }

    public void allMSCActionPerformed(ActionEvent evt) {
        if (!fileOpen())
            return;
        String base = resultBase(sfg.sfm.getFileNameWithoutExtension() + "_all");
        sfg.sfm.hd.viewall(base);
        // viewall starts its own dot on the same files without waiting: let it end first
        Iterator it = ProcessHandle.current().children().iterator();
        while (it.hasNext()) {
            ProcessHandle ph = (ProcessHandle) it.next();
            // Only child processes whose command ends in "dot" are waited for; orElse("") keeps
            // those with an unknown command from matching, and join blocks this thread until each
            // one exits.
            if (ph.info().command().orElse("").endsWith("dot"))
                ph.onExit().join();
        }
        convert(base, true);
    }

    /* ---------------------------------------------------------------- Simulation */

    public void buildGrammarActionPerformed(ActionEvent evt) {
        if (!fileOpen())
            return;
        // Cleared first so that a failed or throwing build leaves it null, which the check below
        // reads as no grammar.
        theVar.theGrammar = null;
        try {
            // An exception is logged and the flow continues to the check, which then leaves the
            // grammar items as they were.
            sfg.sfm.BuildGrammar();
        } catch (Exception e) {
            log("Problem in building the grammar: " + e.getMessage());
        }
        // BuildGrammar sets theGrammar once the file is written
        theVar.grammarDeveloped = theVar.theGrammar != null;
        if (theVar.grammarDeveloped) {
            theVar.normalize.setEnabled(true);
            theVar.simulate.setEnabled(true);
            theVar.exploration.setEnabled(true);
            theVar.grammarUnfolding.setEnabled(true);
            theVar.displayGrammar.setEnabled(true);
            log("The grammar is in " + sfg.sfm.gramfile.getPath());
        }
    }

    public void normalizeActionPerformed(ActionEvent evt) {
        // Cleared before Normalize so the path logged afterwards can only come from this run.
        theVar.grammarFile = null;
        try {
            sfg.sfm.Normalize();
        } catch (Exception e) {
            log("Problem in normalizing the grammar: " + e.getMessage());
        }
        if (theVar.grammarFile != null)
            log("The normalized grammar is in " + theVar.grammarFile.getPath());
    }

    public void simulateActionPerformed(ActionEvent evt) {
        // the Simulator adds each fired event; Stop Simulation writes them (buildMSC)
        theVar.simulationEvents = new Vector();
        try {
            sfg.sfm.Simulate();
        } catch (Exception e) {
            log("Problem in simulating: " + e.getMessage());
        }
    }

    public void explorationActionPerformed(ActionEvent evt) {
        CustomDialog d = new CustomDialog(sfg, sfg, true);
        d.launchDialog("State Exploration Format Option");
        if (!d.getAnswer()) {
            log("Exploration cancelled");
            return;
        }
        try {
            // The depth comes from the dialog as text; a non-number throws NumberFormatException,
            // which the catch below logs.
            new StateExploration(sfg, Integer.parseInt(d.getUnfoldingDepth()), d.getFormat())
                .explore();
        } catch (Exception e) {
            log("Problem in the state exploration: " + e.getMessage());
        }
    }

    public void grammarUnfoldingActionPerformed(ActionEvent evt) {
        CustomDialog d = new CustomDialog(sfg, sfg, true);
        d.launchDialog("Grammar Unfolding");
        if (!d.getAnswer()) {
            log("Grammar Unfolding cancelled");
            return;
        }
        try {
            // As with exploration, a depth that is not a number ends in the logged exception.
            new GrammarUnfold(sfg, Integer.parseInt(d.getUnfoldingDepth()), d.getFormat())
                .unfold();
        } catch (Exception e) {
            log("Problem in the grammar unfolding: " + e.getMessage());
        }
    }

    /* ---------------------------------------------------------------- Tools */

    public void preferencesActionPerformed(ActionEvent evt) {
        // the dialog is shared: its old panel goes before a new one is added
        theVar.preferenceDialog.getContentPane().removeAll();
        theVar.preferenceDialog.launchDialog("Preferences");
    }

    public void displayGrammarActionPerformed(ActionEvent evt) {
        // Display Grammar reads the grammar built by Build Grammar, so without one there is
        // nothing to show.
        if (theVar.theGrammar == null) {
            log("No grammar is built");
            return;
        }
        theVar.theGrammar.drop_display();
    }

    /** MSC Unfolding of the document's top (primary) HMSC to the chosen depth */
    public void unfoldingActionPerformed(ActionEvent evt) {
        if (!fileOpen())
            return;
        // Checked before the dialog opens so the user is not asked for a depth when no HMSC
        // exists.
        if (sfg.sfm.hd == null || sfg.sfm.hd.hlist.size() == 0) {
            log("The document has no HMSC to unfold");
            return;
        }
        CustomDialog d = new CustomDialog(sfg, sfg, true);
        d.launchDialog("MSC Unfolding");
        if (!d.getAnswer()) {
            log("MSC Unfolding cancelled");
            return;
        }
        try {
            // the top HMSC: the one no other HMSC references, as Property Analysis finds it
            hmsc h = (hmsc) sfg.sfm.hd.find_root(sfg.sfm.hd.build_reference_graph()).elementAt(0);
            int depth = Integer.parseInt(d.getUnfoldingDepth());
            sfg.mf.reset();
            sfg.mf.mscUnfolding(h, depth);
            // An HMSC named "main" gives "main_unfolded" in Result, so its graph goes to
            // main_unfolded.dot before conversion.
            String base = resultBase(h.name + "_unfolded");
            new File(base + ".dot").delete();
            sfg.mf.getNewMsc().drop_dot(base + ".dot");
            convert(base, true);
        } catch (Exception e) {
            log("Problem in the MSC unfolding: " + e.getMessage());
        }
    }

    public void highlightKeyWordActionPerformed(ActionEvent evt) {
        try {
            sfg.highlightKeywords();
        } catch (Exception e) {
            log("Problem in highlighting: " + e.getMessage());
        }
    }

    /** a text report in Result/: the file, the syntax results and the property results */
    public void reportGenerationActionPerformed(ActionEvent evt) {
        if (!fileOpen())
            return;
        // For a file whose name without extension is "flow", the report is Result/flow_report.txt,
        // overwritten on each run.
        theVar.reportFile = new File(resultBase(sfg.sfm.getFileNameWithoutExtension()
                                                + "_report.txt"));
        try {
            PrintWriter pw = new PrintWriter(new FileWriter(theVar.reportFile));
            pw.println("Report on " + theVar.writeFile.getPath());
            pw.println("Date: " + new Date());
            pw.println();
            pw.println("Syntactic Analysis");
            // The syntax section is copied from the result tree only when the last parse succeeded
            // and its node exists; otherwise it reads "not done".
            if (theVar.syntaxAnalysisDone && theVar.syntacticalNode != null)
                writeNode(pw, theVar.syntacticalNode, "  ");
            else
                pw.println("  not done");
            pw.println();
            pw.println("Property Analysis");
            // Each property is written on its own indented line using its toString form.
            if (theVar.propertyAnalysisDone && sfg.sfm.properties != null) {
                Enumeration e = sfg.sfm.properties.elements();
                while (e.hasMoreElements())
                    pw.println("  " + e.nextElement());
            } else
                pw.println("  not done");
            pw.close();
            log("The report is in " + theVar.reportFile.getPath());
        } catch (IOException e) {
            log("The report could not be written: " + e.getMessage());
        }
    }

    public void aboutSOFATActionPerformed(ActionEvent evt) {
        JOptionPane.showMessageDialog(sfg,
            "SOFAT" + theVar.platformLineSeparator
            + "Analysis, simulation and exploration of Message Sequence Charts (Z.120):"
            + theVar.platformLineSeparator
            + "syntactic and property analysis, graph grammars, simulation, unfolding.",
            "About SOFAT", JOptionPane.INFORMATION_MESSAGE);
    }

    /* ---------------------------------------------------------------- MSC List popup */

    /** cuts the selected bMSC into its atoms and writes them as the Split dialog says */
    public void splitMSCActionPerformed(ActionEvent evt) {
        if (!fileOpen())
            return;
        DefaultMutableTreeNode n = selectedMSC();
        if (n == null)
            return;
        hmsc_document hd = sfg.sfm.hd;
        // The name must be a bMSC of the analysed document and sit under BMSCS; an HMSC or a name
        // only listed in the tree is refused.
        if (hd == null || !hd.is_a_bmsc(n.toString())
            || !n.getParent().toString().equals("BMSCS")) {
            log("Only a bMSC of the document can be split");
            return;
        }
        bmsc b = hd.find_a_bmsc(n.toString());
        CustomDialog d = new CustomDialog(sfg, sfg, true);
        d.launchDialog("Split");
        // The option is read before the answer; a cancelled dialog or no chosen option both end as
        // "Split cancelled".
        String option = d.getSplitOptionVal();
        if (!d.getAnswer() || option == null) {
            log("Split cancelled");
            return;
        }
        String p = theVar.platformLineSeparator;
        try {
            // Option "1" writes only the split bMSC as a new document, so bMSC "b1" gives
            // dir/b1_split.hmsc starting "mscdocument b1_split;"; otherwise the whole document is
            // rewritten with that bMSC replaced.
            if (option.equals("1")) {
                File dir = chosenDirectory(d.getSplitFilePath());
                if (dir == null)
                    return;
                theVar.splitFile = new File(dir, b.name + "_split.hmsc");
                theVar.splitContent = "mscdocument " + b.name + "_split;" + p
                    + split.split_text(b) + p + "endmscdocument;" + p;
            } else {
                // The document text is read from the file on disk, not from the editor, so unsaved
                // edits are not part of the split.
                theVar.splitContent = split.replace_msc(readText(theVar.writeFile), b.name,
                                                        split.split_text(b));
                // Option "2" writes the rewritten document to a new file; any other value
                // overwrites the open file.
                if (option.equals("2")) {
                    File dir = chosenDirectory(d.getSplitFilePath());
                    if (dir == null)
                        return;
                    theVar.splitFile = new File(dir, sfg.sfm.getFileNameWithoutExtension()
                                                + "_split.hmsc");
                } else
                    theVar.splitFile = theVar.writeFile;
            }
            write(theVar.splitFile, theVar.splitContent);
        } catch (IOException e) {
            log("The split could not be written: " + e.getMessage());
            return;
        }
        log("The split of " + b.name + " is in " + theVar.splitFile.getPath());
        // Option "3" replaced the open file, so it is loaded again; options "1" and "2" wrote a
        // separate file that only the tree has to show.
        if (option.equals("3")) {
            theVar.theFileHeirarchy.fileLoad(theVar.writeFile);
            theVar.fileSaved = true;
        } else
            refreshTree();
    }

    /** a new document in the project holding the selected MSC and all it references */
    public void subMSCFileActionPerformed(ActionEvent evt) {
        if (!fileOpen())
            return;
        DefaultMutableTreeNode n = selectedMSC();
        if (n == null)
            return;
        String name = n.toString();
        // never overwrite a file of the project
        File f = new File(theVar.projectDirectory, name + ".hmsc");
        // If main.hmsc exists the loop tries main_1.hmsc, then main_2.hmsc, and takes the first
        // free name.
        for (int i = 1; f.exists(); i++)
            f = new File(theVar.projectDirectory, name + "_" + i + ".hmsc");
        theVar.currentSubMSCFile = f;
        try {
            // The file is built in three steps: the header truncates it, sfg.searchMSC works on
            // it, and the closing line is appended in append mode so the earlier text stays in
            // front.
            write(f, "mscdocument " + name + ";" + theVar.platformLineSeparator);
            sfg.searchMSC(f, name);
            PrintWriter pw = new PrintWriter(new FileWriter(f, true));
            pw.print("endmscdocument;" + theVar.platformLineSeparator);
            pw.close();
        } catch (IOException e) {
            log("The file " + f.getPath() + " could not be written: " + e.getMessage());
            return;
        }
        log("The file " + f.getPath() + " holds " + name + " and the MSCs it references");
        refreshTree();
    }

    /** the selected HMSC or bMSC drawn in Result/ and converted; View > Current opens it */
    public void generateGraphicalViewOfMSCActionPerformed(ActionEvent evt) {
        if (!fileOpen())
            return;
        DefaultMutableTreeNode n = selectedMSC();
        if (n == null)
            return;
        String name = n.toString();
        String base = resultBase(name);
        new File(base + ".dot").delete();
        hmsc_document hd = sfg.sfm.hd;
        // A name that is both an HMSC and a bMSC is drawn as the HMSC only when it was selected
        // under HMSCS.
        if (hd != null && n.getParent().toString().equals("HMSCS") && hd.is_a_hmsc(name))
            hd.find_a_hmsc(name).drop_dot(base + ".dot");
        else if (hd != null && hd.is_a_bmsc(name))
            hd.find_a_bmsc(name).drop_dot(base + ".dot");
        else {
            log(name + " is not in the analysed document");
            return;
        }
        // The file is not opened here; its path is kept so View > Current can open it later.
        String out = convert(base, false);
        if (out != null) {
            theVar.currentGraphicalViewGenratedFile = out;
            theVar.graphicalView = true;
            theVar.currentGraphicalProcessFile.setEnabled(true);
        }
    }

    public void currentGraphicalProcessFileActionPerformed(ActionEvent evt) {
        // Both null and an empty path mean no view has been generated.
        if (theVar.currentGraphicalViewGenratedFile == null
            || theVar.currentGraphicalViewGenratedFile.equals("")) {
            log("No graphical view is generated yet");
            return;
        }
        BareBonesBrowserLaunch.openURL(theVar.currentGraphicalViewGenratedFile);
    }

    public void otherGraphicalFileActionPerformed(ActionEvent evt) {
        JFileChooser fc = new JFileChooser(theVar.resultDirectory);
        if (fc.showOpenDialog(sfg) != JFileChooser.APPROVE_OPTION) {
            log("View cancelled");
            return;
        }
        theVar.otherGraphicalViewFiles = fc.getSelectedFile();
        BareBonesBrowserLaunch.openURL(theVar.otherGraphicalViewFiles.getPath());
    }

    /* ---------------------------------------------------------------- Project tree popup */

    public void openOutsideSofatActionPerformed(ActionEvent evt) {
        File f = selectedFile();
        if (f == null)
            return;
        log("Opening " + f.getPath() + " outside Sofat");
        BareBonesBrowserLaunch.openURL(f.getPath());
    }

    public void deleteFileTreePopActionPerformed(ActionEvent evt) {
        File f = selectedFile();
        if (f == null)
            return;
        // The root is a TreeFile, but File.equals compares paths, so selecting the project
        // directory itself is caught.
        if (f.equals(theVar.theFileHeirarchy.getFileModel().getRoot())) {
            log("The project directory itself is not deleted");
            return;
        }
        // File.delete fails on a directory that still has entries, which the message explains.
        if (f.delete())
            log("Deleted " + f.getPath());
        else
            log("Could not delete " + f.getPath() + " (a directory must be empty)");
        refreshTree();
    }

    public void copyFileTreePopActionPerformed(ActionEvent evt) {
        File f = selectedFile();
        if (f == null)
            return;
        if (f.isDirectory()) {
            log("Only files can be copied");
            return;
        }
        // A copy clears any pending cut so that a later paste does not delete an earlier cut
        // source.
        theVar.fileCut = false;
        cutFile = null;
        // Success is read back from theVar.fileCopy on the next line.
        theVar.theFileHeirarchy.FileCopy(f);
        if (theVar.fileCopy)
            log("Copied " + f.getPath());
    }

    public void cutFileTreePopActionPerformed(ActionEvent evt) {
        File f = selectedFile();
        if (f == null)
            return;
        if (f.isDirectory()) {
            log("Only files can be cut");
            return;
        }
        // Cleared before FileCut so the check reads only this call's result; cutFile is remembered
        // only on success.
        theVar.fileCut = false;
        theVar.theFileHeirarchy.FileCut(f);
        if (theVar.fileCut) {
            cutFile = f;
            log("Cut " + f.getPath());
        }
    }

    /** pastes the copied or cut file into a directory chosen now; a cut source is deleted */
    public void pasteFileTreePopActionPerformed(ActionEvent evt) {
        // Paste needs theVar.fileCopy to be set; without it there is no waiting copy.
        if (!theVar.fileCopy) {
            log("Nothing to paste: cut or copy a file first");
            return;
        }
        File dir = theVar.theFileHeirarchy.getFile(theVar.projectDirectory);
        if (dir == null)
            return;
        // A plain file stands for its directory: choosing Project/a.hmsc pastes into Project.
        if (!dir.isDirectory())
            dir = dir.getAbsoluteFile().getParentFile();
        File target = new File(dir, theVar.tempCopyFile.getName());
        // the copy waits in Temp under the same name: pasting there would empty it
        if (sameFile(target, theVar.tempCopyFile)) {
            log("Paste into another directory than " + dir.getPath());
            return;
        }
        theVar.theFileHeirarchy.FilePaste(target);
        if (!theVar.filePaste)
            return;
        theVar.fileCopy = false;
        // The source is deleted only after a cut, and not when the file was pasted onto its own
        // path, where deleting would remove the pasted file.
        if (theVar.fileCut && cutFile != null && !sameFile(cutFile, target))
            theVar.theFileHeirarchy.deleteNode();
        // Both cut markers are reset, so every paste needs a new cut or copy.
        theVar.fileCut = false;
        cutFile = null;
        log("Pasted " + target.getPath());
        refreshTree();
    }

    /* ---------------------------------------------------------------- helpers */

    private void log(String s) {
        // A separator on each side leaves a blank line between entries.
        theVar.logArea.append(theVar.platformLineSeparator + s + theVar.platformLineSeparator);
    }

    /** true when a file is open, otherwise said in the log */
    private boolean fileOpen() {
        if (theVar.writeFile == null) {
            log("No file is open: open an MSC file first");
            return false;
        }
        return true;
    }

    /** what the editor's key listener does on an edit */
    private void edited() {
        // Save is enabled only with a current file to write to; Save As is enabled in any case.
        if (theVar.writeFile != null) {
            theVar.save.setEnabled(true);
            theVar.fileSaved = false;
        }
        theVar.saveAs.setEnabled(true);
        sfg.disableFeatures();
    }

    private void find(String text) {
        // An empty text is refused before any search runs.
        if (text.length() == 0) {
            log("Nothing to find: type a text");
            return;
        }
        try {
            if (!sfg.find(text))
                log(text + " not found");
        } catch (Exception e) {
            log(text + " cannot be searched: " + e.getMessage());
        }
    }

    private void expandResults() {
        // getRowCount is read again on each pass, so rows revealed by expanding a row are expanded
        // too.
        for (int i = 0; i < theVar.resultTree.getRowCount(); i++)
            theVar.resultTree.expandRow(i);
    }

    /** the node's children and their children, one a line */
    private void writeNode(PrintWriter pw, DefaultMutableTreeNode node, String indent) {
        // The node itself is not printed; each level adds two spaces, so a child prints as "  x"
        // and its child as "    y".
        Enumeration e = node.children();
        while (e.hasMoreElements()) {
            DefaultMutableTreeNode child = (DefaultMutableTreeNode) e.nextElement();
            pw.println(indent + child);
            writeNode(pw, child, indent + "  ");
        }
    }

    private String resultBase(String name) {
        // With resultDirectory "/p/Result" and name "flow_bmsc" this gives "/p/Result/flow_bmsc"
        // on a platform whose separator is "/".
        return theVar.resultDirectory.getPath() + theVar.platformFileSeparator + name;
    }

    /**
     * Runs Graphviz dot on base.dot to the preferred type and waits for it; the file is named in
     * the log and opened if asked. Returns the converted file's path, or null.
     */
    private String convert(String base, boolean open) {
        // The preferred format names both the extension and the dot type: "png" gives base.png and
        // "-Tpng".
        String type = theVar.preferenceDialog.getGraphicalOutputFormat();
        String out = base + "." + type;
        try {
            ProcessBuilder pb = new ProcessBuilder("dot", "-T" + type);
            // dot -o crashes on a file of several graphs (graphviz 2.43); its output does not
            pb.redirectOutput(new File(out));
            pb.redirectError(ProcessBuilder.Redirect.INHERIT);
            // but it holds one document per graph, of which viewers show the first: gvpack -u
            // joins the graphs into one before dot, each a cluster that keeps its name shown
            ProcessBuilder pack = new ProcessBuilder("gvpack", "-u", base + ".dot");
            pack.redirectError(ProcessBuilder.Redirect.INHERIT);
            // Without the g flag sed changes the first "subgraph " on each line, so "subgraph main
            // {" becomes "subgraph cluster_main {".
            ProcessBuilder named = new ProcessBuilder("sed", "s/subgraph /subgraph cluster_/");
            // startPipeline joins each process's output to the next one's input; only dot, the
            // third process, has its exit status checked.
            List p = ProcessBuilder.startPipeline(Arrays.asList(pack, named, pb));
            if (((Process) p.get(2)).waitFor() != 0) {
                log("Graphviz dot could not convert " + base + ".dot");
                return null;
            }
        } catch (Exception e) {
            log("Graphviz dot could not be run: " + e.getMessage());
            return null;
        }
        log("The file " + out + " is saved in the result directory");
        if (open)
            BareBonesBrowserLaunch.openURL(out);
        return out;
    }

    private void openProject(File dir) {
        theVar.projectDirectory = dir;
        // Result and Temp are made inside the project; mkdir returning false for an existing
        // directory is ignored, so reopening a project reuses them.
        theVar.resultDirectory = new File(dir.getPath() + theVar.platformFileSeparator + "Result");
        theVar.resultDirectory.mkdir();
        theVar.tempFolderPath = new File(dir.getPath() + theVar.platformFileSeparator + "Temp");
        theVar.tempFolderPath.mkdir();
        projectActions(dir.getName());
    }

    /** the project tree again from the disk, with the same root */
    private void refreshTree() {
        // The root is taken from the model, so after a rename of the root the refresh stays on the
        // renamed directory.
        File root = (File) theVar.theFileHeirarchy.getFileModel().getRoot();
        sfg.setTreeHeirarchy(root.getPath());
    }

    /** the selected file of the project tree, or null (said in the log) */
    private File selectedFile() {
        // The project tree's nodes are the File objects of FileSystemModel, so the selection casts
        // directly to File.
        File f = (File) theVar.theFileHeirarchy.getFileTree().getLastSelectedPathComponent();
        if (f == null)
            log("No file selected in the project tree");
        return f;
    }

    /** the selected HMSC or bMSC leaf of the MSC List, or null (said in the log) */
    private DefaultMutableTreeNode selectedMSC() {
        DefaultMutableTreeNode n = null;
        if (theVar.mscTree != null)
            n = (DefaultMutableTreeNode) theVar.mscTree.getLastSelectedPathComponent();
        // Only nodes directly under HMSCS or BMSCS count; those group nodes, the root or an empty
        // selection are refused.
        if (n == null || n.getParent() == null
            || !(n.getParent().toString().equals("HMSCS")
                 || n.getParent().toString().equals("BMSCS"))) {
            log("No MSC selected: select an HMSC or a bMSC of the MSC List");
            return null;
        }
        // currentMSCSelection is updated only for a valid selection.
        theVar.currentMSCSelection = n.toString();
        return n;
    }

    /** the Split dialog's directory, or null (said in the log) */
    private File chosenDirectory(String path) {
        // A path of only spaces counts as none; the trimmed path is what gets checked and used.
        if (path == null || path.trim().length() == 0) {
            log("No directory chosen for the split file");
            return null;
        }
        File dir = new File(path.trim());
        if (!dir.isDirectory()) {
            log(path + " is not a directory");
            return null;
        }
        return dir;
    }

    private boolean sameFile(File a, File b) {
        try {
            // Canonical paths resolve "." and ".." so two spellings of one file compare equal; if
            // that fails, absolute paths are compared.
            return a.getCanonicalFile().equals(b.getCanonicalFile());
        } catch (IOException e) {
            return a.getAbsoluteFile().equals(b.getAbsoluteFile());
        }
    }

    private String readText(File f) throws IOException {
        StringBuffer text = new StringBuffer();
        BufferedReader br = new BufferedReader(new FileReader(f));
        String line = br.readLine();
        while (line != null) {
            // Lines are rejoined with the platform separator, so the last line always ends with
            // one and other line endings become the platform's.
            text.append(line).append(theVar.platformLineSeparator);
            line = br.readLine();
        }
        br.close();
        return text.toString();
    }

    private void write(File f, String text) throws IOException {
        // FileWriter truncates any existing file and uses the default charset.
        FileWriter fw = new FileWriter(f);
        fw.write(text);
        fw.close();
    }
}
