import static org.junit.Assert.*;

import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Toolkit;
import java.awt.datatransfer.Clipboard;
import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.StringSelection;
import java.awt.image.BufferedImage;
import java.io.File;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.nio.file.StandardCopyOption;
import java.util.Arrays;
import java.util.Enumeration;
import java.util.Vector;

import javax.swing.AbstractButton;
import javax.swing.JScrollPane;
import javax.swing.JTextPane;
import javax.swing.JToolBar;
import javax.swing.SwingUtilities;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.TreePath;

import org.junit.BeforeClass;
import org.junit.Test;

/**
 * The main window built as sofatGUI1.main does, in the scratch working directory, driven through
 * the handlers that open no modal dialog on a copy of examples/shop.hmsc.
 */
public class actionPerformedFunctionTest {
    static sofatGUI1 gui;
    static sofatVariables v;
    static actionPerformedFunction ac;
    static File project = new File("SampleProject");
    static File result = new File(project, "Result");

    interface Step { void run() throws Exception; }

    /** every step on the event dispatch thread, its failure rethrown here */
    static void edt(final Step s) throws Exception {
        final Exception[] failed = new Exception[1];
        SwingUtilities.invokeAndWait(new Runnable() {
                public void run() {
                    try { s.run(); } catch (Exception e) { failed[0] = e; }
                }
            });
        if (failed[0] != null)
            throw failed[0];
    }

    static void delete(File f) {
        File[] in = f.listFiles();
        if (in != null)
            for (int i = 0; i < in.length; i++)
                delete(in[i]);
        f.delete();
    }

    @BeforeClass
    public static void firstStart() throws Exception {
        // no Preferences.txt and no SampleProject: the first-start path, without its modal dialog
        new File("Preferences.txt").delete();
        delete(project);
        edt(() -> {
                gui = new sofatGUI1();
                gui.setVisible(true);
            });
        v = gui.theVar;
        ac = gui.acPer;
    }

    /** a fresh copy of the example in the project, opened as Open > MSC does */
    static File open() throws Exception {
        final File f = new File(project, "shop.hmsc");
        Files.copy(Paths.get(System.getProperty("basedir", "."), "examples", "shop.hmsc"),
                   f.toPath(), StandardCopyOption.REPLACE_EXISTING);
        edt(() -> v.theFileHeirarchy.fileLoad(f));
        return f;
    }

    static String results() {
        return texts(v.resultNode);
    }

    static String texts(DefaultMutableTreeNode n) {
        String s = n + "\n";
        Enumeration e = n.children();
        while (e.hasMoreElements())
            s += texts((DefaultMutableTreeNode) e.nextElement());
        return s;
    }

    static String read(File f) throws Exception {
        return new String(Files.readAllBytes(f.toPath()));
    }

    @Test
    public void firstStartMakesTheSampleProject() {
        assertTrue(new File(project, "Result").isDirectory());
        assertTrue(new File(project, "Temp").isDirectory());
        assertTrue(new File(project, "projectSettings.txt").isFile());
        assertTrue(v.nFile.isEnabled() && v.openFile.isEnabled());
    }

    @Test
    public void aLaterStartReopensWhatTheExitSaved() throws Exception {
        // a project path with dashes, and no file open at the exit
        final File dashed = new File("my-work", "a-project");
        new File(dashed, "Result").mkdirs();
        final sofatGUI1[] later = new sofatGUI1[1];
        edt(() -> {
                File keepProject = v.projectDirectory, keepFile = v.writeFile;
                v.projectDirectory = dashed;
                v.writeFile = null;
                gui.saveInterfaceInfo();
                v.projectDirectory = keepProject;
                v.writeFile = keepFile;
                later[0] = new sofatGUI1();
            });
        sofatVariables w = later[0].theVar;
        assertEquals(dashed, w.projectDirectory);
        assertNull(w.writeFile);
        assertTrue(w.nFile.isEnabled() && w.openFile.isEnabled());
        edt(() -> later[0].dispose());
    }

