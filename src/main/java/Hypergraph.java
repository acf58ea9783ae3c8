import java.util.Enumeration;
import java.util.Vector;

public class Hypergraph
{
	public Vector evt_list;              /* List of vertices */
	public Vector caus;                  /* List of causal edges */
	public Vector conf;                  /* List of conflict edges */
	public Vector inh;                   /* List of inheritance edges */
	public Vector hyperarc_list;

	public Hypergraph() 
	{
		evt_list = new Vector();
		caus = new Vector();
		conf = new Vector();
		inh = new Vector();
		hyperarc_list = new Vector();
	}

	public Hypergraph(Vector el,Vector cl,Vector cfl,Vector inl,Vector hl) 
	{
		// Only the vectors are cloned; their elements are shared with the vectors passed in.
		// copy() passes lists built by the copy helpers.
		evt_list = (Vector) el.clone();
		caus = (Vector) cl.clone();
		conf = (Vector) cfl.clone();
		inh = (Vector) inl.clone();
		hyperarc_list = (Vector) hl.clone();
	}

	public Hypergraph copy()
	{
		return new Hypergraph(Vertex.copy_vertex_list(evt_list),Edge.copy_edge_list(caus),Edge.copy_edge_list(conf),Edge.copy_edge_list(inh),Hyperarc.copy_hyperarc_list(hyperarc_list));
	}

	/* Copy an integer stack */

	private Vector stack_copy(Vector stack)
	{
		// The stack holds hyperarc identity numbers; rebuilding them gives each branch a separate
		// vector.
		Enumeration e = stack.elements();
		Vector result = new Vector();

		while (e.hasMoreElements()) {
			Integer num = (Integer) e.nextElement();
			result.addElement(new Integer(num.intValue()));
		}
		
		return result;
	}

	/* Compute the derivation tree of a Hyperarc */

	derivation find_derivation_list(Hyperarc h) {
		derivation v;

		// Same rule as step 1 of rewrite: the first event's derivation, or an empty one for an
		// empty hyperarc.
		if (h.evt_list.size() > 0) {
			Vertex x = (Vertex) h.evt_list.elementAt(0);
			v = x.deriv;
		} else
			v = new derivation();

		return v;
	}

	/** 
	 * add_vertices: Rewrite an hyperarc according to a rule:
	 * - add vertices from the rule
	 *
	 * @param nbh : number of events in the left part of the rule
	 * @param max : maximal event number in the hypergraph
	 * @param lev1 : list of events to be added
	 * @param rn  : rule number
	 * @param deriv : derivation tree of the hyperarc
	 */

	void add_vertices(int nbh, int max, Vector lev1, int rn, derivation deriv)
	{
		Enumeration courant = lev1.elements();
		while (courant.hasMoreElements())
		{
			Vertex vread = (Vertex) courant.nextElement();

			// Events numbered up to nbh stand for the left part's events, which already exist in
			// the graph; only higher numbers are new.
			if (vread.number > nbh)
			{
				Vertex v = new Vertex(vread.number, vread.type, vread.name, vread.MSC);
				// Keeps the event's number within the rule before it is shifted.
				v.num_in_rule = v.number;
				// The derivation is the parent's derivation followed by the rule number, copied
				// value by value so events do not share one derivation.
				v.deriv = new derivation();
 
				for (int i = 0; i < deriv.size(); i++)
				{
					Integer value = deriv.elementAt(i);
					v.deriv.add(value.intValue());
				}

				v.deriv.add(rn);
				// New rule events are shifted past the current maximum so they never clash with
				// existing numbers. With nbh = 2 and max = 10, rule events 3 and 4 become 11 and
				// 12. compute_corr uses the same formula, so the two must change together.
				v.number = v.number + max - nbh;
				evt_list.addElement(v);
			}
		}
	}

	/**
	 * Rewrite hyperarc according to a rule:
	 * - add causal, inheritance and conflict edges of rule
	 * @param r rule
	 */
  
	void add_edges(Vector cor_table, int nbh, int max, Rule r)
	{
		Enumeration courant = r.rp.caus.elements();
		while (courant.hasMoreElements())
		{
			Edge eread = (Edge) courant.nextElement();
			// Copied before renumbering so the rule's own edges keep their rule-local numbers.
			Edge e = new Edge(eread.org, eread.goal);
			e.goal = compute_corr(e.goal, cor_table, nbh, max);
			e.org = compute_corr(e.org, cor_table, nbh, max);
			caus.addElement(e);
		}

		courant = r.rp.inh.elements();
		while (courant.hasMoreElements()) {
			Edge eread = (Edge) courant.nextElement();
			Edge e = new Edge(eread.org, eread.goal);
			e.goal = compute_corr(e.goal, cor_table, nbh, max);
			e.org = compute_corr(e.org, cor_table, nbh, max);
			inh.addElement(e);
		}

		courant = r.rp.conf.elements();
		while (courant.hasMoreElements()) {
			Edge eread = (Edge) courant.nextElement();
			Edge e = new Edge(eread.org, eread.goal);
			e.goal = compute_corr(e.goal, cor_table, nbh, max);
			e.org = compute_corr(e.org, cor_table, nbh, max);
			conf.addElement(e);
		}
	}


