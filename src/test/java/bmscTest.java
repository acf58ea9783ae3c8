/*
 * Unit tests for bmsc. Each test builds its bMSCs from document text through the shared static
 * parser, using parse or the one wrapper, and then checks one feature: weak sequencing, minimal
 * instances, bound, connectivity and acknowledgement, undeclared partners, dot output, or
 * diagnosis setup.
 */
import static org.junit.Assert.*;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.Vector;

import org.junit.Test;

public class bmscTest {

    /** the bMSCs of a document text; hparse is static, so it is built once per JVM */
    static Vector parse(String text) throws Exception {
	ByteArrayInputStream in = new ByteArrayInputStream(text.getBytes());
	// Other test classes use the same parser, so a stream is given to the existing token source
	// whenever one is already present.
	if (hparse.token_source == null)
	    new hparse(in);
	else
	    hparse.ReInit(in);
	return hparse.hmsc().mlist;
    }

    static bmsc one(String body) throws Exception {
	return (bmsc) parse("mscdocument D;\nmsc M;\n" + body + "endmsc;\nendmscdocument;\n").elementAt(0);
    }

    static final String ORDER = "instance Client; out order to Server; in confirm from Server; endinstance;\n"
	+ "instance Server; in order from Client; out confirm to Client; endinstance;\n";

    @Test
    public void weakSequenceAppendsARenumberedCopy() throws Exception {
	bmsc order = one(ORDER);
	bmsc c = new bmsc("cycle");
	c.weakSequence(order);
	c.weakSequence(order);
	// Two copies of four events give eight events.
	assertEquals(8, c.events.size());
	msc_event fifth = (msc_event) c.events.elementAt(4);
	assertEquals(5, fifth.num_evt);
	assertEquals("order", ((send_event) fifth).message_name);
	// The appended event is a new object, not the source's event shifted in place.
	assertNotSame(order.events.elementAt(0), fifth);
	// the copy's own order shifted by 4, and Client 2 -> 5, Server 4 -> 7 between the copies
	assertTrue(c.order.containsAll(Arrays.asList(new Edge(5, 7), new Edge(8, 6), new Edge(2, 5), new Edge(4, 7))));
	// Ten edges: four for each copy plus the two cross edges 2->5 and 4->7 that join each
	// instance's last event to its next first event.
	assertEquals(10, c.order.size());
	assertEquals(Arrays.asList("Client", "Server"), c.instances);
	// The argument keeps its own numbering and its four edges.
	assertEquals(1, ((msc_event) order.events.elementAt(0)).num_evt);
	assertEquals(4, order.order.size());
    }

    @Test
    public void weakSequenceLinksOnlySharedInstances() throws Exception {
	bmsc log = one("instance Server; out note to Log; endinstance;\ninstance Log; in note from Server; endinstance;\n");
	bmsc c = one(ORDER);
	c.weakSequence(log);
	// After the first five edges (the four of ORDER and Log's one, renumbered), only Server joins
	// the parts: its last event 4 comes before its new event 5.
	assertEquals(Arrays.asList(new Edge(4, 5)), c.order.subList(5, c.order.size()));
	assertEquals(Arrays.asList("Client", "Server", "Log"), c.instances);
    }

    @Test
    public void minimalInstancesAreTheIndependentStarts() throws Exception {
	bmsc b = one("instance A; out m to B; endinstance;\ninstance C; out n to B; endinstance;\n"
		     + "instance B; in m from A; in n from C; endinstance;\n");
	// A and C have no incoming edges, while B waits on both of them.
	assertEquals(Arrays.asList("A", "C"), b.find_minimal_instances());
    }

    @Test
    public void boundFollowsTheTransitiveOrder() throws Exception {
	// m1, m2 travel together; the ack puts their receives before m3, after which m3..m5 travel together
	bmsc b = one("instance A; out m1 to B; out m2 to B; in ok from B; out m3 to B; out m4 to B; out m5 to B; endinstance;\n"
		     + "instance B; in m1 from A; in m2 from A; out ok to A; in m3 from A; in m4 from A; in m5 from A; endinstance;\n");
	// The ok reply means the receives of m1 and m2 happen before m3 is sent, so the most messages
	// in transit at once are m3, m4 and m5, which is 3.
	assertEquals(3, b.bound());
	// With no messages nothing is in transit, so the bound is 0.
	assertEquals(0, one("instance A; action a; endinstance;\n").bound());
    }

    @Test
    public void connectedAndCommunicationAck() throws Exception {
	// a request/reply pair plus an idle instance C
	bmsc idle = one(ORDER + "instance C; action a; endinstance;\n");
	// C exchanges no messages, so it is cut off from the rest.
	assertFalse(idle.connected());
	assertTrue(idle.communication_ack());
	// a one-way chain A -> B -> C
	bmsc chain = one("instance A; out m to B; endinstance;\ninstance B; in m from A; out n to C; endinstance;\n"
			 + "instance C; in n from B; endinstance;\n");
	assertTrue(chain.connected());
	// No message in the chain gets a reply back to its sender.
	assertFalse(chain.communication_ack());
    }

    @Test
    public void undeclaredPartnersAreReportedOnce() throws Exception {
	bmsc b = one("instance A; out m to X; in n from X; create Y; endinstance;\n");
	Vector v = b.check_instances();
	// X appears twice but is reported once; Y comes from the create.
	assertEquals(2, v.size());
	assertTrue(((String) v.elementAt(0)).contains("X") && ((String) v.elementAt(0)).contains("M"));
	assertTrue(((String) v.elementAt(1)).contains("Y"));
    }

    @Test
    public void dropDotAppendsADigraph() throws Exception {
	bmsc b = one(ORDER);
	File f = File.createTempFile("bmsc", ".dot");
	f.deleteOnExit();
	b.drop_dot(f.getPath());
	b.drop_dot(f.getPath());
	String s = new String(Files.readAllBytes(f.toPath()));
	// Appending twice writes two digraphs; splitting on the word yields one more piece than there
	// are matches.
	assertEquals(2, s.split("digraph").length - 1);
	// The order message edge runs from Client's send 1 to Server's receive 3.
	assertTrue(s.contains("1 -> 3["));
    }

    @Test
    public void diagnosisOfObservedEventsWithNoProgressYet() throws Exception {
	bmsc b = one(ORDER);
	Observation o = new Observation();
	o.add_Observation_Vals(b.events);
	Diagnosis d = new Diagnosis();
	d.Transition(o, b, new Vector(b.events));
	assertTrue(d.processMap.keySet().containsAll(Arrays.asList("Client", "Server")));
    }
}
