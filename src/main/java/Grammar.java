import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Enumeration;
import java.util.Vector;

public class Grammar {

	public String name;

	public int num_rules;

	public int axiom;

	/* this lists maybe unordered */
	public Vector rule_list;

	/**
	 * The rule vector is cloned, so later adds or removes on the caller's vector do not change
	 * this grammar; the Rule objects themselves are shared.
	 */
	public Grammar(String n, int nb, int ax, Vector rl) {
		name = n;
		num_rules = nb;
		axiom = ax;
		rule_list = (Vector) rl.clone();
	}

	/**
	 * Deep copy: each rule is copied through Rule.copy, and the new grammar is named "copy".
	 */
	public Grammar copy() {
		Vector v = new Vector();
		for (int i = 0; i < rule_list.size(); i++) {
			Rule arule = (Rule) rule_list.elementAt(i);
			Rule newrule = arule.copy();
			v.add(newrule);
		}
		return new Grammar("copy", num_rules, axiom, v);
	}

	public void Renumber() {
		for (int i = 0; i < rule_list.size(); i++) {
			Rule r = (Rule) rule_list.elementAt(i);
			r.renumber2();
		};

	}

	/**
	 * Useless rules are collected first and removed afterwards, so the vector is not changed while
	 * it is being enumerated. Then every remaining right-part hyperarc whose identity no longer
	 * names a rule is dropped in the same two-phase way.
	 */
	public void remove_useless_rules() {
		Vector to_be_removed = new Vector();
		Object o;
		Rule r;
		Enumeration e = rule_list.elements();
		while (e.hasMoreElements()) {
			o = e.nextElement();
			r = (Rule) o;
			if (r.is_useless())
				to_be_removed.addElement(o);
		}
		e = to_be_removed.elements();
		while (e.hasMoreElements()) {
			o = e.nextElement();
			rule_list.removeElement(o);
		}
		e = rule_list.elements();
		while (e.hasMoreElements()) {
			r = (Rule) e.nextElement();
			to_be_removed.removeAllElements();
			Hyperarc h;
			Vector hl = r.rp.hyperarc_list;
			Enumeration he = hl.elements();
			while (he.hasMoreElements()) {
				o = he.nextElement();
				h = (Hyperarc) o;
				if (!exists_rule_number(h.identity))
					to_be_removed.addElement(o);
			}
			Enumeration erase = to_be_removed.elements();
			while (erase.hasMoreElements()) {
				o = erase.nextElement();
				r.rp.hyperarc_list.removeElement(o);
			}
		}
	}

	public boolean exists_rule_number(int nb) {
		boolean found = false;
		Rule r;
		Enumeration e = rule_list.elements();
		while (e.hasMoreElements() && !found) {
			r = (Rule) e.nextElement();
			if (r.rn == nb)
				found = true;
		}
		return (found);
	}

	/**
	 * Ends the whole process with status -1 when no rule has this number, including when the list
	 * is empty.
	 */
	public Rule find_rule(int nb) {
		Rule r = new Rule();
		Enumeration e = rule_list.elements();
		boolean found = false;
		while (e.hasMoreElements() && (found == false)) {
			r = (Rule) e.nextElement();
			if (r.rn == nb)
				found = true;
		}
		if (!found) {
			System.out.println("Rule " + nb + "Not found ");
			System.exit(-1);
		}
		return (r);
	}

	/*
	 * here, we check that all the hyperarc are disjoint during our rewrite
	 * process all the action on Hyperarc ae are performed on the right part
	 */
	public void make_separated() {
		/* not done yet */
	}

	/**
	 * Requires at least one rule. h is the first rule's right part itself, so the rewrites act on
	 * that rule's hypergraph. Unfolding goes on while there are no conflict edges and exactly one
	 * hyperarc remains.
	 */
	public Hypergraph unfold_minimal() {
		Hyperarc hyp;
		Hypergraph h = new Hypergraph();
		h = ((Rule) (rule_list.elementAt(0))).rp;

		Vector unfolded_hyps = new Vector();
		boolean stop = false;
		while ((h.conf.size() == 0) && (h.hyperarc_list.size() == 1)
				&& (!stop)) {
			hyp = (Hyperarc) h.hyperarc_list.elementAt(0);
			unfolded_hyps.add(new Integer(hyp.identity));
			h.rewrite(hyp, this);
			// Stop when the single remaining hyperarc was already unfolded, otherwise a cyclic
			// rule would loop forever.
			if (h.hyperarc_list.size() == 1) {
				/* check if we and up in a loop */
				hyp = (Hyperarc) h.hyperarc_list.elementAt(0);
				Enumeration e = unfolded_hyps.elements();
				while (e.hasMoreElements() && !stop) {
					Integer un = (Integer) e.nextElement();
					if (un.intValue() == hyp.identity)
						stop = true;
				} /* end of check loop study */
			} /* end if one hyperarc left */
		} /* end of minimal unfolding */
		return (h);
	}

