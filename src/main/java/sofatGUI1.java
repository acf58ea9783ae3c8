/*
 * Builds and runs the main Swing window of the MSC tool. The constructor creates one
 * sofatVariables holder, theVar, which the helpers and every method here share for widgets, files
 * and flags. initGUI then lays out the frame and wires each menu item and popup to a handler in
 * actionPerformedFunction. Typing in the editor marks the text as changed and switches off the
 * analysis actions. The remaining methods search and highlight text, append an MSC and the MSCs it
 * references to a file, and rebuild the project and MSC trees. Quitting or closing the window
 * saves through acPer, writes Preferences.txt and ends the JVM.
 */
import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.WindowEvent;
import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.PrintWriter;
import java.io.Serializable;
import java.util.Enumeration;
import java.util.Vector;

import javax.swing.JComponent;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JScrollPane;
import javax.swing.JTree;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeModel;

/**
 * Main frame; all its state is reached through theVar, and the helper objects below are given this
 * frame or theVar when built.
 */
public class sofatGUI1 extends JFrame implements Serializable{

    int prevPos;

    public GUIInitializer theGUI;

    /**
     * Receives every menu and popup action, and performs the save that runs on Quit and on window
     * close.
     */
    public actionPerformedFunction acPer;

    /**
     * Its hd.hlist supplies the HMSC list that searchMSC walks to find referenced MSCs.
     */
    public SofatFunction sfm;

    public Preferences thePreferences;

    public static int currentPos;

    public MscFunction mf;

    /**
     * Shared holder created first in the constructor and passed to actionPerformedFunction, so the
     * handlers and this frame read and write the same fields.
     */
    public sofatVariables theVar;

    /**
     * Builds and shows the frame on the Swing event thread; the decorated look-and-feel flag is
     * set before the frame is constructed, since it only affects frames created after it is set.
     */
    public static void main(String[] args) {
        SwingUtilities.invokeLater(new Runnable() {
                public void run() {
                    JFrame.setDefaultLookAndFeelDecorated(true);
                    sofatGUI1 inst = new sofatGUI1();
                    inst.setVisible(true);
                    inst.setResizable(true);
                }
            });
    }

    /**
     * theVar is created before every helper, so that actionPerformedFunction receives the instance
     * the frame uses and the helpers built with this get a frame whose theVar is already set.
     * initGUI runs last, after the file-tree helper and the debug folder.
     */
    public sofatGUI1() {
        super("SOFAT");
        // A system look and feel that cannot be set is printed and ignored, and the frame keeps
        // the default one.
        try {
            UIManager.setLookAndFeel(UIManager.getSystemLookAndFeelClassName());
        } catch (Exception e) {
            e.printStackTrace();
        }
        theVar = new sofatVariables();
        sfm = new SofatFunction(this);
        theGUI = new GUIInitializer(this);
        mf = new MscFunction();
        acPer = new actionPerformedFunction(theVar, this);

	// The file-tree helper is given the frame; setTreeHeirarchy later calls it to build the
	// project tree for a chosen path.
	theVar.theFileHeirarchy = new myFileTree(this);
	createDebugFile();
        initGUI();
    }

    /**
     * Creates SofatDebug under the working directory. File.mkdir returns true only when it creates
     * the folder, so debugFile is assigned only on a run where the folder did not exist before;
     * when it already exists or cannot be created, debugFile keeps whatever value theVar gave it.
     */
    private void createDebugFile()
    {
	theVar.debugFileFolder = new File("."+File.separator+"SofatDebug");
	if(theVar.debugFileFolder.mkdir())
	    {
		theVar.debugFile = new File(theVar.debugFileFolder.getAbsoluteFile()+File.separator+"logFile");
	    }	
    }
    