	void add_hyperarcs(Vector cor_table, int nbh, int max, Rule r)
	{
		Vector new_evts = new Vector();
		Hyperarc h = new Hyperarc(-1, -1);
                
		Enumeration courant = r.rp.hyperarc_list.elements();

		while (courant.hasMoreElements())
		{
			Hyperarc hread = (Hyperarc) courant.nextElement();

			Enumeration hevts = hread.evt_list.elements();
			new_evts = new Vector();

			while (hevts.hasMoreElements()) {

				Vertex vread  = (Vertex) hevts.nextElement();
				Vertex v = new Vertex(vread.number, vread.type, vread.name, vread.MSC);
				// These are fresh Vertex objects, distinct from those in evt_list, renumbered the
				// same way as edge ends.
				v.number = compute_corr(v.number, cor_table, nbh, max);
				new_evts.addElement(v);


			}

			h = new Hyperarc(hread.identity, hread.number, new_evts);
			hyperarc_list.addElement(h);
		}    

	}

  
	/** remove Hyperarc h from hyperarc list */
	void remove_hyperarc(Hyperarc h)
	{
		// Removes every hyperarc equal to h, not only the first. The list is rebuilt from copies,
		// so references to old elements no longer point into it.
		Object o = new Object();
		Vector newlist = new Vector();

		Enumeration courant = hyperarc_list.elements();
		while (courant.hasMoreElements()) {
			o = courant.nextElement();
			Hyperarc hread = (Hyperarc) o;
			if (!hread.equal(h)) {
				/* h is not to be removed */
				newlist.addElement(hread.copy());
			}
		}
		hyperarc_list = newlist;
	}

	/**
	 * Rewrite a Hyperarc according to a rule:
	 * step 1: computes derivation tree 
	 * step 2: add vertices
	 * step 3: add edges
	 * step 4: remove rewritten hyperarc
	 * step 5: add new hyperarcs
	 *
	 * @param h hyperarc to be rewritten
	 */
	void rewrite(Hyperarc h, Grammar gram)
	{
		// Steps run in this order for a reason. max is read before any event is added. The
		// derivation is read from h before h is removed. Removal comes before adding hyperarcs
		// because remove_hyperarc drops every hyperarc equal to h, which would also take out a
		// freshly added hyperarc equal to it.
		Rule r = gram.find_rule(h.identity);
		Vector cor_table = h.build_corr(r.lp);
		// The new events raise the maximum, so edges and hyperarcs added later must reuse this
		// value, not a recomputed one.
		int max = find_max_evt();
		int nbh = r.lp.evt_list.size();

		/* Step 1 */

		derivation deriv;

		if (h.evt_list.size() > 0) {
			deriv = ((Vertex) h.evt_list.elementAt(0)).deriv;
		} else {
			deriv = new derivation();
		}

		/* Step 2 */

		add_vertices(nbh, max, r.rp.evt_list, r.rn, deriv);  

		/* Step 3 */

		add_edges(cor_table, nbh, max, r);

		/* Step 4 */

		remove_hyperarc(h);

		/* Step 5 */

		add_hyperarcs(cor_table, nbh, max, r);
	}

	/**
	 * Rewrite all hyperarcs of a list
	 *
	 * @param hlist : list of hyperarcs to be rewritten
	 * @param g  : grammar
	 */
  
	public void rewrite_all(Vector hlist, Grammar g)
	{
		// Each rewrite raises the maximum, so events from later hyperarcs are numbered after those
		// of earlier ones.
		for (int i=0; i<hlist.size(); i++) {
			Hyperarc h = (Hyperarc) hlist.elementAt(i);
			rewrite(h, g);
		}
	}
  

	/**
	 * Check whether the hypergraph has no hyperarcs left
	 *
	 * @return true if there are no more hyperarcs, false otherwise.
	 */
  
	public boolean has_no_hyperarc()
	{
		if (hyperarc_list.size() == 0) {
			return true;
		}
		else
			return false;
	}

	public boolean do_not_add_vertices(Hyperarc h)
	{
		// True when the graph has exactly as many events as h.
		if (evt_list.size()== h.evt_list.size())
			return true;
		else
			return false;
	}