	/**
	 * v must hold pattern objects. The hyperarc is normalised by sort and reduce first, the same
	 * way stored patterns are built in Normalize.
	 */
	public boolean already_studied(Hyperarc h, Vector v) {
		pattern op, p;
		boolean result = false;
		p = new pattern(h);
		p.sort();
		p.reduce();
		Enumeration e = v.elements();
		while (e.hasMoreElements() && !result) {
			op = (pattern) e.nextElement();
			if (p.similar(op))
				result = true;
		}
		return (result);
	}

	/**
	 * v must hold Integer values; an empty vector gives false.
	 */
	public boolean in_list(int nb, Vector v) {
		Enumeration e = v.elements();
		boolean result = false;
		while (e.hasMoreElements() && (!result)) {
			Integer value = (Integer) e.nextElement();
			if (value.intValue() == nb)
				result = true;
		}
		return (result);
	}

	/**
	 * Returns one vector of vertex numbers per connected component, projected onto the connected
	 * set.
	 */
	public Vector split(Vector connected, Hypergraph hg, rx r) {
		Vector v = new Vector();
		Enumeration e;
		/* split here means try to find all group of copain copine */
		/* first add all the missin links (including inter process one */
		Hypergraph hgaugmented = hg.add_links(r, this);
		Vector el;
		Edge one_edge;
		/* remove from the causal edges the one that concerns the connected */
		el = new Vector();
		e = hgaugmented.caus.elements();
		while (e.hasMoreElements()) {
			one_edge = (Edge) e.nextElement();
			if (in_list(one_edge.goal, connected)
					&& in_list(one_edge.org, connected))
				;
			else
				el.add(one_edge);
		}
		hgaugmented.caus = el;
		el = new Vector();
		e = hgaugmented.conf.elements();
		while (e.hasMoreElements()) {
			one_edge = (Edge) e.nextElement();
			if (in_list(one_edge.goal, connected)
					&& in_list(one_edge.org, connected))
				;
			else
				el.add(one_edge);
		}
		hgaugmented.conf = el;
		/*
		 * now build the graph of the remaing causal and conflicting relations
		 */
		graph g = new graph(hgaugmented.evt_list.size());

		g.build_verticesID(hgaugmented.evt_list);
		g.insert_edges(hgaugmented.caus);
		g.insert_edges(hgaugmented.conf);
		// Closure first, so that the components below include indirect links.
		g.Roy_Warshall();
		/* now traverse the graph a create one list of connected per cc */
		Vector ccs = g.extract_cc();
		g.rename_cc(ccs);
		v = g.project_cc(ccs, connected);
		return (v);
	}

	/**
	 * The new hyperarc has identity 0. Each number in v is looked up as a vertex of hg.
	 */
	public Hyperarc build_hyperarc(Vector v, Hypergraph hg) {
		Vertex vert;
		Integer nb;
		int i;
		/* allocate a new hyperarc */
		Hyperarc h = new Hyperarc(0, v.size());
		for (i = 0; i < v.size(); i++) {
			nb = (Integer) v.elementAt(i);
			/* add the vertex of hg with this number to the hyperarc */
			vert = hg.find_vertex(nb);
			h.add_vertex(vert);
		}
		return (h);
	}

	/* build an hypergraph from a slice possible hyperarc and the hg */
	public Rule create_initial_rule(Hypergraph hg, Vector slice, Vector Hyps) {
		Edge one_edge;
		Vector caus, her, conf, evt_list, hlist;
		int i;
		caus = new Vector();
		her = new Vector();
		conf = new Vector();
		Vertex vert;
		evt_list = new Vector();

		/* first copy the vertices of hg that belong to the slice */
		for (i = 0; i < hg.evt_list.size(); i++) {
			vert = (Vertex) hg.evt_list.elementAt(i);
			if (in_list(vert.number, slice))
				evt_list.add(vert.copy());
		}

		/* for conf we use hg source */
		for (i = 0; i < hg.conf.size(); i++) {
			one_edge = (Edge) hg.conf.elementAt(i);
			if (in_list(one_edge.goal, slice) && in_list(one_edge.org, slice))
				conf.add(new Edge(one_edge.org, one_edge.goal));
		}
		hlist = new Vector();
		/* build one hyperarc for each possible hyperarc of the slice */
		for (i = 0; i < Hyps.size(); i++) {
			Vector v = (Vector) Hyps.elementAt(i);
			Hyperarc newh = build_hyperarc(v, hg);
			hlist.add(newh);
		}
		Hyperarc left_part = new Hyperarc(0, 0);
		Hypergraph right_part = new Hypergraph(evt_list, caus, conf, her, hlist);
		return new Rule(0, left_part, right_part);
	}