    @Test
    public void anActionWithNoFileOpenIsOnlyLogged() throws Exception {
        edt(() -> {
                v.writeFile = null;
                v.logArea.setText("");
                ac.syntacticAnalysisActionPerformed(null);
            });
        assertTrue(v.logArea.getText().contains("No file is open"));
    }

    @Test
    public void syntacticAnalysisFillsTheResultTreeAndEnablesTheNextSteps() throws Exception {
        open();
        assertTrue(v.syntacticAnalysis.isEnabled());
        assertFalse(v.propertyAnalysis.isEnabled());
        edt(() -> ac.syntacticAnalysisActionPerformed(null));
        String r = results();
        assertTrue(r, r.contains("Correct Syntax\n") && r.contains("References Match\n")
                   && r.contains("All bMSC checked\n"));
        assertTrue(v.propertyAnalysis.isEnabled() && v.basicMSC.isEnabled()
                   && v.unfolding.isEnabled() && v.generateGraphicalView.isEnabled()
                   && v.report.isEnabled());
        assertFalse(v.buildGrammar.isEnabled());
    }

    @Test
    public void aSyntaxErrorIsShownAndStopsTheChain() throws Exception {
        final File bad = new File(project, "bad.hmsc");
        Files.write(bad.toPath(), "mscdocument Bad;\nmsc A;\n  instance X\nendmsc;\nendmscdocument;\n"
                    .getBytes());
        edt(() -> {
                v.theFileHeirarchy.fileLoad(bad);
                ac.syntacticAnalysisActionPerformed(null);
            });
        String r = results();
        assertTrue(r, r.contains("Syntax error\n") && r.contains("line 4"));
        assertFalse(v.propertyAnalysis.isEnabled() || v.report.isEnabled());
    }

    @Test
    public void propertyAnalysisWritesItsFileAndEnablesBuildGrammar() throws Exception {
        open();
        edt(() -> {
                ac.syntacticAnalysisActionPerformed(null);
                ac.propertyAnalysisActionPerformed(null);
            });
        String r = results();
        assertTrue(r, r.contains("Property Analysis\n") && r.contains("Local Choice\n")
                   && r.contains("Correct Syntax\n"));
        assertTrue(read(new File(result, "PropertyAnalysis.txt")).contains("Local Choice"));
        assertTrue(v.simulation.isEnabled() && v.buildGrammar.isEnabled());
    }

    @Test
    public void buildGrammarThenNormalizeWriteTheirGrammars() throws Exception {
        open();
        new File(result, "shop.gram").delete();
        new File(result, "shopnorm.gram").delete();
        edt(() -> {
                ac.syntacticAnalysisActionPerformed(null);
                ac.propertyAnalysisActionPerformed(null);
                ac.buildGrammarActionPerformed(null);
            });
        assertTrue(new File(result, "shop.gram").length() > 0);
        assertTrue(v.grammarDeveloped);
        assertTrue(v.normalize.isEnabled() && v.simulate.isEnabled() && v.exploration.isEnabled()
                   && v.grammarUnfolding.isEnabled() && v.displayGrammar.isEnabled());
        edt(() -> ac.normalizeActionPerformed(null));
        assertTrue(new File(result, "shopnorm.gram").length() > 0);
    }

    static String explore() throws Exception {
        edt(() -> new StateExploration(gui, 20, "aut").explore());
        return read(v.stateExplorationFile);
    }

    /** the normalized grammar explores as the built one: shop's loop, a non-local choice */
    @Test
    public void normalizeKeepsTheExploredBehaviour() throws Exception {
        final File nonlocal = new File(project, "nonlocal.hmsc");
        Files.write(nonlocal.toPath(), ("mscdocument N;\nmsc Ping;\n"
            + "instance P; out ping to Q; endinstance;\n"
            + "instance Q; in ping from P; endinstance;\nendmsc;\nmsc Pong;\n"
            + "instance P; in pong from Q; endinstance;\ninstance Q; out pong to P; endinstance;\n"
            + "endmsc;\nmsc Main;\nexpr L1;\nL1: connect seq (L2 alt L3);\nL2: Ping seq (L1);\n"
            + "L3: Pong seq (L4);\nL4: end;\nendmsc;\nendmscdocument;\n").getBytes());
        for (final File f : new File[] { open(), nonlocal }) {
            edt(() -> {
                    v.theFileHeirarchy.fileLoad(f);
                    ac.syntacticAnalysisActionPerformed(null);
                    ac.propertyAnalysisActionPerformed(null);
                    ac.buildGrammarActionPerformed(null);
                });
            String built = explore();
            edt(() -> ac.normalizeActionPerformed(null));
            assertEquals(f.getName(), built, explore());
        }
        assertTrue(read(v.stateExplorationFile).startsWith("des (0, 35, 20)\n"));
    }

