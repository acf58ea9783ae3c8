/*
 * Tests the HMSC document parser on an example file, on the text shapes the program writes and on
 * two syntax errors, and tests that a grammar read by the grammar reader is written back as
 * identical text. Every test reaches the parsers only through the parse and read_grammar helpers,
 * which share the parsers' static state.
 */
import static org.junit.Assert.*;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.nio.file.Files;
import java.util.Vector;

import org.junit.Test;

public class ParserTest {

    /* both parsers are static: build each once per JVM (whichever test class comes first), then ReInit */
    static hmsc_document parse(InputStream in) throws ParseException {
	// token_source is still null only before the first construction here; after that, ReInit
	// points the same static parser at the new stream.
	if (hparse.token_source == null)
	    new hparse(in);
	else
	    hparse.ReInit(in);
	return hparse.hmsc();
    }

    static hmsc_document parse(String text) throws ParseException {
	// getBytes uses the platform default charset, which is enough because every text given here is
	// plain ASCII.
	return parse(new ByteArrayInputStream(text.getBytes()));
    }

    static Grammar read_grammar(InputStream in) throws ParseException {
	if (sim_gram.token_source == null)
	    new sim_gram(in);
	else
	    sim_gram.ReInit(in);
	return sim_gram.read_grammar();
    }

    /**
     * Joins the runtime class names of the elements with single spaces, so a whole node or event
     * order compares as one string; an empty vector gives "".
     */
    static String kinds(Vector v) {
	String s = "";
	for (int i = 0; i < v.size(); i++)
	    s += v.elementAt(i).getClass().getName() + " ";
	return s.trim();
    }

    @Test
    public void exampleParses() throws Exception {
	hmsc_document d = parse(new FileInputStream(new File(System.getProperty("basedir", "."), "examples/shop.hmsc")));
	assertEquals(1, d.hlist.size());
	assertEquals(3, d.mlist.size());
	// Expected event counts of the three bMSCs, in the order the document declares them.
	int[] events = {4, 4, 2};
	for (int i = 0; i < 3; i++)
	    assertEquals(events[i], ((bmsc) d.mlist.elementAt(i)).events.size());
	hmsc h = (hmsc) d.hlist.elementAt(0);
	assertEquals("start_node reference_node connect_node reference_node reference_node end_node", kinds(h.nodes_hmsc));
	assertEquals(0, ((hmsc_node) h.nodes_hmsc.elementAt(0)).identification);
	assertEquals(5, ((hmsc_node) h.nodes_hmsc.elementAt(5)).identification);
	assertEquals(6, h.edges_hmsc.size());
	assertTrue(h.edges_hmsc.contains(new Edge(0, 1)));
	assertTrue(h.edges_hmsc.contains(new Edge(2, 4)));
    }

    /* the shapes the program writes: an inserted TempHmsc, "instance  X;", the events' drop_z120 texts */
    @Test
    public void writtenFormsParse() throws Exception {
	hmsc_document d = parse("mscdocument d;\nmsc TempHmsc;\nexpr L1;\nL1: b seq (L2 alt L3);\n\n"
				+ "L2: condition ok seq (L4);\nL3: empty seq (L4);\nL4: end;\nendexpr;\nendmsc;\n"
				+ "msc b;\n  instance  A;\n        out m to B;\n        set T,5ms ;\n        timeout T;\n"
				+ "        action go;\n  endinstance;\n  instance  B;\n        in m from A;\n"
				+ "        reset T;\n        create C;\n        stop;\n  endinstance;\nendmsc;\nendmscdocument;\n");
	hmsc h = (hmsc) d.hlist.elementAt(0);
	// The start node comes first, then one node per label: L1 gives a reference, L2 a condition,
	// L3 an empty node and L4 the end.
	assertEquals("start_node reference_node condition_node empty_node end_node", kinds(h.nodes_hmsc));
	// The five edges are start to b, b to the condition, b to empty, and the condition and empty
	// each to end; Edge(3, 4) is the empty node at index 3 leading to end at index 4.
	assertEquals(5, h.edges_hmsc.size());
	assertTrue(h.edges_hmsc.contains(new Edge(3, 4)));
	bmsc b = (bmsc) d.mlist.elementAt(0);
	assertEquals("send_event set_timer_event timeout_event action_event receive_event reset_timer_event create_event stop_event",
		     kinds(b.events));
	// Events are numbered from 1 across both instances, so stop, the eighth, has 8.
	assertEquals(8, ((msc_event) b.events.elementAt(7)).num_evt);
	// "set T,5ms" keeps only the number 5 as the timer value.
	assertEquals("5", ((set_timer_event) b.events.elementAt(1)).value);
	// Event 1, out m, is ordered before event 5, in m, and event 5 before reset, which follows it
	// on B.
	assertTrue(b.order.contains(new Edge(1, 5)));
	assertTrue(b.order.contains(new Edge(5, 6)));
    }

    @Test
    public void gramReadsBackToSameText() throws Exception {
	String text = "grammar : test\nrule number : 2\n"
	    + "\nrule 1:\nleft part : 0 events\nright part : 3 events\n1:0:A_!(m,B)\n2:0:B_?(m,A)\n3:0:\n"
	    + "causalites 1\n1 , 2\nheritages 1\n2 , 3\nconflits 2\n1 , 3\n3 , 1\n"
	    + "hyperarcs 1\nlabel 2 : 1 events\n2:0:B_?(m,A)\n"
	    + "\nrule 2:\nleft part : 1 events\n2:0:B_?(m,A)\nright part : 1 events\n4:0:B_action(go)\n"
	    + "causalites 0\nheritages 0\nconflits 0\nhyperarcs 0\n";
	parse("mscdocument d;\nendmscdocument;\n"); // hparse and sim_gram live in one JVM
	Grammar g = read_grammar(new ByteArrayInputStream(text.getBytes()));
	File f = File.createTempFile("parser", ".gram");
	f.deleteOnExit();
	g.drop_simu(f.getPath());
	// The comparison is byte for byte, so the blank lines and spacing in text are part of the
	// format drop_simu must reproduce.
	assertEquals(text, new String(Files.readAllBytes(f.toPath())));
    }

    @Test
    public void syntaxErrorNamesItsLine() throws Exception {
	try {
	    parse("mscdocument d;\nmsc b;\ninstance A;\n  out m B;\nendinstance;\nendmsc;\nendmscdocument;\n");
	    fail();
	} catch (ParseException x) {
	    assertTrue(x.getMessage(), x.getMessage().contains("line 4, column 9"));
	    assertTrue(x.getMessage(), x.getMessage().contains("\"to\""));
	}
	try { // a character no token takes is a ParseException too, not a TokenMgrError
	    // In "msc b; @" the @ is the eighth character, giving column 8.
	    parse("mscdocument d;\nmsc b; @\nendmsc;\nendmscdocument;\n");
	    fail();
	} catch (ParseException x) {
	    assertTrue(x.getMessage(), x.getMessage().contains("line 2, column 8"));
	}
    }
}