	/**
	 * The initial rule is always the first element of the result. Rules are numbered from 1 at the
	 * end.
	 */
	public Vector Normalize() {
		Rule one_rule;
		int i, n;
		boolean rule_created;
		rx r;
		Vector computed_rules = new Vector();
		Vector slice_n = new Vector();
		Vector possible_hyp;

		n = 0;

		computed_rules = new Vector();
		Vector computed_patterns = new Vector();
		Vector newrules = new Vector();

		/*
		 * last step before rule extraction , we should unfold almost all the
		 * syntax box
		 */
		System.out.println(" Before minimal unfold");
		Hypergraph hg = unfold_minimal();
		System.out.println(" after minimal unfold");

		/* we now have to cover all the causal edges */
		hg.caus = Edge.coverage(hg.caus);
		System.out.println(" after edge coverage");
		/* create the needed information in th grammar */
		r = new rx(this);
		System.out.println(" after find min");
		/* boolean in case of one new rule created */
		rule_created = true;

		/*
		 * let extract the minimal next .... copain copine from the minimal slice
		 */
		Vector min = hg.find_min();
		System.out.println(" after find min");
		slice_n = hg.add_conflicting(min);
		possible_hyp = split(slice_n, hg, r);
		System.out.println(" after split");
		/* at this point , the level is created but no hyperarc */
		/* this is the responsability of rule_extraction */
		one_rule = create_initial_rule(hg, slice_n, possible_hyp);
		System.out.println(" after initial rule create");
		computed_rules.add(one_rule);
		/*******************************************************************************/
		/* create a new rule for all the possible hyperarc */
		/*******************************************************************************/
		while (rule_created && (n < 20)) {
			n++;
			rule_created = false;
			newrules = new Vector();
			System.out.println(" before copy");
			// Hyperarcs are built from this snapshot, taken before the round, while hg is
			// rewritten inside the loop.
			Hypergraph hgbak = hg.copy();
			Enumeration e = possible_hyp.elements();
			System.out.println(" after copy");
			while (e.hasMoreElements()) {
				/* from one slice list build an hyperarc */
				Vector v = (Vector) e.nextElement();
				System.out.println(" before hyper arc");
				Hyperarc h = build_hyperarc(v, hgbak);
				System.out.println(" after hyper arc");

				// A hyperarc whose reduced pattern was already seen gives no new rule; its
				// vertices are removed from hg instead.
				if (!already_studied(h, computed_patterns)) {
					System.out.println(" before pattern");
					pattern p = new pattern(h);
					p.sort();
					p.reduce();
					computed_patterns.add(p);
					System.out.println(" after compute patternss");
					/* collect the hyperarcs that share vertices with v */
					Vector tounfold = new Vector();
					for (i = 0; i < hg.hyperarc_list.size(); i++) {
						Hyperarc hprime = (Hyperarc) hg.hyperarc_list
								.elementAt(i);
						if (!hprime.empty_intersection(v)) {
							/* unfold this one */
							tounfold.add(hprime);
						}
					}
					System.out.println(" after compute patternss 1");
					hg.rewrite_all(tounfold, this);
					System.out.println(" after compute patternss 2");
					/* re-cover all the causal relation */
					hg.caus = Edge.coverage(hg.caus);
					System.out.println(" after compute patternss 3");
					/*
					 * nice hyperarc ready to be seen -> it is time to create a
					 * rule the rule cames from the modification involve caused
					 * by the hyperarc treated
					 */
					hgbak.rewrite_all(tounfold, this);
					hgbak.caus = Edge.coverage(hgbak.caus);
					System.out.println(" after compute patternss 4");
					one_rule = Rule.create_rule(hg, h, slice_n);
					System.out.println(" after compute patternss 5");
					newrules.add(one_rule);
					rule_created = true;
					System.out.println(" after compute patternss 6");
					hg.project(v);
					System.out.println(" after compute patternss 7");

				} /* end of computing one hyperarc */
				else {
					/* hyperarc already studied: drop it with its connected vertices */
					System.out.println(" before remove connected");
					hg.remove_with_connected(v);
				}
			} /* end of enumeration over this layout possible rules */
			if (newrules.size() > 0) {
				System.out.println(" after compute patternss 8");
				/*
				 * compute the next layout of vertices form hg -> same layout as
				 * initial one because of posset se only to unfold
				 */
				slice_n = hgbak.add_conflicting(compute_next_slice(hgbak, slice_n));
				System.out.println(" after compute patternss 9");
				/*----------------------------------------------------------
				split on this hypergraph : in this case exiting rules are not
				re split, Stop the split where hyperarcs are already
				computed
				------------------------------------------------------------*/
				possible_hyp = split(slice_n, hg, r);
				System.out.println(" after compute patternss 10");
				/***************************************************************
				 * Now propagate these new rules on all the possible hyperarcs
				 ***************************************************************/
				Rule.propagate_hyperarcs(possible_hyp, newrules);
				System.out.println(" after compute patternss 11");
				computed_rules.addAll(newrules);
				System.out.println(" after compute patternss 12");
			} /* end of new rules index hyperarc and to_unfolded hyperarcs */
		} /* end of rules association step */
		/* finaly renumber the hyperarcs */
		renumber_hyperarcs(computed_rules);
		return (computed_rules);
	}

	
	