    static Vector vertices(int... numbers) {
        Vector l = new Vector();
        for (int n : numbers)
            l.add(new Vertex(n, 0, "A_action(a" + n + ")", "M"));
        return l;
    }

    /** Normalize's helpers: closure over a long chain, a common prefix of three, conflicts */
    @Test
    public void normalizeLinksChainsStripsPrefixesAndCopiesEachEventOnce() {
        // rule 1 links its five events by the chain 1-2-5-4-3 alone
        Hypergraph chain = new Hypergraph(vertices(1, 2, 3, 4, 5), new Vector(Arrays.asList(new Edge(1, 2),
            new Edge(2, 5), new Edge(5, 4), new Edge(4, 3))), new Vector(), new Vector(), new Vector());
        Hyperarc five = new Hyperarc(1, 5, vertices(1, 2, 3, 4, 5));
        Grammar g = new Grammar("g", 1, 0, new Vector(Arrays.asList(new Rule(1, five, chain))));
        assertTrue(new rx(g).connected(five, 1, 3));
        // derivations 1,2,3,5 and 1,2,3,7 reduce to 5 and 7
        Vector two = vertices(1, 2);
        ((Vertex) two.get(0)).deriv = new derivation(new Vector(Arrays.asList(1, 2, 3, 5)));
        ((Vertex) two.get(1)).deriv = new derivation(new Vector(Arrays.asList(1, 2, 3, 7)));
        new pattern(new Hyperarc(0, 2, two)).reduce();
        assertEquals(Arrays.asList(5), ((Vertex) two.get(0)).deriv.dlist);
        assertEquals(Arrays.asList(7), ((Vertex) two.get(1)).deriv.dlist);
        // left part {1,3}; 2 follows 1 and is in conflict with 3: 3 is not added a second time
        Hypergraph hg = new Hypergraph(vertices(1, 2, 3), new Vector(Arrays.asList(new Edge(1, 2))),
            new Vector(Arrays.asList(new Edge(2, 3))), new Vector(), new Vector());
        Rule r = Rule.create_rule(hg, new Hyperarc(0, 2, vertices(1, 3)), new Vector());
        assertEquals(3, r.rp.evt_list.size());
        // Renumber maps 7, 3, 12 to 2, 1, 3, inheritance edges with them
        Rule n = new Rule(1, new Hyperarc(1, 0), new Hypergraph(vertices(7, 3, 12), new Vector(),
            new Vector(), new Vector(Arrays.asList(new Edge(3, 12))), new Vector()));
        n.Renumber();
        assertEquals(new Edge(1, 3), n.rp.inh.get(0));
    }