        public int find_corr(int number, Vector table)
        {
            Edge one_corr = new Edge(-1, -1);
            // Returns the org of the first table edge whose goal equals number. When none matches,
            // it prints a message and returns -1, which then becomes an edge end or event number.
            int result = -1;
            boolean found = false;

            Enumeration courant = table.elements();
            while (courant.hasMoreElements() && !found)
                {
                    one_corr = (Edge) courant.nextElement();
                    
                    if (one_corr.goal == number)
                        {
                            found = true;
                        }
                }

            if (found) 
                result = one_corr.org;
            else 
                {
                    System.out.println("Rewrite:find_corr:Correspondance for" +
                                       number +
                                       "not found");
                   
                }

            return result;
        }


        /**
         * Compute correspondance:
         * if number > nbh this correspondance is naturally number + (max-nbh) 
         * otherwise, we search a correspondance in the table
         * 
         * @param number: event number
         * @param Tcor: table of correspondances
         * @param nbh: number of events in the hyperarc (before rewriting)
         * @param max: maximal event number in the hyper graph
         *
         * @return event number corresponding to the given event.
         */
        
      
        int compute_corr(int number, Vector Tcor, int nbh, int max)
        {
            int result;
            if (number > nbh)
                {
                    // This is the same shift as in add_vertices: 4 + 10 - 2 = 12. Numbers up to
                    // nbh belong to the rewritten hyperarc and are looked up in the table instead.
                    result = number + max - nbh;
                }
            else
                {
                    result = find_corr(number, Tcor);
                }
            
            return result;
        }
        
        
        /*
	find_max_evt: compute the maximal event number of the hypergraph.
	@return maximal event number
        */
        
        int find_max_evt()
        {
            int max;
            
            Enumeration courant = evt_list.elements();
            // Starting at 0 means that on an empty graph rule events are numbered number - nbh.
            max = 0;
            
            while (courant.hasMoreElements())
                {
                    Vertex v = (Vertex) courant.nextElement();
                    
                    if (v.number > max)
                        max = v.number;
                    
                }
            return max;
        }


  /* Get minimal events (events with no causal incoming edges) */

  public Vector min_events() {

    Enumeration e = caus.elements();
    Vector goals = new Vector();

    while (e.hasMoreElements())
      {
	Edge my_edge = (Edge) e.nextElement();
	Integer g = new Integer(my_edge.goal);
	goals.addElement(g);
      }


    // An event is minimal when it is the goal of no causal edge. mini skips numbers already taken,
    // and the result holds copies.
    Vector min_list = new Vector();
    Vector mini = new Vector();

    e = evt_list.elements();

    while (e.hasMoreElements())
      {
	Vertex my_event = (Vertex) e.nextElement();

	if (!my_event.In_Liste(goals) && !my_event.In_Liste(mini))
	  {
	    mini.addElement(new Integer(my_event.number));
	    min_list.addElement(my_event.copy());  
	  }


      }

    return min_list;
  }


  /**
   * Same selection as min_events, returning event numbers only.
   */
  public Vector find_min()
  {

    Enumeration e = caus.elements();
    Vector goals = new Vector();

    while (e.hasMoreElements()) {
      Edge my_edge = (Edge) e.nextElement();
      Integer g = new Integer(my_edge.goal);
      goals.addElement(g);
    }


    Vector mini = new Vector();

    e = evt_list.elements();

    while (e.hasMoreElements()) {
      Vertex my_event = (Vertex) e.nextElement();

      if (!my_event.In_Liste(goals) && !my_event.In_Liste(mini)) {
	Integer g = new Integer(my_event.number);
	mini.addElement(g);
      }


    }


    return mini;
  }


  /**
   * Find the events with are in conflict with the events of min
   *
   */
   
  public Vector add_conflicting(Vector min)
  {
    // result starts as a copy of min, then gains the other end of every conflict edge touching
    // min. Conflicts are treated as symmetric, and no number is added twice.
    Vector result = new Vector();

    Enumeration e = min.elements();
    
    while (e.hasMoreElements())
      {
	Integer v = (Integer) e.nextElement();
	result.add(new Integer(v.intValue()));
      }

    e = conf.elements();

    while (e.hasMoreElements())
      {
	Edge one_edge = (Edge) e.nextElement();

	if (Vertex.In_Liste(one_edge.goal, min) &&
	    !Vertex.In_Liste(one_edge.org, result))
	  {
	    result.add(new Integer(one_edge.org));
	  }

	if (Vertex.In_Liste(one_edge.org, min) &&
	    !Vertex.In_Liste(one_edge.goal, result))
	  {
	    result.add(new Integer(one_edge.goal));
	  }

      }


    return result;

  }


				
  /** 
   * Save hyperarcs of sub-derivations */