    /**
     * Lays out the frame, then attaches every menu, popup, mouse and key listener. The whole body
     * is one try block: an exception from any step is appended to logArea and the steps after it
     * are skipped, so later listeners are never attached and pack and setSize do not run.
     */
    private void initGUI() {
        try {
            setDefaultLookAndFeelDecorated(true);
            // DISPOSE_ON_CLOSE only disposes the frame; the WindowCloseListener added below is
            // what saves and ends the process, through thisWindowClosing.
            setDefaultCloseOperation(JFrame.DISPOSE_ON_CLOSE);

            theGUI.setGUI();
            getContentPane().add(theVar.mainWindowScrollBars, BorderLayout.CENTER);
            addWindowListener(new WindowCloseListener(this));

            // The shared chooser kept in theVar.fc starts in the working directory and accepts
            // files only.
            createFileChooser(".");
            theVar.editorArea.setFocusable(true);
            // The check runs in keyPressed, which also fires for keys that produce no character,
            // such as Shift+Insert; keyTyped would not see those.
            theVar.editorArea.addKeyListener(new KeyListener() {
                    public void keyPressed(KeyEvent e) {
                        // A key press that gives a character, or Shift+Insert (paste), marks the
                        // text as edited; arrows and the other keys that only move the caret give
                        // none, and Ctrl+C only copies. Save is enabled only when the editor is
                        // bound to a file, since there is nowhere to save otherwise. Save As is
                        // always enabled. The analysis actions are switched off until something
                        // re-enables them.
                        if ((e.getKeyChar() != KeyEvent.CHAR_UNDEFINED
                             || e.isShiftDown() && e.getKeyCode() == KeyEvent.VK_INSERT)
                            && !(e.isControlDown() && e.getKeyCode() == KeyEvent.VK_C)) {
                            if (theVar.writeFile != null) {
                                System.out.println("key type");
                                theVar.save.setEnabled(true);
                                theVar.fileSaved = false;
                            }
                            theVar.saveAs.setEnabled(true);
                            disableFeatures();
                        }
                    }

                    public void keyReleased(KeyEvent e) {
                    }

                    public void keyTyped(KeyEvent e) {
                    }
                });

            // Each item below forwards its event to the acPer handler of the same role. The
            // listeners read acPer only when they fire, and the constructor sets it before initGUI
            // runs.
            theVar.project.addActionListener(new ActionListener() {
                    public void actionPerformed(ActionEvent e) {
                        acPer.projectActionPerformed(e);
                    }
                });

            theVar.nFile.addActionListener(new ActionListener() {
                    public void actionPerformed(ActionEvent evt) {
                        acPer.nFileActionPerformed(evt);
                    }
                });

            theVar.openProject.addActionListener(new ActionListener() {
                    public void actionPerformed(ActionEvent evt) {
                        acPer.openProjectActionPerformed(evt);
                    }
                });

            theVar.openFile.addActionListener(new ActionListener() {
                    public void actionPerformed(ActionEvent evt) {
                        acPer.openFileActionPerformed(evt);
                    }
                });

            // addMsc here and importFile further down both go to importActionPerformed.
            theVar.addMsc.addActionListener(new ActionListener() {
                    public void actionPerformed(ActionEvent evt) {
                        acPer.importActionPerformed(evt);
                    }
                });

            theVar.save.addActionListener(new ActionListener() {
                    public void actionPerformed(ActionEvent evt) {
                        acPer.saveActionPerformed(evt);
                    }
                });

            theVar.saveAs.addActionListener(new ActionListener() {
                    public void actionPerformed(ActionEvent evt) {
                        acPer.saveAsActionPerformed(evt);
                    }
                });

            theVar.clearLog.addActionListener(new ActionListener() {
                    public void actionPerformed(ActionEvent evt) {
                        acPer.clearLogActionPerformed(evt);
                    }
                });

            theVar.cut.addActionListener(new ActionListener() {
                    public void actionPerformed(ActionEvent evt) {
                        acPer.cutActionPerformed(evt);
                    }
                });

            theVar.copy.addActionListener(new ActionListener() {
                    public void actionPerformed(ActionEvent evt) {
                        acPer.copyActionPerformed(evt);
                    }
                });

            theVar.find.addActionListener(new ActionListener() {
                    public void actionPerformed(ActionEvent evt) {
                        acPer.findActionPerformed(evt);
                    }
                });

            theVar.paste.addActionListener(new ActionListener() {
                    public void actionPerformed(ActionEvent evt) {
                        acPer.pasteActionPerformed(evt);
                    }
                });

            theVar.basicMSC.addActionListener(new ActionListener() {
                    public void actionPerformed(ActionEvent evt) {
                        acPer.basicMSCActionPerformed(evt);
                    }
                });

            theVar.highLevelMSC.addActionListener(new ActionListener() {
                    public void actionPerformed(ActionEvent evt) {
                        acPer.higherLevelMSCActionPerformed(evt);
                    }
                });

            theVar.all.addActionListener(new ActionListener() {
                    public void actionPerformed(ActionEvent evt) {
                        acPer.allMSCActionPerformed(evt);
                    }
                });

            theVar.syntacticAnalysis.addActionListener(new ActionListener() {
                    public void actionPerformed(ActionEvent evt) {
                        acPer.syntacticAnalysisActionPerformed(evt);
                    }
                });

            theVar.propertyAnalysis.addActionListener(new ActionListener() {
                    public void actionPerformed(ActionEvent evt) {
                        acPer.propertyAnalysisActionPerformed(evt);
                    }
                });

            theVar.buildGrammar.addActionListener(new ActionListener() {
                    public void actionPerformed(ActionEvent evt) {
                        acPer.buildGrammarActionPerformed(evt);
                    }
                });

            theVar.normalize.addActionListener(new ActionListener() {
                    public void actionPerformed(ActionEvent evt) {
                        acPer.normalizeActionPerformed(evt);
                    }
                });

            theVar.simulate.addActionListener(new ActionListener() {
                    public void actionPerformed(ActionEvent evt) {
                        acPer.simulateActionPerformed(evt);
                    }
                });

            theVar.exploration.addActionListener(new ActionListener() {
                    public void actionPerformed(ActionEvent evt) {
                        acPer.explorationActionPerformed(evt);
                    }
                });

            theVar.grammarUnfolding.addActionListener(new ActionListener() {
                    public void actionPerformed(ActionEvent evt) {
                        acPer.grammarUnfoldingActionPerformed(evt);
                    }
                });

            theVar.highlightKeyWord.addActionListener(new ActionListener() {
                    public void actionPerformed(ActionEvent evt) {
                        acPer.highlightKeyWordActionPerformed(evt);
                    }
                });

            theVar.report.addActionListener(new ActionListener() {
                    public void actionPerformed(ActionEvent evt) {
                        acPer.reportGenerationActionPerformed(evt);
                    }
                });

            theVar.aboutSOFAT.addActionListener(new ActionListener() {
                    public void actionPerformed(ActionEvent evt) {
                        acPer.aboutSOFATActionPerformed(evt);
                    }
                });

            theVar.splitMSC.addActionListener(new ActionListener() {
                    public void actionPerformed(ActionEvent evt) {
                        acPer.splitMSCActionPerformed(evt);
                    }
                });

            theVar.generateGraphicalView.addActionListener(new ActionListener() {
                    public void actionPerformed(ActionEvent evt) {
                        acPer
                            .generateGraphicalViewOfMSCActionPerformed(evt);
                    }
                });

            theVar.currentGraphicalProcessFile
                .addActionListener(new ActionListener() {
                        public void actionPerformed(ActionEvent evt) {
                            acPer
                                .currentGraphicalProcessFileActionPerformed(evt);
                        }
                    });

            theVar.otherGraphicalFile.addActionListener(new ActionListener() {
                    public void actionPerformed(ActionEvent evt) {
                        acPer.otherGraphicalFileActionPerformed(evt);
                    }
                });

            theVar.subMSCFile.addActionListener(new ActionListener() {
                    public void actionPerformed(ActionEvent evt) {
                        acPer.subMSCFileActionPerformed(evt);
                    }
                });

            theVar.displayGrammar.addActionListener(new ActionListener() {
                    public void actionPerformed(ActionEvent evt) {
                        acPer.displayGrammarActionPerformed(evt);
                    }
                });

            theVar.preferences.addActionListener(new ActionListener() {
                    public void actionPerformed(ActionEvent evt) {
                        acPer.preferencesActionPerformed(evt);
                    }
                });

            theVar.openOutsideSofat.addActionListener(new ActionListener() {
                    public void actionPerformed(ActionEvent evt) {
                        acPer.openOutsideSofatActionPerformed(evt);
                    }
                });

            theVar.deleteFileTreePopup.addActionListener(new ActionListener() {
                    public void actionPerformed(ActionEvent evt) {
                        acPer.deleteFileTreePopActionPerformed(evt);
                    }
                });

            theVar.copyFileTreePopup.addActionListener(new ActionListener() {
                    public void actionPerformed(ActionEvent evt) {
                        acPer.copyFileTreePopActionPerformed(evt);
                    }
                });

            theVar.pasteFileTreePopup.addActionListener(new ActionListener() {
                    public void actionPerformed(ActionEvent evt) {
                        acPer.pasteFileTreePopActionPerformed(evt);
                    }
                });

            theVar.cutFileTreePopup.addActionListener(new ActionListener() {
                    public void actionPerformed(ActionEvent evt) {
                        acPer.cutFileTreePopActionPerformed(evt);
                    }
                });

            theVar.importFile.addActionListener(new ActionListener() {
                    public void actionPerformed(ActionEvent evt) {
                        acPer.importActionPerformed(evt);
                    }
                });
            
            // The popup listener is attached to the tree object held in myProjectTree at this
            // moment; setTreeHeirarchy later stores the tree returned by theFileHeirarchy in that
            // field.
            theVar.fileTreeMouseListener = new FileTreePopupListener(this);
            theVar.myProjectTree.addMouseListener(theVar.fileTreeMouseListener);

            // One MousePopupListener instance serves mscList, mscListPane and every tree that
            // setMSCTree builds.
            theVar.mp = new MousePopupListener(this);

            theVar.mscList.addMouseListener(theVar.mp);
            theVar.mscListPane.addMouseListener(theVar.mp);

            // The editor popup reuses the menu handlers for cut, paste and find, while its copy
            // item calls editorArea.copy directly.
            theVar.cutEditorPopup.addActionListener(new ActionListener() {
                    public void actionPerformed(ActionEvent evt) {
                        acPer.cutActionPerformed(evt);
                    }
                });

            theVar.copyEditorPopup.addActionListener(new ActionListener() {
                    public void actionPerformed(ActionEvent evt) {
                        theVar.editorArea.copy();
                    }
                });

            theVar.pasteEditorPopup.addActionListener(new ActionListener() {
                    public void actionPerformed(ActionEvent evt) {
                        acPer.pasteActionPerformed(evt);
                    }
                });

            theVar.findEditorPopup.addActionListener(new ActionListener() {
                    public void actionPerformed(ActionEvent evt) {
                        acPer.findActionPerformed(evt);
                    }
                });
            
            theVar.unfolding.addActionListener(new ActionListener() {
                    public void actionPerformed(ActionEvent evt) {
                        acPer.unfoldingActionPerformed(evt);
                    }
                });	   

            // Quit follows the same order as closing the window: acPer.save, then the preferences
            // file, then System.exit, after which nothing else runs.
            theVar.quit.addActionListener(new ActionListener() {
                    public void actionPerformed(ActionEvent evt) {
                        acPer.save();
                        saveInterfaceInfo();
                        System.exit(0);
                    }
                });  

	    theVar.resultDisplay.addKeyListener(new MyKeyListener());
	    theVar.resultTree.addKeyListener(new MyKeyListener());

	    theVar.logArea.addKeyListener(new MyKeyListener());

            // pack computes the component sizes, then setSize replaces the frame size with the
            // screen size less 50 pixels of height; on a 1920x1080 screen the frame becomes
            // 1920x1030.
            pack();
            setSize(theVar.screenSize.width, theVar.screenSize.height - 50);

        } catch (Exception e) {
            theVar.logArea.append("The message "+e.getMessage());
        }
    }