	/**
	 * Returns the vertices one causal edge away from the slice, without duplicates. Example: slice
	 * {1,2} with edges 1→3, 4→2, 2→1 gives [3,4].
	 */
	public Vector compute_next_slice(Hypergraph hg, Vector slice) {
		/* add to hg all events that are connected to this slice */
		Edge ed;
		int i;
		Vector next = new Vector();
		for (i = 0; i < hg.caus.size(); i++) {
			ed = (Edge) hg.caus.elementAt(i);
			/* add the ed.org if ed.goal inside slice and ed.org not */
			/* add the ed.goal if ed.org in slice and ed.goal not */
			if (in_list(ed.goal, slice) && (!in_list(ed.org, slice))) {
				if (!in_list(ed.org,next)) {
					Integer s = new Integer(ed.org);
					next.add(s);
				}
			}
			if (in_list(ed.org, slice) && (!in_list(ed.goal, slice))) {
				if (!in_list(ed.goal,next)) {
					Integer s = new Integer(ed.goal);
					next.add(s);
				}
			}		
		}
		return (next);
	}

	/*****************************************************
	 * 
	 * renumber rules and reposition identity in hyperarc
	 *****************************************************/
	public void renumber_hyperarcs(Vector Ruleset) {
		int rn = 1;
		int i, j;
		for (i = 0; i < Ruleset.size(); i++) {
			Rule r = (Rule) Ruleset.elementAt(i);
			r.rn = rn;
			/* change the leftpart iso with the new way of numbering */
			r.lp.identity = rn;
			Ruleset.setElementAt(r, i);
			rn++;
		}
		/* now run the Ruleset and update the reference to hyperarcs */
		for (i = 0; i < Ruleset.size(); i++) {
			/* for each rule look into the hyperarc list */
			Rule r = (Rule) Ruleset.elementAt(i);
			for (j = 0; j < r.rp.hyperarc_list.size(); j++) {
				Hyperarc h = (Hyperarc) r.rp.hyperarc_list.elementAt(j);
				/* study this hyperarc and find the same */
				boolean found = false;
				Rule r2;
				Hyperarc h2;

				Enumeration e = Ruleset.elements();
				while ((e.hasMoreElements()) && (!found)) {
					r2 = (Rule) e.nextElement();
					h2 = r2.lp;
					// The first rule whose left part matches decides the identity; a hyperarc with
					// no match keeps its old identity.
					if (h.match(h2)) {
						found = true;
						h.identity = h2.identity;
					}
				}
				r.rp.hyperarc_list.setElementAt(h, j);
			}
			Ruleset.setElementAt(r, i);
		}
	} 
	/*****************************************************
	 * like the drop Rule, it say if one rule is used by another. It is assumed
	 * that rule number are positives
	 *****************************************************/
	public boolean is_referenced(int n) {
		Rule r;
		Enumeration e = rule_list.elements();
		boolean found = false;
		while (e.hasMoreElements() && !found) {
			r = (Rule) e.nextElement();
			Hyperarc h;
			Enumeration f = r.rp.hyperarc_list.elements();
			while (f.hasMoreElements() && !found) {
				h = (Hyperarc) f.nextElement();
				if (h.identity == n)
					found = true;
			}
		}
		return (found);
	}