  private Vector keep_old_hyperarcs_but_h(Hyperarc h)
  {
    Vector hv = new Vector();

    Enumeration e = hyperarc_list.elements();
    while (e.hasMoreElements())
      {
	Hyperarc oneh = (Hyperarc) e.nextElement();
	if (!oneh.equal(h))
	  {
	    hv.addElement(oneh.copy());
	  }
      }

    return hv;
  }


  /**
   * find out which sub-derivations are new 
   */

  private Vector find_new_hyps(Vector vh)
  {

    Vector result = new Vector();

    Enumeration h1 = hyperarc_list.elements();

    while (h1.hasMoreElements()) 
      {
	Hyperarc h = (Hyperarc) h1.nextElement();
	boolean found  = false;

	Enumeration h2 = vh.elements();

	while (h2.hasMoreElements() && !found) {

	  Hyperarc oldh = (Hyperarc) h2.nextElement();

	  if (h.equal(oldh))
	    found = true;
	}
	  
	if (!found)
	  result.addElement(h.copy());
      }

    return result;

  }


  /**
   * Rewrite a hyperarc and recursively develop the new hyperarcs sharing events
   * with the minimal events.
   * @param h hyperarc to be developped
   * @return false if a hyperarc already on the stack had to be developped again
   */


   
  public boolean develop_hyperarc(Hyperarc h, Vector stack, Grammar g)
  {


    boolean stable = true; /* Means that working on this hyperarc cannot result into an empty hypergraph */

    // Comparing the list after rewriting against this snapshot yields the hyperarcs the rule
    // introduced. A new hyperarc equal to an old one is not counted as new.
    Vector old_hyps = keep_old_hyperarcs_but_h(h);
    /* All hyperarcs different from h */


    /* Rewrite the hyperarc
     */

    rewrite(h, g);            

    /* All the minimal events of the rewritten hypergraph */

    Vector minlist = find_min();            


    Vector new_hyps = find_new_hyps(old_hyps);         
    /* All the sub-hyperarcs */

    Enumeration e = new_hyps.elements();

    // The loop stops at the first failure, and a failure from a nested call is returned unchanged.
    while (e.hasMoreElements() && stable) 
      {
	Hyperarc one_new_h = (Hyperarc) e.nextElement();

	/* Only hyperarcs sharing events with the minimal events are developped */

	if (!one_new_h.empty_intersection(minlist))

	  {

	    /* If this Hyperarc has already been used, an empty hypergraph would result from this */


	    if (one_new_h.already_used(stack))

	      /* Adding this formula would lead to a loop, and be a destructive choice */
	      
	      {
		stable = false;
	      }

	    else {

	      // Each branch gets its own copy of the stack, so identities pushed on one branch are not
	      // seen by its siblings.
	      Vector newstack = stack_copy(stack);

	      /* push the Hyperarc's identity number on the stack */
	      
	      newstack.addElement(new Integer(one_new_h.identity));
	      
	      System.out.println("developping "+ one_new_h.identity);
	      
	      /* Rule is not diverging, and has not been used before */
	      
	      stable = develop_hyperarc(one_new_h, newstack, g);
	    }

	  }
      }
    
    return (stable);
  }



  /* Unfolds a hyperarc, skipping hyperarcs already used on the stack */

  public void deep_unfold(Hyperarc h, Vector stack, Grammar g)
  {
    Vector old_hyps = keep_old_hyperarcs_but_h(h);
    /* All hyperarcs different from h */

    /* Rewrite the hyperarc */

    rewrite(h, g);            

    Vector new_hyps = find_new_hyps(old_hyps);         
    /* All the sub-hyperarcs */

    Enumeration e = new_hyps.elements();

    while (e.hasMoreElements()) 
      {
	Hyperarc one_new_h = (Hyperarc) e.nextElement();

	/* Hyperarcs already used on the stack are not unfolded again */


	if (!one_new_h.already_used(stack))
	  {

	      Vector newstack = stack_copy(stack);
	      /* push the Hyperarc's identity number on the stack */
	      newstack.addElement(new Integer(one_new_h.identity));

	      deep_unfold(one_new_h, newstack, g);
	  }
      }
  }

  /** 
   * Unfold the Hyperarcs of the hypergraph */

  public void unfold(Grammar g)
  {
    // rewrite always replaces hyperarc_list with a new vector, so this walks the hyperarcs present
    // on entry, not those added by unfolding.
    Enumeration e = hyperarc_list.elements();

    while (e.hasMoreElements())
      {
	Hyperarc h = (Hyperarc) e.nextElement();

	Vector stack = new Vector();
	stack.addElement(new Integer(h.identity));


	deep_unfold(h, stack, g);
      }
  }


  public void valid_state(Grammar g)