    /**
     * Switches off 18 actions: keyword highlighting, the MSC selections, the analyses, grammar,
     * simulation, exploration, split, graphical view and report. File, edit, preference and
     * otherGraphicalFile items keep their state. The editor key listener calls this on every edit.
     */
    public void disableFeatures() {
        theVar.highlightKeyWord.setEnabled(false);
        theVar.basicMSC.setEnabled(false);
        theVar.highLevelMSC.setEnabled(false);
        theVar.all.setEnabled(false);
        theVar.syntacticAnalysis.setEnabled(false);
        theVar.propertyAnalysis.setEnabled(false);
	theVar.unfolding.setEnabled(false);
        theVar.buildGrammar.setEnabled(false);
        theVar.normalize.setEnabled(false);
        theVar.simulate.setEnabled(false);
        theVar.splitMSC.setEnabled(false);
        theVar.subMSCFile.setEnabled(false);
        theVar.generateGraphicalView.setEnabled(false);
        theVar.currentGraphicalProcessFile.setEnabled(false);
        theVar.exploration.setEnabled(false);
        theVar.grammarUnfolding.setEnabled(false);
        theVar.displayGrammar.setEnabled(false);
        theVar.report.setEnabled(false);
    }

    /**
     * Starts highlight at the caret position and reports success by whether the caret moved: an
     * unchanged caret means no match. When theVar.searchCase is false it retries the all-lower and
     * then the all-upper form, so for the text Msc the tries are Msc, msc and MSC; when it is true
     * only the exact text is tried.
     */
    public boolean find(String text) {
        int previousPos = theVar.editorArea.getCaretPosition();        

        theVar.editorArea.highlight(text, previousPos, false);

        if (previousPos == theVar.editorArea.getCaretPosition()) {
            if (!theVar.searchCase) {
                String temp = text.toLowerCase();
                theVar.editorArea.highlight(temp, previousPos, false);

                if (previousPos == theVar.editorArea.getCaretPosition()) { 
                    temp = text.toUpperCase();
                    theVar.editorArea.highlight(temp, previousPos, false);
                }
            }

            // Reached only when none of the tried forms moved the caret.
            if (previousPos == theVar.editorArea.getCaretPosition())
                return false;
        }
        return true;
    }