    /** an empty cycle found in one document does not keep the next one's references unsplit */
    @Test
    public void anEmptyCycleIsForgottenByTheNextDocument() throws Exception {
        String go = "mscdocument D;\nmsc Go;\ninstance A; out go to B; endinstance;\n"
            + "instance B; in go from A; endinstance;\nendmsc;\nmsc Nothing;\nendmsc;\nmsc Main;\n";
        final File empty = new File(project, "emptyloop.hmsc"), choice = new File(project, "choice.hmsc");
        Files.write(empty.toPath(), (go + "expr L1;\nL1: Go seq (L2);\nL2: connect seq (L3 alt L4);\n"
            + "L3: Nothing seq (L2);\nL4: end;\nendmsc;\nendmscdocument;\n").getBytes());
        Files.write(choice.toPath(), (go + "expr L1;\nL1: Go seq (L2 alt L3);\nL2: Go seq (L3);\n"
            + "L3: end;\nendmsc;\nendmscdocument;\n").getBytes());
        new File(result, "choice.gram").delete();
        for (final File f : new File[] { empty, choice })
            edt(() -> {
                    v.theFileHeirarchy.fileLoad(f);
                    ac.syntacticAnalysisActionPerformed(null);
                    ac.propertyAnalysisActionPerformed(null);
                    ac.buildGrammarActionPerformed(null);
                });
        assertTrue(v.grammarDeveloped && new File(result, "choice.gram").length() > 0);
    }

    @Test
    public void stopSimulationWritesTheFiredMessagesAsADocumentThatPassesSyntax() throws Exception {
        final File sim = new File(result, "simulationMSC.hmsc");
        sim.delete();
        edt(() -> {
                v.simulationEvents = new Vector(Arrays.asList("1 : A_!(m,B)", "3 : B_?(m,A)",
                    "2 : A_action(calc)", "4 : B_set(T,5)", "5 : B_reset(T)", "6 : B_create(C)",
                    "7 : B_stop"));
                gui.sfm.buildMSC();
                v.theFileHeirarchy.fileLoad(sim);
                ac.syntacticAnalysisActionPerformed(null);
            });
        String text = read(sim);
        assertTrue(text, text.contains("out m to B;") && text.contains("in m from A;")
                   && !text.contains("calc") && !text.contains("stop"));
        String r = results();
        assertTrue(r, r.contains("Correct Syntax\n") && r.contains("All bMSC checked\n"));
    }

    @Test
    public void simulateOnAMissingGrammarLeavesTheNextSimulationWorking() throws Exception {
        open();
        final File[] gram = new File[1];
        edt(() -> {
                ac.syntacticAnalysisActionPerformed(null);
                ac.propertyAnalysisActionPerformed(null);
                ac.buildGrammarActionPerformed(null);
                gram[0] = gui.sfm.gramfile;
                gui.sfm.gramfile = new File(result, "missing.gram");
                ac.simulateActionPerformed(null);
            });
        if (gui.sfm.s != null)
            gui.sfm.s.join(10000);
        edt(() -> {
                gui.sfm.gramfile = gram[0];
                ac.simulateActionPerformed(null);
            });
        // the simulator reads the grammar, then waits for a double-click
        for (int i = 0; i < 200 && gui.sfm.s.g == null && gui.sfm.s.isAlive(); i++)
            Thread.sleep(100);
        assertNotNull(gui.sfm.s.g);
        assertTrue(v.logArea.getText().contains("missing.gram not found"));
    }

    @Test
    public void saveWritesTheEditedTextAndAllowsAnalysisAgain() throws Exception {
        final File f = open();
        edt(() -> {
                v.editorArea.getDocument().insertString(0, "/* edited */\n", null);
                gui.disableFeatures();   // what a key press in the editor does
                ac.save();
            });
        assertTrue(read(f).startsWith("/* edited */\nmscdocument Shop;"));
        assertTrue(v.fileSaved && v.syntacticAnalysis.isEnabled());
        edt(() -> ac.syntacticAnalysisActionPerformed(null));
        assertTrue(results().contains("Correct Syntax\n"));
    }

    /** what the editor's key listener sees for a key press with these modifiers */
    static void press(final int modifiers, final int code, final char c) throws Exception {
        edt(() -> {
                for (KeyListener l : v.editorArea.getKeyListeners())
                    l.keyPressed(new KeyEvent(v.editorArea, KeyEvent.KEY_PRESSED, 0, modifiers, code, c));
            });
    }

