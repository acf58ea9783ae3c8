import static org.junit.Assert.*;

import java.awt.Component;
import java.awt.Frame;
import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;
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
	// each right part, also of the connector's rule, is numbered 1, 2, ... without gaps
	int next = 0;
	for (String l : Files.readAllLines(gram.toPath()))
	    if (l.startsWith("right part"))
		next = 1;
	    else if (l.startsWith("causalites"))
		next = 0;
	    else if (next > 0)
		assertTrue(l, l.startsWith(next++ + ":"));
    }

    @Test
    public void slimHandsTheContextOnThroughAConnectorWithOneSuccessor() throws Exception {
	File dir = new File("console");
	dir.mkdirs();
	Files.write(new File(dir, "one.hmsc").toPath(), ("mscdocument One;\n"
	    + "msc Main; expr L1; L1: A seq (L2); L2: connect seq (L3); L3: B seq (L4); L4: end; endmsc;\n"
	    + "msc A; instance P; out a to Q; endinstance; instance Q; in a from P; endinstance; endmsc;\n"
	    + "msc B; instance P; out b to Q; endinstance; instance Q; in b from P; endinstance; endmsc;\n"
	    + "endmscdocument;\n").getBytes());
	new File(dir, "toto.simu").delete();
	run(dir, "slim", "one.hmsc");
	Vector<String> offered = new Vector<String>();
	for (String l : run(dir, "ConsoleProgramsTest", "toto.simu", "P_!(a,Q)", "Q_?(a,P)", "P_!(b,Q)", "end"))
	    if (l.startsWith("offered"))
		offered.add(l);
	assertEquals(Arrays.asList("offered P_!(a,Q)", "offered Q_?(a,P) P_!(b,Q)", "offered P_!(b,Q)",
				   "offered Q_?(b,P)"), offered);
    }

    @Test
    public void slimFlattensInAnyOrderPassesConditionsAndLoopsWithAnIdleInstance() throws Exception {
	// Top references S and Mid, Mid references Leaf, declared Top, S, Leaf, Mid; S declares its end
	// first, so the ids inserted after it must not collide; condition and empty nodes (also after
	// a connector) have no events; C is idle in the Ping loop, which must still go round after go
	File dir = new File("console");
	dir.mkdirs();
	Files.write(new File(dir, "order.hmsc").toPath(), ("mscdocument Order;\n"
	    + "msc Top; expr T1; T1: condition ready seq (T2); T2: S seq (T3); T3: Mid seq (T4); T4: end; endmsc;\n"
	    + "msc S; expr S2; S1: end; S2: Go seq (S1); endmsc;\n"
	    + "msc Leaf; expr L1; L1: connect seq (L2 alt L4); L2: condition more seq (L3); L3: Ping seq (L1);\n"
	    + "  L4: Quit seq (L5); L5: end; endmsc;\n"
	    + "msc Mid; expr M1; M1: empty seq (M2); M2: Leaf seq (M3); M3: end; endmsc;\n"
	    + "msc Go; instance A; out go to C; endinstance; instance C; in go from A; endinstance; endmsc;\n"
	    + "msc Ping; instance A; out ping to B; in pong from B; endinstance;\n"
	    + "  instance B; in ping from A; out pong to A; endinstance; endmsc;\n"
	    + "msc Quit; instance C; out quit to A; endinstance; instance A; in quit from C; endinstance; endmsc;\n"
	    + "endmscdocument;\n").getBytes());
	new File(dir, "toto.simu").delete();
	run(dir, "slim", "order.hmsc");
	Vector<String> offered = new Vector<String>();
	for (String l : run(dir, "ConsoleProgramsTest", "toto.simu", "A_!(go,C)", "A_!(ping,B)",
			    "B_?(ping,A)", "B_!(pong,A)", "A_?(pong,B)", "A_!(ping,B)", "end"))
	    if (l.startsWith("offered"))
		offered.add(l);
	assertEquals(Arrays.asList("offered A_!(go,C)", "offered C_?(go,A) A_!(ping,B)",
				   "offered C_?(go,A) B_?(ping,A)", "offered C_?(go,A) B_!(pong,A) C_!(quit,A)",
				   "offered C_?(go,A) A_?(pong,B) C_!(quit,A)",
				   "offered C_?(go,A) C_!(quit,A) A_!(ping,B)", "offered C_?(go,A) B_?(ping,A)"),
		     offered);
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
	// further arguments: the events to fire by name, as a double-click does, each after printing
	// what is offered; a name not offered stops
	for (int n = 1; n < args.length; n++) {
	    String names = "offered";
	    Vertex fire = null;
	    for (Object v : state.min_events()) {
		names += " " + ((Vertex) v).name;
		if (fire == null && ((Vertex) v).name.equals(args[n]))
		    fire = (Vertex) v;
	    }
	    System.out.println(names);
	    if (fire == null)
		break;
	    state.execute_event(fire.number, s.grammar);
	    state.valid_state(s.grammar);
	}
	System.exit(0);
    }
}
