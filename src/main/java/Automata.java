/*
 * Collects the states and transitions of an automaton and numbers states so that states whose
 * bodies are isomorphic (per Matching.Isomorphism) share one number. It renders the transitions
 * either as Graphviz DOT text or in Aldebaran format, and nbstates counts the distinct states
 * stored.
 */
import java.util.Enumeration;
import java.util.Vector;

public class Automata {
	public Vector States;
	public Vector Transitions;
	public int nbstates;

	public Automata()
	{
		States = new Vector();
		Transitions = new Vector();
		nbstates = 0;
	}


	// Find the number of an isomorphic state, or -1 if there is none
	public int find_state(State s)
	{
		// -1 is both the not-found result and the loop guard, so the scan stops at the first
		// isomorphic state and the earliest added match wins.
		int result = -1;


		Enumeration e = States.elements();

		while ( e.hasMoreElements() && (result < 0) )
		{
			State current_s = (State) e.nextElement();

			if (Matching.Isomorphism(current_s.body , s.body))
				result = current_s.number;

		}
		return result;
	}

	public  int add_state(State s)
	{
		int result = find_state(s);
		if (result == -1)
		{
			// New states are numbered 0, 1, 2... in insertion order, so a state's number equals
			// its index in States while States is filled only through add_state. An isomorphic
			// duplicate is not stored and is given the earlier number.
			s.number = nbstates;
			result = nbstates;
			nbstates++;
			States.addElement(s);
		}

		return result;
	}

	public void add_transition (Transition t)
	{
		Transitions.addElement(t);
	}


	public static State give_head ( Vector v)
	{
			if (v.size() == 0)
			System.out.println("No state available");

				Enumeration e = v.elements();
		return (State) e.nextElement();
	}

	public static Vector give_tail(Vector v)
	{
		Vector newlist = new Vector();
			if (v.size() == 0)
			System.out.println("No state available");

				Enumeration e = v.elements();
				// The first element is read and skipped, and the rest are copied into a new
				// vector, so v itself is left unchanged.
				State head = (State) e.nextElement();
				while ( e.hasMoreElements() )
				{
					newlist.addElement((State) e.nextElement());
				}

		return newlist;
	}

	public String drop()
	{
		String result = "";
		// Each transition's drop() text is concatenated between the digraph braces, giving DOT
		// text.
		result = result + "digraph automata {";
		Enumeration e = Transitions.elements();
		while ( e.hasMoreElements() )
		   {
		       	Transition t = (Transition) e.nextElement();
				result = result + t.drop();
		    }

		result = result + "}";
		return result;
	}


	public String drop_aut()
	{
		String result = "";
		// The Aldebaran header: initial state, number of transitions, number of states.
		result = "des (0, " + Transitions.size() + ", " + nbstates + ")\n";
		Enumeration e = Transitions.elements();
		while ( e.hasMoreElements() )
		   {
		       	Transition t = (Transition) e.nextElement();
				result = result + t.drop_aut();
		    }

		return result;
	}


}