    @Test
    public void arrowsAndCopyInTheEditorAreNoEdit() throws Exception {
        open();
        press(0, KeyEvent.VK_LEFT, KeyEvent.CHAR_UNDEFINED);
        press(KeyEvent.SHIFT_DOWN_MASK, KeyEvent.VK_SHIFT, KeyEvent.CHAR_UNDEFINED);
        press(KeyEvent.SHIFT_DOWN_MASK, KeyEvent.VK_END, KeyEvent.CHAR_UNDEFINED);
        press(KeyEvent.CTRL_DOWN_MASK, KeyEvent.VK_CONTROL, KeyEvent.CHAR_UNDEFINED);
        press(KeyEvent.CTRL_DOWN_MASK, KeyEvent.VK_C, '\u0003');
        assertTrue(v.fileSaved && v.syntacticAnalysis.isEnabled());
        press(0, KeyEvent.VK_X, 'x');
        assertFalse(v.fileSaved || v.syntacticAnalysis.isEnabled());
    }

    @Test
    public void unfoldingGrammarConvertsIntoAResultPathWithASpace() throws Exception {
        final File spaced = new File("my project", "Result");
        spaced.mkdirs();
        final File ps = new File(spaced, "Main_GrammarUnfolding.ps");
        ps.delete();
        open();
        edt(() -> {
                ac.syntacticAnalysisActionPerformed(null);
                ac.propertyAnalysisActionPerformed(null);
                ac.buildGrammarActionPerformed(null);
                File keep = v.resultDirectory;
                v.resultDirectory = spaced;
                v.preferenceDialog.setGraphicalOutputFormat("ps");
                new GrammarUnfold(gui, 1, "dot").unfold();
                v.resultDirectory = keep;
            });
        assertTrue(ps.length() > 0);
    }

    @Test
    public void highLevelViewIsDrawnAndConverted() throws Exception {
        open();
        new File(result, "shop_hmsc.ps").delete();
        edt(() -> {
                v.preferenceDialog.setGraphicalOutputFormat("ps");
                ac.syntacticAnalysisActionPerformed(null);
                ac.higherLevelMSCActionPerformed(null);
                ac.basicMSCActionPerformed(null);
            });
        assertTrue(read(new File(result, "shop_hmsc.dot")).contains("digraph Main"));
        assertTrue(new File(result, "shop_hmsc.ps").length() > 0);
        assertTrue(v.logArea.getText().contains("shop_hmsc.ps"));
        // the three bMSCs in one PostScript document: a viewer stops at the first end
        String ps = read(new File(result, "shop_bmsc.ps"));
        assertTrue(ps.indexOf("%%EOF") > 0 && ps.indexOf("%%EOF") == ps.lastIndexOf("%%EOF"));
    }

    @Test
    public void createFileForMSCWritesAParseableDocument() throws Exception {
        // Main references Pay twice and the HMSC Sub, which references Pay; PayAll is not used
        final File f = new File(project, "trap.hmsc");
        String bmsc = "  instance U;\n    out m to S;\n  endinstance;\n"
            + "  instance S;\n    in m from U;\n  endinstance;\nendmsc;\n";
        Files.write(f.toPath(), ("mscdocument Trap;\nmsc Main;\n  expr L1;\n  L1: Pay seq (L2);\n"
            + "  L2: Sub seq (L3);\n  L3: Pay seq (L4);\n  L4: end;\nendmsc;\n"
            + "msc Sub;\n  expr L1;\n  L1: Pay seq (L2);\n  L2: end;\nendmsc;\n"
            + "msc PayAll;\n" + bmsc + "msc Pay;\n" + bmsc + "endmscdocument;\n").getBytes());
        final File sub = new File(project, "Main.hmsc");
        sub.delete();
        edt(() -> {
                v.theFileHeirarchy.fileLoad(f);
                // Property Analysis flattens the HMSCs it analyses, not the document shown
                ac.syntacticAnalysisActionPerformed(null);
                ac.propertyAnalysisActionPerformed(null);
                v.logArea.setText("");
                // select the HMSC Main in the MSC List, as a right click does
                DefaultMutableTreeNode hmscs =
                    (DefaultMutableTreeNode) ((DefaultMutableTreeNode) v.mscTreeModel.getRoot())
                    .getChildAt(0);
                DefaultMutableTreeNode main = (DefaultMutableTreeNode) hmscs.getChildAt(0);
                v.mscTree.setSelectionPath(new TreePath(main.getPath()));
                ac.subMSCFileActionPerformed(null);
            });
        assertEquals(sub.getCanonicalFile(), v.currentSubMSCFile.getCanonicalFile());
        String text = read(sub);
        assertTrue(text, text.startsWith("mscdocument Main;")
                   && text.trim().endsWith("endmscdocument;") && !text.contains("PayAll"));
        assertEquals(text, 3, text.split("\nmsc ").length - 1);
        assertTrue(text.contains("msc Main;") && text.contains("msc Sub;")
                   && text.contains("msc Pay;"));
        assertFalse(v.logArea.getText(), v.logArea.getText().contains("problem"));
        edt(() -> {
                v.theFileHeirarchy.fileLoad(sub);
                ac.syntacticAnalysisActionPerformed(null);
            });
        String r = results();
        assertTrue(r, r.contains("Correct Syntax\n") && r.contains("References Match\n"));
    }

