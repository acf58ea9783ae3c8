import java.util.Hashtable;
import java.util.Vector;

public class DiagnosisState {

	// observation of the system at current synchronising broadcast
	int node;

	// last known position and state of the system
	bmsc effectiveBMSC;

	// observed events
	Vector observationEvents;

	Hashtable processList;

	public DiagnosisState(int id, Vector evts, Hashtable p, bmsc b)
	{
		node = id;
		// The events are copied, so later additions by the caller leave this state unchanged;
		// processList is shared.
		observationEvents = new Vector(evts);
		processList = p;
		effectiveBMSC = b;
	}

}// end of class DiagnosisState