    /**
     * Passes each keyword in theVar.keyWords to highlight from offset 0 with the flag true, where
     * find starts at the caret with false, then calls comments once after all keywords. An empty
     * keyWords vector leaves only the comments call.
     */
    public void highlightKeywords() {

        Enumeration e = theVar.keyWords.elements();

        while (e.hasMoreElements()) {
            String temp = (String) e.nextElement();
            theVar.editorArea.highlight(temp, 0, true);
        }
        theVar.editorArea.comments();
    }

    /**
     * Opens a modal save dialog at filePath, limited to files, and returns the chosen file or null
     * on cancel or dialog error, so callers must check for null. A save dialog also accepts a
     * typed name, so the returned file need not exist yet.
     */
    public File fileSelector(String filePath) {
        JFileChooser fc = new JFileChooser(filePath);
        fc.setFileSelectionMode(JFileChooser.FILES_ONLY);

        int retVal = fc.showSaveDialog(sofatGUI1.this);

        if (retVal == JFileChooser.APPROVE_OPTION) {
            return fc.getSelectedFile();
        } else
            return null;
    }

    /**
     * Appends to f the block of the MSC named mscName, taken from theVar.writeFile, then repeats
     * for each MSC that the HMSC of that name references, recursively. f must already exist, since
     * readAllLines throws on a missing file and the method then only logs the error.
     */
    public void searchMSC(File f, String mscName) {
        String line = "";
        PrintWriter bfw = null;
        FileWriter fw = null;
        // the header line "msc NAME;" (not "msc NAMEmore;" nor "mscdocument NAME;")
        String header = "msc\\s+" + mscName + "\\s*;.*";

        try {
            // an MSC referenced again is in f already: it is copied once
            for (String l : java.nio.file.Files.readAllLines(f.toPath()))
                if (l.trim().matches(header))
                    return;
            // The source is always theVar.writeFile, the file the editor is bound to, never f.
            FileReader newFileReader = new FileReader(theVar.writeFile);
            BufferedReader bufRead = new BufferedReader(newFileReader);
            line = bufRead.readLine();

            // Append mode keeps whatever earlier calls, including the recursive ones, have already
            // written to f.
            fw = new FileWriter(f, true);
            bfw = new PrintWriter(fw);

            // copy the first matching msc block up to and including its endmsc line
            searchLoop:
            while (line != null) {
                if (line.trim().matches(header)) {
                    // The header line is printed first, then each following line until one
                    // containing endmsc, which is printed after the loop. For the source lines msc
                    // A;, a: out m to b; and endmsc; all three reach f. A header that itself
                    // contains endmsc ends the search without writing anything. If the source ends
                    // before any endmsc line, readLine gives null, indexOf throws, and the catch
                    // logs it.
                    do {
                        if (line.indexOf("endmsc") != -1)
                            break searchLoop;

                        bfw.println(line);

                        line = bufRead.readLine();
                    } while (line.indexOf("endmsc") < 0);

                    bfw.println(line);

                    bfw.close();
                    fw.close();
                    break;
                }
                line = bufRead.readLine();
            }

            bufRead.close();
            // closes the writer also when no block was copied
            bfw.close();

            // The writer has to be closed by this point: the nested calls below reread f with
            // readAllLines and reopen it for appending, and they see this block only once it has
            // been flushed.
            hmsc requiredMSC = null;

            // The first HMSC in list order with an equal name is the one used.
            Enumeration hmscElems = sfm.hd.hlist.elements();

            while (hmscElems.hasMoreElements()) {
                hmsc h = (hmsc) hmscElems.nextElement();

                if (h.name.equals(mscName)) {
                    theVar.logArea.append("Msc found ");
                    requiredMSC = h;
                    break;
                }
            }

            // requiredMSC stays null when no HMSC in sfm.hd.hlist carries this name: a bMSC
            // references nothing more.
            if (requiredMSC == null)
                return;
            // Only reference_node entries lead to further copying; nodes of any other kind are
            // skipped.
            Enumeration nodes = requiredMSC.nodes_hmsc.elements();

            while (nodes.hasMoreElements()) {
                hmsc_node hn = (hmsc_node) nodes.nextElement();

                if (hn instanceof reference_node) {
                    theVar.logArea.append("references found ");
                    // Each reference_node triggers a separate pass over the source file. A name
                    // referenced twice is found in f by the second pass and not copied again.
                    searchMSC(f, ((reference_node) hn).ref);
                }
            }
        } catch (Exception e) {
            // Each failure is reported on a new log line and the method returns normally.
            theVar.logArea.append(theVar.platformLineSeparator
                                  +"The problem in finding msc is "+e.getMessage());
        }
    }