    @Test
    public void reportHoldsTheSyntaxAndPropertyResults() throws Exception {
        open();
        edt(() -> {
                ac.syntacticAnalysisActionPerformed(null);
                ac.propertyAnalysisActionPerformed(null);
                ac.reportGenerationActionPerformed(null);
            });
        assertEquals(new File(result, "shop_report.txt").getCanonicalFile(),
                     v.reportFile.getCanonicalFile());
        String report = read(v.reportFile);
        assertTrue(report, report.contains("shop.hmsc") && report.contains("Correct Syntax")
                   && report.contains("All bMSC checked") && report.contains("Local Choice"));
        assertTrue(v.logArea.getText().contains(v.reportFile.getPath()));
    }

    @Test
    public void mscUnfoldingTakesEveryBranchOfTheStartToTheDepth() {
        // as the MSC Unfolding handler does after its dialog: the start leads to A and to B
        hmsc h = cyclesTest.graph(new hmsc_node[] {new start_node(0, "s"), new reference_node(1, "a", "A"),
                new reference_node(2, "b", "B"), new end_node(3, "e")}, 0, 1, 0, 2, 1, 3, 2, 3);
        gui.mf.reset();
        gui.mf.mscUnfolding(h, 1);
        String refs = "";
        for (Object n : gui.mf.getNewMsc().nodes_hmsc)
            if (n instanceof reference_node && !refs.contains(((reference_node) n).ref))
                refs += ((reference_node) n).ref;
        assertEquals("AB", refs);
    }

    @Test
    public void highlightKeepsTheClipboardAndStopsAtAnUnclosedComment() throws Exception {
        Clipboard cb = Toolkit.getDefaultToolkit().getSystemClipboard();
        cb.setContents(new StringSelection("mine"), null);
        open();
        edt(() -> gui.highlightKeywords());
        assertEquals("mine", cb.getData(DataFlavor.stringFlavor));
        final ColorPane pane = new ColorPane(gui);
        pane.setText("msc A; /* open");
        Thread t = new Thread(() -> pane.comments());
        t.setDaemon(true);
        t.start();
        t.join(10000);
        assertFalse("comments() still searching", t.isAlive());
    }

    /** the simulator's panel: hand-added events, a conflict whose goal lies left, in a JScrollPane */
    @Test
    public void displayerPaintsALeftwardConflictAndKeepsItsSizeInAScrollPane() throws Exception {
        final Displayer d = new Displayer();
        final BufferedImage im = new BufferedImage(300, 300, BufferedImage.TYPE_INT_RGB);
        edt(() -> {
                d.add_event(200, 100);
                d.add_event(50, 100);
                d.add_conf(0, 1);
                d.paintComponent(im.getGraphics());
                JScrollPane sp = new JScrollPane(d);
                sp.setSize(100, 100);
                sp.doLayout();
                sp.getViewport().doLayout();
            });
        // the arc's top, midway between the two events' centres
        assertEquals(Color.blue.getRGB(), im.getRGB(129, 89));
        assertEquals(new Dimension(300, 300), d.getSize());
    }

