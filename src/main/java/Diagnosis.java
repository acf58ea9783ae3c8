/*
 * Matches a bMSC against an observation. Transition stores the observation, the bMSC and the
 * alphabet, then builds processMap, which maps each instance to the instances at the start of
 * order edges ending on it. It then calls isPart, which scans the bMSC's events against the
 * observation. For instances already listed in processList, isPart appends events and creates
 * DiagnosisState objects. checkOrder separately reads processList keyed by the bMSC itself, while
 * isPart keys it by instance name.
 */
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

public class Diagnosis {

	Vector observationAlphabet;

	// position of the token in the synchronising broadcast
	int node;

	// observed events collected so far
	Vector observationEvents;

	// function to map broadcasts to scenario
	DiagnosisFunction theFunction;

	Observation obs;

	bmsc bm;

	boolean flag;

	Hashtable processList;

	Hashtable processMap;



	public Diagnosis(){
		node = -1;
		observationEvents = new Vector();
		observationAlphabet = new Vector();
		theFunction = new DiagnosisFunction();
		flag = false;
		processList = new Hashtable();
	}

	public void increment()
	{
	}

	public void Transition(Observation o, bmsc m, Vector obsAlphabet){
		String origin = "";
		String dest = "";
		obs = o;
		bm = m;
		observationAlphabet = obsAlphabet;
		processMap = new Hashtable();

		// map each destination instance to the instances it depends on
		Enumeration e = m.order.elements();
		while (e.hasMoreElements())
		{
			Edge ed = (Edge) e.nextElement();
			// origin and dest are reset for each edge, so an endpoint that matches no event uses
			// the empty string as its instance key.
			origin = "";
			dest = "";
			Enumeration eve = m.events.elements();
			while (eve.hasMoreElements())
			{
				msc_event event = (msc_event) eve.nextElement();
				if (event.num_evt == ed.org)
				{
					origin = event.instance;
				}
				else if (event.num_evt == ed.goal)
				{
					dest = event.instance;
				}
			}
			// Every origin instance gets a key even without predecessors, and duplicates are kept.
			// Example: edges P->Q and Q->R give P=[], Q=[P], R=[Q]. Two P->Q edges give Q=[P, P].
			if (!processMap.containsKey(origin))
				processMap.put(origin, new Vector());

			if (processMap.containsKey(dest))
			{
				Vector des = (Vector)processMap.get(dest);
				des.add(origin);
				processMap.put(dest, des);
			}
			else
			{
				Vector des = new Vector();
				des.add(origin);
				processMap.put(dest, des);
			}
		}
		isPart();
	}


	public void checkOrder(Vector events)
	{
		boolean order = true;
		Vector eventsDummy = new Vector();
		eventsDummy.addAll(events);
		eventsDummy.elements();
		for (int i = 0; i < eventsDummy.size(); i++)
		{
			msc_event element = (msc_event)eventsDummy.get(i);
			// order stays true only if every event's num_evt equals the first alphabet entry read
			// as an integer, and an empty events vector leaves it true. A non-numeric entry makes
			// parseInt throw NumberFormatException.
			if (element.num_evt == Integer.parseInt(observationAlphabet.get(0)+""))
			{
				order = true;
			}
			else
			{
				order = false;
				break;
			}
		}

		if (order)
		{
			// When the counts differ, one call adds the first bMSC instance not yet listed under
			// bm.
			if (eventsDummy.size() != observationAlphabet.size())
			{
				Vector process = (Vector)processList.get(bm);

				Enumeration pelems = bm.instances.elements();
				while (pelems.hasMoreElements())
				{
					String element = (String)pelems.nextElement();
					if (!process.contains(element))
					{
						process.add(element);
						processList.put(bm, process);
						break;
					}
				}
			}
			else
			{
				System.out.println(" Diagnosis Done ");
			}
		}
	}

	public void isPart()
	{
		Vector events=null;

		events = new Vector(bm.events);

		Vector eventsDummy = new Vector();
		eventsDummy.addAll(events);
		Enumeration elems = eventsDummy.elements();
		boolean partOf = false;
		msc_event m = null;

		while (elems.hasMoreElements())
		{
			m = (msc_event)elems.nextElement();
			// An event must be in both the observation's events and the alphabet. The first one
			// that is not ends the scan for all remaining events.
			if (!obs.events.contains(m) || !observationAlphabet.contains(m))
			{
				partOf = false;
				System.out.println(" EVENT NOT PART OF OBSERVATION");
				break;
			}

			if (processList.containsKey(m.instance))
			{
				Vector eventList = new Vector();
				eventList = (Vector)processList.get(m.instance);
				Enumeration e = eventList.elements();
				while (e.hasMoreElements())
				{
					String val = (String)e.nextElement();
					// The event is appended once for each listed value whose text differs from its
					// num_evt. Each time, a DiagnosisState is built holding a copy of the events
					// collected so far.
					if (!val.equals(m.num_evt+""))
					{
						partOf = true;
						Vector process = (Vector)processList.get(m.instance);
						process.add(m);
						processList.put(m.instance, process);
						observationEvents.add(m);
						new DiagnosisState(0, observationEvents, processList, bm);
				    }
				}
			}

			if (partOf == false)
			{
				System.out.println(" EVENT NOT PART OF OBSERVATION");
			}
		}
	}
}