    /**
     * Sets a white background and makes c opaque, which Swing needs before it paints any
     * background, then sets its size to 33 by 13 pixels; a layout manager may later change that
     * size.
     */
    public void setMenuProperties(JComponent c) {
        c.setBackground(new Color(255, 255, 255));
        c.setOpaque(true);
        c.setSize(33, 13);
    }

    public void createFileChooser(String s) {
        theVar.fc = new JFileChooser(s);
        theVar.fc.setFileSelectionMode(JFileChooser.FILES_ONLY);
    }

    /**
     * Builds the project file tree for pathName, reads it with getFileTree only after
     * createFileHeirarchy has run, and puts it in subPanel as the only tab, since removeAll drops
     * any earlier tabs.
     */
    public void setTreeHeirarchy(String pathName) {
	theVar.theFileHeirarchy.createFileHeirarchy(pathName);
	theVar.myProjectTree = theVar.theFileHeirarchy.getFileTree();
        theVar.projectTreeScroll = new JScrollPane(theVar.myProjectTree);
        theVar.subPanel.removeAll();
        theVar.subPanel.addTab("File Heirarchy", theVar.projectTreeScroll);
    }

    /**
     * Loads fName into the editor, then sets the editor font from preferenceDialog, whose
     * getFontType fills the style argument of Font and getTextSize the point size. The family name
     * EditorArea is passed as is, and Java falls back to a default family when no font has that
     * name. logArea gets the normal font.
     */
    public void readFile(File fName) {
        theVar.editorArea.writeToPane(fName);

        theVar.editorArea.setFont(new Font("EditorArea", theVar.preferenceDialog
                                           .getFontType(), theVar.preferenceDialog.getTextSize()));
        theVar.logArea.setFont(theVar.normalFont);
    }