  {
    // Minimal events are computed once, before any hyperarc is developed.
    Vector minlist = find_min();

    // As in unfold, only the hyperarcs present on entry are visited.
    Enumeration e = hyperarc_list.elements();

    boolean dvpt_ok = true;

    while (e.hasMoreElements() && dvpt_ok)
      {
	Hyperarc h = (Hyperarc) e.nextElement();


	/* Hyperarcs sharing events with the minimal events are developped */

	if (!h.empty_intersection(minlist))
	  {
	    Vector stack = new Vector();
	    stack.addElement(new Integer(h.identity));
	    dvpt_ok = develop_hyperarc(h, stack, g);
	  }

      }
    // On failure the whole hypergraph is emptied, not only the developed part.
    if (!dvpt_ok) {
	System.out.println("Empty hypergraph ");
	
	/* The hypergraph has arrived in a conflicting state. We have to empty the hypergraph */
	empty_hypergraph();
    }

  }


  public void empty_hypergraph() 
  {
    evt_list.removeAllElements();
    caus.removeAllElements();
    conf.removeAllElements();
    inh.removeAllElements();
    hyperarc_list.removeAllElements();
  }


  /** 
   * direct_conflicts: computes the list of event numbers in conflict with the event "number"
   */

  Vector direct_conflicts(Vector arcs, int number) {
    // Both directions of each conflict edge are checked; a number can repeat when several edges
    // link the same pair.
    Vector result = new Vector();

    Enumeration courant = arcs.elements();

    while (courant.hasMoreElements()) {
      Edge one_edge = (Edge) courant.nextElement();
      if (one_edge.org == number) 
	result.addElement(new Integer(one_edge.goal));

      if (one_edge.goal == number)
	result.addElement(new Integer(one_edge.org));
    }

    return result;
  }

  private boolean number_listed_evt(int n, Vector v)
  {
    boolean found = false;

    Enumeration e = v.elements();
    while (e.hasMoreElements() && !found)
      {
	Vertex evt = (Vertex) e.nextElement();
	if (evt.number == n)
	  {
	    found = true;
	  }
      }

    return found;
  }

  private boolean number_listed(int n, Vector v)
  {
    boolean found = false;

    Enumeration e = v.elements();
    while (e.hasMoreElements() && !found)
      {
	Integer num = (Integer) e.nextElement();
	if (num.intValue() == n)
	  {
	    found = true;
	  }
      }

    return found;
  }
  

  /**
   * inherited_conflicts: compute and add to the list of conflict the inherited conflicts 
   */

  boolean inherited_conflicts(Vector caus, Vector inh, Vector lremove)
  {
    // Closes lremove under causal and inheritance edges: the goal of any edge starting in lremove
    // is added, and passes repeat until one adds nothing. The loop only exits on such a pass, so
    // the result is always false. lremove is extended in place.
    boolean list_changed = true;

    while (list_changed)
      {

	/* Initialiser a 0 le booleen list changed */

	list_changed = false;

	/* Ajouter a lremove les conflits herites */

	Enumeration courant = caus.elements();
	while (courant.hasMoreElements())
	  {
	    Edge one_edge = (Edge) courant.nextElement();
	    if (number_listed(one_edge.org, lremove) &
		!number_listed(one_edge.goal, lremove))
	      {
		list_changed = true;
		lremove.addElement(new Integer(one_edge.goal));
	      }

	  }

	courant = inh.elements();
	while (courant.hasMoreElements())
	  {
	    Edge one_edge = (Edge) courant.nextElement();
	    if (number_listed(one_edge.org, lremove) &
		!number_listed(one_edge.goal, lremove))
	      {
		list_changed = true;
		lremove.addElement(new Integer(one_edge.goal));
	      }

	  }

      }

    /* If no new conflict appeared, quit the iteration */

    return (list_changed);
  }


  /* Remove from the hypergraph the events listed in lremove */

  void project_events(Vector lremove)

  {

    Vector preserved_events = new Vector();

    Enumeration evtcourant = evt_list.elements();
    while (evtcourant.hasMoreElements())
      {
	Vertex v = (Vertex) evtcourant.nextElement();
	// Keeps the same Vertex objects, whereas project_edges stores copies of the edges.
	if (!v.In_Liste(lremove))
	  preserved_events.addElement(v);
      }
    evt_list = preserved_events;

  }