	/*****************************************************
	 * this produce interaction at the conflict level
	 *****************************************************/

	public void unfold_between_conflicts() {
		Object o;
		Hyperarc hyp;
		Rule r;
		Enumeration e = rule_list.elements();
		o = new Object();
		Grammar gramcopy = copy();
		while (e.hasMoreElements()) {
			/* for each rule , find the sub-part not concerned by conflicts */
			r = (Rule) e.nextElement();
			boolean loop = false;
			/*
			 * empty the vector that still the unfolded rules to prevent loop !!!
			 */
			Vector unfolded_list = new Vector();

			/* do the unfolding part */
			while ((r.rp.conf.size() == 0) && (r.rp.hyperarc_list.size() == 1)
					&& (!loop)) {
				/* select the first in the list */
				hyp = (Hyperarc) r.rp.hyperarc_list.elementAt(0);
				/* check if we are in a loop */
				Enumeration f;
				// Breaking out of this block skips both the add and the rewrite; loop then ends
				// the while.
				Goon: {
					f = unfolded_list.elements();
					Hyperarc unf;
					while (f.hasMoreElements()) {
						unf = (Hyperarc) f.nextElement();
						if (unf.compare(hyp)) {
							loop = true;
							break Goon;
						}
					}
					unfolded_list.add(hyp);
					/* we can now unfold the hyperarc */
					r.rp.rewrite(hyp, gramcopy);
				}
			}
		}

		/*
		 * clean up the rule set re-building a rule list with unused rule removed
		 */
		boolean stable = false;
		Rule r2;
		while (!stable) {
			/* no pb if we left 0 because re numbered later */
			stable = true;
			/* remove rules that are not used by other rules */
			/* here we assume no rule number equal to zero */
			boolean found = false;
			// The scan starts at 1, so the first rule, the axiom, is never removed. One
			// unreferenced rule goes per pass, and passes repeat because a removal can leave
			// further rules unreferenced.
			for (int i = 1; (i < rule_list.size()) && (found == false); i++) {
				o = rule_list.elementAt(i);
				r2 = (Rule) o;
				if (!is_referenced(r2.lp.identity))
					found = true;
			}
			if (found) {
				/* loop needed as we erase the rules */
				stable = false;
				rule_list.removeElement(o);
			}

		} /* rebuild the rule set */

		/* eventually rename the first as it is axiom */

		r = (Rule) rule_list.elementAt(0);
		r.rn = 1;
	}

	public void drop() {
		System.out.println("grammar : " + name);
		System.out.println("rule number : " + rule_list.size());
		Enumeration e = rule_list.elements();
		while (e.hasMoreElements()) {
			Rule r = (Rule) e.nextElement();
			r.drop();
		}
	}

	/**
	 * If the file cannot be opened, the method returns without writing. Text is encoded with the
	 * platform default charset.
	 */
	public void drop_simu(String filename) throws IOException {
		FileOutputStream f = null;
		try {
			f = new FileOutputStream(filename);
			String s = new String("grammar : " + name + "\n");
			f.write(s.getBytes());

			s = new String("rule number : " + rule_list.size() + "\n");
			f.write(s.getBytes());

			Rule r;
			Enumeration e = rule_list.elements();
			while (e.hasMoreElements()) {
				r = (Rule) e.nextElement();
				r.drop_simu(f);
			}
		} catch (FileNotFoundException e) {
		} finally {
			if (f != null)
				f.close();
		}
	}

	public void drop_display() {
		Enumeration e = rule_list.elements();
		while (e.hasMoreElements()) {
			Rule r = (Rule) e.nextElement();
			r.drop_display();
		}
	}

	/**
	 * Example: [3,5] prints "( 3 5)" with no newline.
	 */
	public void drop_ph(Vector ph) {
		System.out.print("(");
		for (int j = 0; j < ph.size(); j++) {
			Integer value = (Integer) ph.elementAt(j);
			System.out.print(" " + value.intValue());
		}
		System.out.print(")");
	}

	/**
	 * Example: [[1,2],[4]] prints "( 1 2)( 4)" followed by a newline.
	 */
	public void drop_slice(Vector v) {
		for (int i = 0; i < v.size(); i++) {
			Vector ph = (Vector) v.elementAt(i);
			System.out.print("(");
			for (int j = 0; j < ph.size(); j++) {
				Integer value = (Integer) ph.elementAt(j);
				System.out.print(" " + value.intValue());
			}
			System.out.print(")");
		}
		System.out.println();
	}

}