    /**
     * Creates an empty result tree with the root Output and adds it as a Result tab. A new JTree
     * is assigned to resultTree, so listeners attached to any earlier tree object stay on that
     * object. The large preferred size lets the scroll pane scroll beyond the visible area.
     */
    public void createInitialResultDisplay() {
        theVar.resultNode = new DefaultMutableTreeNode("Output");
        theVar.resultTreeModel = new DefaultTreeModel(theVar.resultNode);
        theVar.resultTree = new JTree(theVar.resultTreeModel);
        theVar.resultScroller = new JScrollPane(theVar.resultTree);
        theVar.resultTree.setBounds(0, 601, 600, 300);
        theVar.resultTree.setPreferredSize(new Dimension(10000, 800));
        theVar.result.addTab("Result", theVar.resultScroller);
    }

    /**
     * Replaces the MSC list with a tree rooted at mainMSC that holds two groups: HMSCS at index 0
     * with the names of the hmsc objects in mscs, and BMSCS at index 1 with the names of the bmsc
     * objects in bmscs, each in vector order. For mscs H1, H2 and bmscs B1 the tree is root, HMSCS
     * with H1 and H2, then BMSCS with B1. Each element is cast, so the vectors must hold those
     * types.
     */
    public void setMSCTree(String mainMSC, Vector mscs, Vector bmscs) {
        theVar.mscListPane.removeAll();
        DefaultMutableTreeNode temp = null;
        int numberOfChildNodes = 0;
        DefaultMutableTreeNode root = new DefaultMutableTreeNode(mainMSC);
        boolean basicMSC = false;
        theVar.mscTreeModel = new DefaultTreeModel(root);
        JTree myTree = new JTree(theVar.mscTreeModel);
        // theVar.mp is set in initGUI; addMouseListener ignores null, so a tree built before that
        // gets no popup listener.
        myTree.addMouseListener(theVar.mp);
        DefaultMutableTreeNode hmscRoot = new DefaultMutableTreeNode("HMSCS");
        theVar.mscTreeModel.insertNodeInto(hmscRoot, root, 0);

        Enumeration e = mscs.elements();

        while (e.hasMoreElements()) {
            hmsc s = (hmsc) e.nextElement();
            temp = new DefaultMutableTreeNode(s.name);
            // The running counter puts each name after the previous one; it is reset before the
            // BMSCS group so that group also starts at index 0.
            theVar.mscTreeModel.insertNodeInto(temp, hmscRoot, numberOfChildNodes);
            numberOfChildNodes++;
        }
        numberOfChildNodes = 0;

        DefaultMutableTreeNode bmscRoot = new DefaultMutableTreeNode("BMSCS");
        theVar.mscTreeModel.insertNodeInto(bmscRoot, root, 1);
        e = bmscs.elements();

        while (e.hasMoreElements()) {
            bmsc s = (bmsc) e.nextElement();
            temp = new DefaultMutableTreeNode(s.name);
            theVar.mscTreeModel.insertNodeInto(temp, bmscRoot, numberOfChildNodes);
            numberOfChildNodes++;
        }

        theVar.mscTree = myTree;
        theVar.mscListScroller = new JScrollPane(theVar.mscTree);
        // mscListPane was emptied at the start, so the new scroller is its only child, added under
        // the name MSC List.
        theVar.mscListPane.add("MSC List", theVar.mscListScroller);
    }