  void project_edges(Vector lremove)
  {
    Vector preserved_edges = new Vector();

    Enumeration courant = caus.elements();
    while (courant.hasMoreElements())
      {
	Edge e = (Edge) courant.nextElement();
	if (!number_listed(e.org, lremove) && !number_listed(e.goal, lremove))
	  preserved_edges.addElement(e.copy());
      }
    caus = preserved_edges; 
    preserved_edges = new Vector();
    
    courant = inh.elements();
    while (courant.hasMoreElements())
      {
	Edge e = (Edge) courant.nextElement();
	if (!number_listed(e.org, lremove) && !number_listed(e.goal, lremove))
	  preserved_edges.addElement(e.copy());
      }
    inh = preserved_edges; 
    preserved_edges = new Vector();
    
    courant = conf.elements();
    while (courant.hasMoreElements())
      {
	Edge e = (Edge) courant.nextElement();
	if (!number_listed(e.org, lremove) && !number_listed(e.goal, lremove))
	  preserved_edges.addElement(e.copy());
      }
    conf = preserved_edges; 
  }


/* Remove the listed events and their edges from the hypergraph */

void project(Vector lremove)
{
  project_events(lremove);
  project_edges(lremove);
}


  /** 
   * If rewriting needed for one hyperarc, rewrites this hyperarc and returns true
   * otherwise does nothing
   * if hyperarc must be removed, removes this hyperarc.
   */

  public boolean projection_hyperarcs(Vector lremove, Grammar g)
  {
    // Works on a copy because remove_hyperarc and rewrite replace hyperarc_list. A dev_or_rem
    // result of 1 removes the hyperarc, 3 rewrites it, and any other value leaves it alone. It
    // stops after the first rewrite and returns true so the caller recomputes conflicts before
    // looking again.
    boolean modified = false;

    Vector ch = Hyperarc.copy_hyperarc_list(hyperarc_list);
      
    Enumeration courant = ch.elements();
	
    while (courant.hasMoreElements() && !modified)
      {
	Hyperarc h = (Hyperarc) courant.nextElement();
	int type_hyperarc = h.dev_or_rem(lremove);
	if (type_hyperarc == 1) {
	  remove_hyperarc(h);
	}
	else if (type_hyperarc == 3) {
	  modified = true;
	  rewrite(h, g);
	}
      }

    return modified;
  }

  /** 
   * execute one event: 
   * remove conflicting events, develop relevant hyperarcs.
   */

    
    void execute_event(int number, Grammar g)
    {
      Vector lremove = direct_conflicts(conf, number);
      boolean list_changed = inherited_conflicts(caus, inh, lremove);
      // Set to true so the loop below runs at least once, since inherited_conflicts always returns
      // false.
      list_changed = true;

      boolean modified = true;

      // A hyperarc rewrite adds events and edges that can carry the conflict further. Closure and
      // hyperarc projection therefore alternate until neither changes anything.
      while (list_changed || modified)
	{
	  modified = projection_hyperarcs(lremove, g);
	  list_changed = inherited_conflicts(caus, inh, lremove);
	}
      
      /* Projection sur les evenements qui ne sont pas dans la liste lremove */
      
      lremove.addElement(new Integer(number));
      
      // The executed event is added only after the loop, so it is never in the set passed to
      // dev_or_rem. project then removes it, its conflicts and their edges.
      project(lremove);
    }

    /** 
     * Remove all event corresponding to one of the event number of the list and
     * remove all edges involving this event
     *
     * @param evtlist : List of events to be removed
     */

    public void remove_evts(Vector evtlist) {
	Vector preserved_events = new Vector();
	Vector preserved_edges = new Vector();
		
	// Removing vertices
	  
	Enumeration evtcourant = evt_list.elements();
	while (evtcourant.hasMoreElements())
	    {
		Vertex v = (Vertex) evtcourant.nextElement();
		// evtlist holds Vertex objects matched by number, whereas project and
		// remove_with_successors take lists of Integer numbers.
		if (!v.In_Liste_evt(evtlist))
		    preserved_events.addElement(v);
	    }
	
	evt_list = preserved_events;
	
	// Removing causal edges
  
	Enumeration courant = caus.elements();
	while (courant.hasMoreElements())
	    {
		Edge e = (Edge) courant.nextElement();
		if (!number_listed_evt(e.org, evtlist) &&
			!number_listed_evt(e.goal, evtlist))
		    
		    preserved_edges.addElement(e.copy());
	    }
	caus = preserved_edges; 
	preserved_edges = new Vector();
	
	// Removing inheritance edges
	
	courant = inh.elements();
	while (courant.hasMoreElements())
	    {
		Edge e = (Edge) courant.nextElement();
		if (!number_listed_evt(e.org, evtlist) && 
			!number_listed_evt(e.goal, evtlist))
		    preserved_edges.addElement(e.copy());
	    }
	inh = preserved_edges; 
	preserved_edges = new Vector();
	
	// Removing conflicts
	
	courant = conf.elements();
	while (courant.hasMoreElements())
	    {
		Edge e = (Edge) courant.nextElement();
		if (!number_listed_evt(e.org, evtlist) &&
			!number_listed_evt(e.goal, evtlist))
		    preserved_edges.addElement(e.copy());
	    }
	
	conf = preserved_edges; 
    }

