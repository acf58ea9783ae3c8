import static org.junit.Assert.*;

import java.awt.Component;
import java.awt.Frame;
import java.io.File;
import java.nio.file.Files;
import java.util.List;
import java.util.Vector;
import java.util.concurrent.TimeUnit;

import javax.swing.JFrame;
import javax.swing.JList;

import org.junit.Test;

/**
 * slim and simugui run in their own JVMs: both build static parsers, which a JVM builds once.
 */
public class ConsoleProgramsTest {

    static String where(Class c) throws Exception {
	return new File(c.getProtectionDomain().getCodeSource().getLocation().toURI()).getPath();
    }

    /** runs java main class args in dir, its output in dir/out.txt */
    static List<String> run(File dir, String... cmd) throws Exception {
	Vector<String> all = new Vector<String>();
	all.add(System.getProperty("java.home") + "/bin/java");
	all.add("-cp");
	all.add(where(simugui.class) + File.pathSeparator + where(ConsoleProgramsTest.class));
	for (String s : cmd)
	    all.add(s);
	File out = new File(dir, "out.txt");
	Process p = new ProcessBuilder(all).directory(dir).redirectErrorStream(true).redirectOutput(out).start();
	assertTrue("timed out", p.waitFor(120, TimeUnit.SECONDS));
	return Files.readAllLines(out.toPath());
    }

    @Test
    public void slimGrammarReadBackAndSimuguiListsItsMinimalEvents() throws Exception {
	// surefire runs in <build>/test-run and sets basedir to the project
	File example = new File(System.getProperty("basedir", "../.."), "examples/shop.hmsc");
	File dir = new File("console");
	dir.mkdirs();
	new File(dir, "toto.simu").delete();
	run(dir, "slim", example.getAbsolutePath());
	File gram = new File(dir, "toto.simu");
	assertTrue(gram.exists());
	String rules = Files.readAllLines(gram.toPath()).get(1);
	List<String> lines = run(dir, "ConsoleProgramsTest", "toto.simu");
	assertTrue(lines.toString(), lines.contains(rules));
	assertTrue(lines.contains("dsp set"));
	int min = -1;
	int entries = 0;
	for (String l : lines) {
	    if (l.startsWith("minimal events "))
		min = Integer.parseInt(l.substring(15));
	    if (l.startsWith("entry ")) {
		assertTrue(l, l.matches("entry \\d+ : \\S+"));
		entries++;
	    }
	}
	assertTrue(min > 0);
	assertEquals(min, entries);
    }

    /** in the second JVM: simugui on a grammar, up to its event list (startSim would wait for a click) */
    public static void main(String[] args) throws Exception {
	simugui s = new simugui(args[0]);
	System.out.println("rule number : " + s.grammar.rule_list.size());
	Hypergraph state = s.grammar.find_rule(1).rp.copy();
	state.valid_state(s.grammar);
	simugui.display(state);
	Vector min = state.min_events();
	simugui.create_min_list(min);
	System.out.println(simugui.dsp != null ? "dsp set" : "dsp null");
	System.out.println("minimal events " + min.size());
	for (Frame f : Frame.getFrames())
	    if (f.getTitle().equals("Select an event to fire"))
		for (Component c : ((JFrame) f).getContentPane().getComponents())
		    if (c instanceof JList) {
			JList l = (JList) c;
			for (int i = 0; i < l.getModel().getSize(); i++)
			    System.out.println("entry " + l.getModel().getElementAt(i));
		    }
	System.exit(0);
    }
}