    /**
     * Overwrites Preferences.txt in the working directory with seven lines of the form Key-value
     * in a fixed order: font size, font type, graphical file type, project directory, result
     * directory, current file and temp directory. A null writeFile is written as the text null
     * through string concatenation.
     */
    public void saveInterfaceInfo() {
        File f = new File("."+theVar.platformFileSeparator+"Preferences.txt");
        BufferedWriter bfw = null;

        try {
            FileWriter pw = new FileWriter(f);
            bfw = new BufferedWriter(pw);

            bfw.write("Font Size-"
                      + theVar.preferenceDialog.getTextSize()+theVar.platformLineSeparator);
            bfw.write("Font Type-"
                      + theVar.preferenceDialog.getFontType()+theVar.platformLineSeparator);

            bfw.write("Graphical File Type-"
                      + theVar.preferenceDialog.getGraphicalOutputFormat()+theVar.platformLineSeparator);

            bfw.write("Project Directory-"
                      + theVar.projectDirectory.getPath()+theVar.platformLineSeparator);

            bfw.write("Result Directory-"
                      + theVar.resultDirectory.getPath()+theVar.platformLineSeparator);

            if (theVar.writeFile != null)
                bfw.write("Current File-" + theVar.writeFile.getPath()+theVar.platformLineSeparator);
            else
                bfw.write("Current File-" + theVar.writeFile+theVar.platformLineSeparator);

            bfw.write("Temp Directory-" + theVar.tempFolderPath.getPath()+theVar.platformLineSeparator);

            bfw.close();
        } catch (Exception ex) {
            try {
                bfw.close();
            } catch (Exception e) {
            }
        }
    }

    /**
     * Called by WindowCloseListener; it saves through acPer, writes Preferences.txt and ends the
     * JVM, in the same order as the Quit item.
     */
    final void thisWindowClosing(WindowEvent evt) {
        System.out.println("this.windowClosing, event=" + evt);
        acPer.save();

        saveInterfaceInfo();
        System.exit(0);
    }
}