    /**
     * Remove the listed events, their causal successors and the events in
     * conflict with them, with their edges and hyperarcs.
     */
    public void remove_with_successors(Vector lremove) {
	boolean cont = true;
	// Looking for transitive closure
	Vector fix = new Vector();
	// fix starts as a copy, so the caller's list is left unchanged. Causal edges are followed
	// forward only, conflict edges both ways.
	fix.addAll(lremove);
	cont = true;
	while (cont) {
	    cont = false;
	    // Looking in caus
	    int i;
	    for (i = 0; i<caus.size(); i++) {
		Edge one_edge = (Edge) caus.elementAt(i);
		if (Vertex.In_Liste(one_edge.org, fix) &&
			!Vertex.In_Liste(one_edge.goal, fix)) {
		    fix.add(new Integer(one_edge.goal));
		    cont = true;
		}
	    }
	    // Looking in conflicting
	    for (i = 0; i<conf.size(); i++) {
		Edge one_edge = (Edge) conf.elementAt(i);
		if (Vertex.In_Liste(one_edge.org, fix) &&
			!Vertex.In_Liste(one_edge.goal, fix)) {
		    fix.add(new Integer(one_edge.goal));
		    cont = true;
		}
		if (Vertex.In_Liste(one_edge.goal, fix) &&
			!Vertex.In_Liste(one_edge.org, fix)) {
		    fix.add(new Integer(one_edge.org));
		    cont = true;
		}
	    }
	}
    project_events(fix);
    project_edges(fix);
    // Project hyperarcs
    Vector newhl = new Vector();
    for (int i = 0; i<hyperarc_list.size(); i++) {
        Hyperarc h = (Hyperarc) hyperarc_list.elementAt(i);
        // A hyperarc is kept or dropped on its first event alone, so every hyperarc must have at
        // least one event.
        Vertex one_vertex = (Vertex) h.evt_list.elementAt(0);
	if (!Vertex.In_Liste(one_vertex.number, fix)) {
            newhl.add(h);
	}
    }
    hyperarc_list = newhl;
}

    public void remove_with_connected(Vector lremove) {
	boolean cont = true;
	// Looking for transitive closure
	Vector fix = new Vector();
	// Unlike remove_with_successors, causal edges are followed both ways here, so everything
	// linked by causal or conflict edges is removed.
	fix.addAll(lremove);
	cont = true;
	while (cont) {
	    cont = false;
	    // Looking in caus
	    int i;
	    for (i = 0; i<caus.size(); i++) {
		Edge one_edge = (Edge) caus.elementAt(i);
		if (Vertex.In_Liste(one_edge.org, fix) &&
			!Vertex.In_Liste(one_edge.goal, fix)) {
		    fix.add(new Integer(one_edge.goal));
		    cont = true;
		}
		if (Vertex.In_Liste(one_edge.goal, fix) &&
			!Vertex.In_Liste(one_edge.org, fix)) {
		    fix.add(new Integer(one_edge.org));
		    cont = true;
		}
	    }
	    // Looking in conflicting
	    for (i = 0; i<conf.size(); i++) {
		Edge one_edge = (Edge) conf.elementAt(i);
		if (Vertex.In_Liste(one_edge.org, fix) &&
			!Vertex.In_Liste(one_edge.goal, fix)) {
		    fix.add(new Integer(one_edge.goal));
		    cont = true;
		}
		if (Vertex.In_Liste(one_edge.goal, fix) &&
			!Vertex.In_Liste(one_edge.org, fix)) {
		    fix.add(new Integer(one_edge.org));
		    cont = true;
		}
	    }
	}
    project_events(fix);
    project_edges(fix);
    // Project hyperarcs
    Vector newhl = new Vector();
    for (int i = 0; i<hyperarc_list.size(); i++) {
        Hyperarc h = (Hyperarc) hyperarc_list.elementAt(i);
        // The same first-event rule applies: hyperarcs must not be empty.
        Vertex one_vertex = (Vertex) h.evt_list.elementAt(0);
	if (!Vertex.In_Liste(one_vertex.number, fix)) {
            newhl.add(h);
        }
    }
    hyperarc_list = newhl;
    }

    public Hypergraph add_links(rx r, Grammar g) 
    {
	Hypergraph h = copy();
	
	// Every ordered pair of a hyperarc's events, including an event with itself, is mapped through
	// the left part's correspondence table. The pair gets a causal edge when r.connected holds for
	// the mapped numbers.
	for (int i = 0; i<h.hyperarc_list.size(); i++) {
	    Hyperarc hyp = (Hyperarc) h.hyperarc_list.elementAt(i);
	    Rule ru = g.find_rule(hyp.identity);
	    Hyperarc ghyp = ru.lp; // Graph left part
	    Vector Tcor = ghyp.build_corr(hyp);
	    for (int k = 0; k<hyp.evt_list.size(); k++) {
		  Vertex ev1 = (Vertex) hyp.evt_list.elementAt(k); 
		  int n1 = find_corr(ev1.number,Tcor); 
		  for (int j = 0; j<hyp.evt_list.size(); j++) {
		      Vertex ev2 = (Vertex) hyp.evt_list.elementAt(j); 
		      int n2 = find_corr(ev2.number,Tcor); 
		      if (r.connected(ghyp,n1,n2)) {
			   Edge one_edge = new Edge(ev1.number, ev2.number);
		           h.caus.add(one_edge);
		      }
		  }
	    }

	}
	return h;
    }