    static AbstractButton button(Container c, String text) {
        for (Component k : c.getComponents()) {
            if (k instanceof AbstractButton && text.equals(((AbstractButton) k).getText()))
                return (AbstractButton) k;
            AbstractButton b = k instanceof Container ? button((Container) k, text) : null;
            if (b != null)
                return b;
        }
        return null;
    }

    /** OK with no choice made: no option from Split, the temp folder kept, the font size kept */
    @Test
    public void dialogOkBeforeAnyChoiceChangesNothing() throws Exception {
        final CustomDialog split = new CustomDialog(gui, gui, false);
        final JToolBar bar = new JToolBar();
        final JTextPane editor = new JTextPane();
        final File keep = v.tempFolderPath, temp = new File(project, "EmptyTemp");
        temp.mkdirs();
        final int size = editor.getFont().getSize();
        edt(() -> {
                split.launchDialog("Split");
                button(split.getContentPane(), "OK").doClick();
                v.tempFolderPath = temp;
                button(new CustomDialog(gui, gui, false).createTemporaryDirectory(), "OK").doClick();
                Preferences p = new Preferences(bar, editor, gui);
                p.createTemporaryDirectory();
                p.fontType();
                button(bar, "OK").doClick();
                button(bar, "Bold").doClick();
            });
        File now = v.tempFolderPath;
        v.tempFolderPath = keep;
        edt(() -> split.dispose());
        assertFalse(split.isVisible());
        assertNull(split.getSplitOptionVal());
        assertEquals(temp, now);
        assertTrue(temp.isDirectory());
        assertEquals(size, editor.getFont().getSize());
    }

    /** the document written into the project, opened, and through Syntactic and Property Analysis */
    static String analyse(String name, String doc) throws Exception {
        final File f = new File(project, name);
        Files.write(f.toPath(), doc.getBytes());
        edt(() -> {
                v.theFileHeirarchy.fileLoad(f);
                ac.syntacticAnalysisActionPerformed(null);
                ac.propertyAnalysisActionPerformed(null);
            });
        return results();
    }

    /** every loop is checked, also after one whose graph has more instances than Main has nodes */
    @Test
    public void propertyAnalysisChecksEveryLoop() throws Exception {
        String r = analyse("tworings.hmsc", ("mscdocument R;\nmsc Ring;\n"
            + "instance A; out a to B; in e from E; endinstance;\n"
            + "instance B; in a from A; out b to C; endinstance;\n"
            + "instance C; in b from B; out c to D; endinstance;\n"
            + "instance D; in c from C; out d to E; endinstance;\n"
            + "instance E; in d from D; out e to A; endinstance;\n"
            + "endmsc;\nmsc Ping;\ninstance P; out p to Q; in q from Q; endinstance;\n"
            + "instance Q; in p from P; out q to P; endinstance;\nendmsc;\nmsc Main;\nexpr L1;\n"
            + "L1: Ping seq (L2);\nL2: Ping seq (L1 alt L3);\nL3: Ring seq (L4);\n"
            + "L4: Ring seq (L3 alt L5);\nL5: end;\nendmsc;\nendmscdocument;\n"));
        assertTrue(r, v.propertyAnalysisDone && r.contains("Globally Cooperative\nMsc is regular\n"));
    }

    /** C only receives what B sends in the loop, so B can send without bound */
    @Test
    public void aLoopWithAnInstanceThatOnlyReceivesIsNotRegular() throws Exception {
        String r = analyse("recvonly.hmsc", ("mscdocument R;\nmsc Loop;\n"
            + "instance A; out a to B; in b from B; endinstance;\n"
            + "instance B; in a from A; out b to A; out c to C; endinstance;\n"
            + "instance C; in c from B; endinstance;\nendmsc;\nmsc Main;\nexpr L1;\n"
            + "L1: Loop seq (L1 alt L2);\nL2: end;\nendmsc;\nendmscdocument;\n"));
        assertTrue(r, r.contains("Not Regular\n") && !r.contains("Msc is regular"));
    }
}
