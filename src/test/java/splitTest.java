/*
 * Tests for split. A bMSC is cut into atoms: ordered sub-bMSCs named with suffixes _1, _2 and so
 * on, each with its events renumbered from 1. The split text then replaces the bMSC's definition
 * in the document, and the new document must still parse and its references must check.
 */
import static org.junit.Assert.*;

import java.io.ByteArrayInputStream;
import java.util.Vector;

import org.junit.Test;

public class splitTest {

    /** hparse is static: built once per JVM (maybe by another test), then ReInit */
    static hmsc_document parse(String text) throws ParseException {
	ByteArrayInputStream in = new ByteArrayInputStream(text.getBytes());
	// The token source is null only before the first parser is built in this JVM.
	if (hparse.token_source == null)
	    new hparse(in);
	else
	    hparse.ReInit(in);
	return hparse.hmsc();
    }

    /**
     * Main references Ask, a request q from A to B followed by a reply r.
     */
    static final String DOC = "mscdocument D;\n"
	+ "msc Main;\n  expr L1;\n  L1: Ask seq (L2);\n  L2: end;\nendmsc;\n"
	+ "msc Ask;\n  instance A;\n    out q to B;\n    in r from B;\n  endinstance;\n"
	+ "  instance B;\n    in q from A;\n    out r to A;\n  endinstance;\nendmsc;\n"
	+ "endmscdocument;\n";

    @Test
    public void messageThenAnswerGivesTwoAtomsInOrder() throws Exception {
	Vector atoms = split.atoms(parse(DOC).find_a_bmsc("Ask"));
	assertEquals(2, atoms.size());
	bmsc first = (bmsc) atoms.elementAt(0);
	bmsc second = (bmsc) atoms.elementAt(1);
	assertEquals("Ask_1", first.name);
	assertEquals("Ask_2", second.name);
	send_event q = (send_event) first.events.elementAt(0);
	assertEquals("q", q.message_name);
	// Inside each atom, numbering restarts at 1.
	assertEquals(1, q.num_evt);
	assertEquals("r", ((receive_event) second.events.elementAt(0)).message_name);
	// The atom's only order edge is from q's send to q's receive.
	assertEquals(1, first.order.size());
    }

    @Test
    public void crossingMessagesStayOneAtom() throws Exception {
	// Each instance sends before it receives, so the two messages overlap and cannot be cut apart.
	// All four events stay in one atom.
	String doc = "mscdocument D;\nmsc X;\n"
	    + "  instance A;\n    out q to B;\n    in r from B;\n  endinstance;\n"
	    + "  instance B;\n    out r to A;\n    in q from A;\n  endinstance;\nendmsc;\n"
	    + "endmscdocument;\n";
	Vector atoms = split.atoms(parse(doc).find_a_bmsc("X"));
	assertEquals(1, atoms.size());
	assertEquals(4, ((bmsc) atoms.elementAt(0)).events.size());
    }

    @Test
    public void aCreateAndTheCreatedInstanceShareTheirAtom() throws Exception {
	String doc = "mscdocument D;\nmsc X;\n  instance A;\n    create Z;\n  endinstance;\n"
	    + "  instance Z;\n    action born;\n  endinstance;\nendmsc;\nendmscdocument;\n";
	Vector atoms = split.atoms(parse(doc).find_a_bmsc("X"));
	assertEquals(1, atoms.size());
	// If the create were separated from Z's events, the resulting atom would name an instance it
	// does not declare.
	assertTrue(((bmsc) atoms.elementAt(0)).check_instances().isEmpty());
    }

    @Test
    public void replacedDocumentParsesAndItsReferencesCheck() throws Exception {
	// Ask's text is replaced by its split form. Tests 339 to 341 show that Ask becomes an hMSC and
	// Ask_2 becomes a bMSC.
	String out = split.replace_msc(DOC, "Ask", split.split_text(parse(DOC).find_a_bmsc("Ask")));
	hmsc_document hd = parse(out);
	assertTrue(hd.check_references().isEmpty());
	assertTrue(hd.is_a_hmsc("Ask"));
	assertTrue(hd.is_a_bmsc("Ask_2"));
	assertFalse(hd.is_a_bmsc("Ask"));
    }
}