    public Vertex find_vertex(int n)

    {
	Vertex v = new Vertex();
	boolean found = false;

	Enumeration e = evt_list.elements();
	while (e.hasMoreElements() && !found)
	    {
		v = (Vertex) e.nextElement();
		if (v.number == n)
		    {
			found = true;
		    }
	    }

	// A missing vertex dumps the graph and ends the process with status -1.
	if (!found) {
	    System.out.println("Hypergraph : Error, vertex number " +
		    n +
		    " not found");
	    drop();
	    System.exit(-1);
	}

	return v;
    }
  

    private void drop_edge_list(Vector el) {
	Enumeration e = el.elements();

	while (e.hasMoreElements()) {
	    Edge myedge = (Edge) e.nextElement();
	    myedge.drop();
	}


    }

    /**
     * Prints the numbers on one line with no trailing newline.
     */
    public static void drop_num_list(Vector v) {
	Enumeration e = v.elements();

	while (e.hasMoreElements()) {
	    Integer i = (Integer) e.nextElement();
	    System.out.print(" " + i.intValue());
	}
    }

    public void drop_hyperarcs_names(Vector hv) {
	Enumeration e = hv.elements();

	while (e.hasMoreElements()) {
	    Hyperarc h = (Hyperarc) e.nextElement();
	    System.out.println("Hyperarc" + h.identity);
	}
    }


  /** drop the hypergraph. */

    public void drop() 

    {
	Enumeration e = evt_list.elements();
  
	while (e.hasMoreElements())  {
	    Vertex v = (Vertex) e.nextElement();
	    v.drop();
	}


	System.out.println("Causalities");
	    
	drop_edge_list(caus);

	System.out.println("Conflicts");
	    
	drop_edge_list(conf);

	System.out.println("inheritance");
    
	drop_edge_list(inh);
    
	Enumeration eh = hyperarc_list.elements();
  
	while (eh.hasMoreElements())  {
	    Hyperarc h = (Hyperarc) eh.nextElement();
	    h.drop();
	}
    }

  /** drop the hypergraph with the derivations of its events. */

    public void drop_deriv() 

    {
	Enumeration e = evt_list.elements();
  
	while (e.hasMoreElements())  {
	    Vertex v = (Vertex) e.nextElement();
	    v.drop_deriv();
	}


	System.out.println("Causalities");
	    
	drop_edge_list(caus);

	System.out.println("Conflicts");
	    
	drop_edge_list(conf);

	System.out.println("inheritance");
    
	drop_edge_list(inh);
    
	Enumeration eh = hyperarc_list.elements();
  
	while (eh.hasMoreElements())  {
	    Hyperarc h = (Hyperarc) eh.nextElement();
	    h.drop();
	}
    }

  /** drop the hypergraph in DOT format. */

  public String drop_dot() 

  {
      // The DOT text is both printed and returned, and each vertex and edge adds its own lines.
      // Conflicts use dir=both because they are symmetric.
      String result = "";

      result += "digraph maximal {\n";
      System.out.println("digraph maximal {");
      result += "size=\"8.5,10\"\n";
      System.out.println("size=\"8.5,10\"");


      Enumeration e = evt_list.elements();
  
      while (e.hasMoreElements())  {
	  Vertex v = (Vertex) e.nextElement();
	  v.drop_dot();
	  result += v.getDotFormat();
      }

      /* Causalities: weight 5 */
      result += drop_dot_edge_list("[weight=5,color=black]",caus);

      /* Conflicts: weight 5 */
      result += drop_dot_edge_list("[weight=5,dir=both,color=red]", conf);

      /* Inheritances: weight 1 */
      result += drop_dot_edge_list("[weight=1,color=green,style=dotted]", inh);


      System.out.println("}");
      result += "}\n";
      return result;

  }

  public static String drop_dot_edge_list(String shape, Vector el)    
  {
      String result = "";
      Enumeration e = el.elements();

      while (e.hasMoreElements())  
	{
	  Edge myedge = (Edge) e.nextElement();
	  myedge.drop_dot(shape);
	  result += myedge.getDotFormat(shape);
	}
      return result;
  }
}
