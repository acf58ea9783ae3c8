/*
 * Represents a rewriting rule whose left part is a single hyperarc of vertices and whose right
 * part is a hypergraph holding vertices, causality (caus), conflict (conf) and inheritance (inh)
 * edge lists and hyperarcs. create_rule derives a right part from a hypergraph by gathering the
 * events around the hyperarc's vertices, and propagate_hyperarcs later rebuilds each rule's
 * hyperarcs from candidate number lists through evt_in_right_part and build_hyperarc. Edges and
 * hyperarcs refer to vertices by their number field, so Renumber and renumber2 must rewrite every
 * such reference together with the vertices themselves. The drop methods print the rule as text to
 * standard output or a file, as Graphviz dot text, or in a Swing window.
 */
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

import javax.swing.JFrame;

public class Rule
{
   /**
    * Set to -1 by the no-argument constructor and to 0 by create_rule; it is embedded in every dot
    * node and subgraph name, so it should differ between rules printed into one graph.
    */
   public  int rn; /* Numero de la regle */
   public  Hyperarc lp; /* partie gauche (un hypedarc ) */
   public  Hypergraph rp;  /* partie droite (un hypergraphe) */
   /**
    * Assigned only by drop_display, together with monCadre.
    */
   RuleDisplayer dsp;
   JFrame monCadre;

   public Rule ()
   {  rn=-1;
   }
   
   public Rule (int nb, Hyperarc l, Hypergraph r)
   { rn=nb;
     lp=l;
     rp=r;
   }

   /**
    * True only when both checks on the right part hold: it has no hyperarc, and
    * do_not_add_vertices reports nothing added relative to the left part.
    */
   boolean is_useless ()
{
if ((rp.has_no_hyperarc ()) && (rp.do_not_add_vertices (lp)))
{
return (true);
}
else
{
return (false);
}
}

   /**
    * Copies both parts through their own copy methods and keeps rn; the display fields are not
    * carried over.
    */
   public Rule copy ()
   {
     Hyperarc h= lp.copy();
     Hypergraph hg = rp.copy();
     return new Rule (rn,h,hg);
   }

   /**
    * Renumbers every vertex to its 1-based rank among the right part's numbers, then applies that
    * map to left-part vertices, right-part vertices, all three edge lists and hyperarc vertices.
    * Example: right-part numbers 7, 3, 12 sort to 3, 7, 12, giving 3→1, 7→2, 12→3. Every number
    * met anywhere must be a right-part vertex number, or H.get returns null and intValue throws
    * NullPointerException.
    */
   public void Renumber ()
   {
      int Tab[] = new int [rp.evt_list.size()];
      System.out.println ("Rule "+rn+" Renumbered");
      for(int i=0; i< rp.evt_list.size() ;i++)
      {
    	  Vertex v=(Vertex) rp.evt_list.elementAt (i);
    	  Tab[i]=v.number;
      }
      System.out.println("     Array built");
      // Exchange sort into ascending order, quadratic in the vertex count. With duplicate numbers
      // the later rank overwrites the earlier one in H, so 3, 3, 5 maps 3→2 and 5→3.
      for ( int i=0; i< Tab.length; i++)
      {
    	  for (int j=i+1; j< Tab.length; j++)
    	  {
    		  if (Tab[j]<Tab[i])
    		  {
    			 int temp = Tab[j];
    			 Tab[j]=Tab[i];
    			 Tab[i]=temp;
    		  }
    	  }
      }
      System.out.println("     Array sorted");
      Hashtable H = new Hashtable();
      for (int i=0; i< Tab.length; i++)
      {
    	  H.put( new Integer(Tab[i]), new Integer ( (i+1) ) );
      }
      System.out.println("     Hashtable built");
      // Both number and num_in_rule receive the new value so they stay equal.
      for (int i=0; i< lp.evt_list.size(); i++)
      {
    	  Vertex v=(Vertex) lp.evt_list.elementAt(i);
    	  int num = v.number;
    	  int newnum = ((Integer) H.get ( new Integer (num) )).intValue();
    	  v.number=newnum;
    	  v.num_in_rule=newnum;
      }
      System.out.println("     Left part renumbered");
      for (int i=0; i<rp.evt_list.size();i++)
      {
    	  Vertex v=(Vertex) rp.evt_list.elementAt(i);
    	  int num = v.number;
    	  int newnum = ((Integer) H.get ( new Integer (num) )).intValue();
    	  v.number=newnum;
    	  v.num_in_rule=newnum;
    	  rp.evt_list.setElementAt(v, i);
      }
      System.out.println("     Right part renumbered");
      
      // Edge endpoints are plain ints, so each is remapped separately; a missing key makes goal or
      // org null and the intValue call fails.
      for(int i=0; i< rp.caus.size() ; i++)
      {
         Edge one_edge =(Edge) rp.caus.elementAt (i);
         Integer org = (Integer)H.get (new Integer (one_edge.org));
         Integer goal = (Integer)H.get (new Integer (one_edge.goal));
         one_edge.goal = goal.intValue ();
         one_edge.org = org.intValue ();
      }
      for(int i=0; i< rp.conf.size() ; i++)
      {
         Edge one_edge =(Edge) rp.conf.elementAt (i);
         Integer org = (Integer)H.get (new Integer (one_edge.org));
         Integer goal = (Integer)H.get (new Integer (one_edge.goal));
         one_edge.goal = goal.intValue ();
         one_edge.org = org.intValue ();
      }
      for(int i=0; i< rp.inh.size() ; i++)
      {
         Edge one_edge =(Edge) rp.inh.elementAt (i);
         Integer org = (Integer)H.get (new Integer (one_edge.org));
         Integer goal = (Integer)H.get (new Integer (one_edge.goal));
         one_edge.goal = goal.intValue ();
         one_edge.org = org.intValue ();
      }
      for(int i=0; i< rp.hyperarc_list.size() ; i++)
      {
           Hyperarc hyp = (Hyperarc)rp.hyperarc_list.elementAt (i);
           for (int j=0; j< hyp.evt_list.size(); j++)
           {
        	   Vertex v = (Vertex)hyp.evt_list.elementAt (j);
        	   int num = v.number;
           	   int newnum = ((Integer) H.get ( new Integer (num) )).intValue();
        	   v.number=newnum;
        	   v.num_in_rule=newnum;
          }
      }
      System.out.println("     Renumbering complete");
   }
   
   /**
    * Gives left-part vertices 1..n in list order, then right-part vertices that reuse a left
    * number take its new value while other numbers get n+1, n+2, … in order of first appearance.
    * Example: left 8, 5 become 1, 2; right 5, 8, 20, 11 become 2, 1, 3, 4. Only number is written
    * here, and after the vertices only caus, conf and hyperarc vertices are remapped.
    */
   public void renumber2 ()
   {
      Hashtable H = new Hashtable ();
      for (int h =0; h <lp.evt_list.size(); h++)
      {
    	  Vertex v =(Vertex) lp.evt_list.elementAt (h);
    	  H.put (new Integer (v.number), new Integer (h+1)); 
    	  v.number=h+1;
    	  lp.evt_list.setElementAt (v, h);
      }
      // Next free number starts after the last left-part number.
      int nbvert = lp.evt_list.size();
      for (int h=0; h<rp.evt_list.size(); h++)
      {
    	  Vertex v=(Vertex)rp.evt_list.elementAt (h);
    	  // A repeated unseen number is found here on its second occurrence, so both occurrences
    	  // get the same new number and nbvert advances once.
    	  if (H.containsKey (new Integer (v.number)))
    	  {
    		  Integer number = (Integer) H.get (new Integer (v.number));
    		  v.number= number.intValue ();
    		  rp.evt_list.setElementAt (v,h);
    	  }
    	  else
    	  {
    		  H.put (new Integer (v.number), new Integer (nbvert+1));
    		  v.number =nbvert+1;
    		  rp.evt_list.setElementAt (v, h);
    		  nbvert++;
    	  }
      }
      
      for (int h =0; h<rp.caus.size(); h++)
      {
    	  Edge ed = (Edge) rp.caus.elementAt (h);
    	  Integer number = (Integer) H.get (new Integer (ed.org));
    	  ed.org = number.intValue ();
    	  number = (Integer) H.get (new Integer (ed.goal));
    	  ed.goal = number.intValue ();
    	  rp.caus.setElementAt (ed, h);
      }

      for (int h =0; h<rp.conf.size(); h++)
      {
    	  Edge ed = (Edge) rp.conf.elementAt (h);
    	  Integer number = (Integer) H.get (new Integer (ed.org));
    	  ed.org = number.intValue ();
    	  number = (Integer) H.get (new Integer (ed.goal));
    	  ed.goal = number.intValue ();
    	  rp.conf.setElementAt (ed, h);
      }

      for (int h=0; h <rp.hyperarc_list.size(); h++)
      {
    	  Hyperarc h1 = (Hyperarc) rp.hyperarc_list.elementAt (h);
    	  for (int j=0; j<h1.evt_list.size(); j++)
    	  {
    		  Vertex v = (Vertex)h1.evt_list.elementAt (j);
    		  Integer number = (Integer) H.get (new Integer (v.number));
    		  v.number = number.intValue ();
    		  h1.evt_list.setElementAt(v, j);
    	  }
    	  rp.hyperarc_list.setElementAt (h1, h);
      }
   }
   
   /**
    * Builds a rule whose left part is h itself and whose right part starts with copies of h's
    * vertices, then adds neighbouring events from hg. A causal neighbour of a left vertex is added
    * unless it is in slice; conflict partners of added vertices are then added without the slice
    * check. Example: left {1, 2}, caus (1,5), (6,2), (2,1), slice {6}: only 5 is added; a conflict
    * (5,9) then adds 9.
    */
   public static Rule create_rule (Hypergraph hg, Hyperarc h, Vector slice)
   {
     Hypergraph right_part = new Hypergraph ();
     Vector lp_evts_nums =  new Vector ();
     // Left vertices are copied, so later renumbering of the right part leaves h's vertices
     // untouched.
     for (int i=0; i<h.evt_list.size(); i++) /* evenements du graphe appliques a la partie gauche de la regle */
     {
         Vertex v = (Vertex) h.evt_list.elementAt (i);
         right_part.evt_list.add (v.copy ());
         lp_evts_nums.add ( new Integer (v.number));
     }
     Vector new_vertices = new Vector();
     /* conduit a ajouter dans la partie droite de la regle  */
     /* les evenements du graphe qui sont causalement */
     /* proches (par causalites) de ceux qui sont dans la partie gauche */
     /* de la regle */
     for (int i=0; i<hg.caus.size(); i++)
     {
          Edge one_edge = (Edge) hg.caus.elementAt (i);
          // Each test checks that exactly one endpoint is on the left and the other is neither
          // already collected nor excluded by slice; the mirrored test below handles edges
          // pointing into the left part.
          if ( ( Vertex.In_Liste ( one_edge.org, lp_evts_nums)) &&
                           (!(Vertex.In_Liste ( one_edge.goal, lp_evts_nums )))
                     && (!(Vertex.In_Liste (one_edge.goal, new_vertices)))
                && (!(Vertex.In_Liste (one_edge.goal, slice)
                    )
                )
             )
              {
                  new_vertices.add (new Integer (one_edge.goal));
              }
           if ( ( Vertex.In_Liste ( one_edge.goal, lp_evts_nums)) &&
                           (!(Vertex.In_Liste ( one_edge.org, lp_evts_nums )))
                     && (!(Vertex.In_Liste (one_edge.org, new_vertices)))
                             && (!(Vertex.In_Liste (one_edge.org, slice)))
             )
              {
                  new_vertices.add (new Integer (one_edge.org));
              }
     }
     for (int i=0; i<hg.conf.size(); i++)
     {
          Edge one_edge = (Edge) hg.conf.elementAt (i);
          // new_vertices grows inside this loop, so a conflict edge listed later can chain from a
          // vertex added by an earlier one; an edge listed earlier than its anchor is not
          // revisited.
          if ( ( Vertex.In_Liste ( one_edge.org, new_vertices)) &&
                    (!(Vertex.In_Liste ( one_edge.goal, new_vertices )))
                     && (!(Vertex.In_Liste ( one_edge.goal, lp_evts_nums ))))
              {
                  new_vertices.add (new Integer (one_edge.goal));
              }
           if ( ( Vertex.In_Liste ( one_edge.goal, new_vertices)) &&
                           (!(Vertex.In_Liste ( one_edge.org, new_vertices )))
                     && (!(Vertex.In_Liste ( one_edge.org, lp_evts_nums )))
             )
              {
                  new_vertices.add (new Integer (one_edge.org));
              }
     }

     /* On construit la partie droite de la regle a partir de la liste */
     /* des nouveaux evenements trouves */
     for (int i=0; i< new_vertices.size() ; i++)
      {
        Integer num =(Integer) new_vertices.elementAt (i);
        // find_vertex is expected to return a vertex for every collected number; the result is
        // copied before it is stored.
        Vertex v = hg.find_vertex (num);
        right_part.evt_list.add (v.copy());
     }

     Vector new_edges = new Vector ();
     /* On construit les causalites a ajouter a la partie droite */
     /* de la regle */
     for (int i=0; i< hg.caus.size() ; i++)
     {
           Edge one_edge = (Edge) hg.caus.elementAt(i);
           // The left and new sets are disjoint, so these three cases exclude one another and each
           // causal edge is copied at most once; edges wholly inside the left part are not copied.
           if ( (Vertex.In_Liste (one_edge.org, lp_evts_nums))
                          && (Vertex.In_Liste ( one_edge.goal, new_vertices )))
            {
               new_edges.add (one_edge.copy ());
            }
            if ( (Vertex.In_Liste (one_edge.goal, lp_evts_nums))
                          && (Vertex.In_Liste ( one_edge.org, new_vertices )))
            {
               new_edges.add (one_edge.copy ());
            }
            if ( (Vertex.In_Liste ( one_edge.org, new_vertices ))
                          && (Vertex.In_Liste (one_edge.goal, new_vertices )))
            {
               new_edges.add (one_edge.copy ());
            }
      }
      right_part.caus = new_edges;
      new_edges = new Vector ();
      for (int i=0; i<hg.conf.size(); i++)
      {
           Edge one_edge = (Edge) hg.conf.elementAt (i);
           // Only conflicts between two added vertices are kept; inh stays as the new Hypergraph
           // created it.
           if ( (Vertex.In_Liste (one_edge.org, new_vertices))
                          && (Vertex.In_Liste (one_edge.goal, new_vertices )))
             {
                 new_edges.add (one_edge.copy());
             }
      }
      right_part.conf= new_edges;
      return new Rule (0,h,right_part);
   }

   /**
    * Concatenates each rule's rewritten events in rule order; a number produced by several rules
    * appears several times.
    */
   static Vector future_events (Vector rl)
   {
         Vector future =new Vector ();
         for (int i=0; i< rl.size(); i++)
         {
              Rule r = (Rule)rl.elementAt (i);
              Vector v = r.compute_rewritten_events ();
              future.addAll (v);
         }
         return future;
   }

   /**
    * Returns, in right-part order, the numbers of right-part vertices whose number is not among
    * the left part's numbers, that is the events a rule would add.
    */
   public Vector compute_rewritten_events ()
   {
       Vector lpevts=new Vector ();
       Vector result =new Vector();
       for (int i=0; i< lp.evt_list.size(); i++)
       {
           Vertex v =(Vertex) lp.evt_list.elementAt (i);
           lpevts.add (new Integer (v.number));
       }
       for (int i=0; i<rp.evt_list.size(); i++)
       {
           Vertex v = (Vertex) rp.evt_list.elementAt (i);
           if (!( Vertex.In_Liste (v.number, lpevts)))
           {
                result.add (new Integer (v.number));
           }
       }
       return result;
   }

   /**
    * For each number, scans rp's vertices and copies the first match; a number with no match is
    * reported and skipped, so the hyperarc can hold fewer vertices than elist.
    */
   static Hyperarc build_hyperarc (Vector elist, Hypergraph rp)
   {
      Vertex v= new Vertex ();
      Vector evts = new Vector();
      for ( int i=0; i< elist.size(); i++)
      {
          Integer vnum = (Integer) elist.elementAt (i);
          boolean found=false;
          // v keeps the last vertex seen when nothing matches, which is why only the found flag
          // decides whether it is added.
          for (Enumeration e = rp.evt_list.elements() ; e.hasMoreElements() && !found ;)
          {
              v = (Vertex)e.nextElement();
              if (v.number==vnum.intValue ())
              {
                 found=true;
              }
          }
          if (found)
          {
              evts.add (v.copy ());
          }
          else
          {
             System.out.println ("Build_Hyperarc:vertex "+vnum+" not found");
          }
      }
      return new Hyperarc (0,0,evts);
   }
   
   /**
    * Linear scan by number that stops at the first match.
    */
   public boolean evt_in_right_part (int n)
   {
       boolean result = false;
       for (Enumeration e = rp.evt_list.elements() ; e.hasMoreElements() && !result;)
       {
           Vertex v =(Vertex)e.nextElement();
           if (v.number==n)
           {
               result=true;
           }
       }
       return result;
   }

   /**
    * For every rule, discards its right-part hyperarcs and adds one built hyperarc per candidate
    * list whose numbers all belong to that rule's right part. An empty candidate list matches
    * every rule and yields an empty hyperarc. Because matching is checked first, build_hyperarc
    * never reaches its not-found branch from here.
    */
   static void propagate_hyperarcs (Vector possible, Vector rl)
   {
       for (int i=0; i<rl.size(); i++)
       {
          Rule r = (Rule)rl.elementAt (i);
          r.rp.hyperarc_list =new Vector (); /* On efface toutes les hyperaretes */
          /* de la partie droite la regle */
          for (int j=0; j< possible.size(); j++) /* puis on reconstitue des hyperaretes */
          /* possibles  apres rewriting */
          {
              Vector elist =(Vector) possible.elementAt (j);
              Enumeration e = elist.elements();
              boolean match = true;
              while (e.hasMoreElements() && match)
              {
                  Integer vnum = (Integer)e.nextElement();
                  if (!( r.evt_in_right_part (vnum) ) )
                  {
                       match = false;
                  }
              }
              if (match)
              {
                   Hyperarc newh = build_hyperarc (elist, r.rp);
                   r.rp.hyperarc_list.add (newh);
              }
          }
       }
   }

   /**
    * Header then delegates to the parts' own drop methods.
    */
   void drop ()
   {
      System.out.println ("*********************");
      System.out.println ("Rule : "+rn);
      System.out.println ("Left Part");
      lp.drop ();
      System.out.println ("Right part");
      rp.drop ();
   }

   /**
    * Text layout: counts followed by entries, vertices as number:type:name and edges as "org ,
    * goal", in the order events, causalites, heritages, conflits, hyperarcs.
    */
   void drop_simu ()
   {
      System.out.println ();
      System.out.println ("rule "+rn+":");
      System.out.println ("left part : "+lp.evt_list.size()+" events");
      lp.drop_simu ();
      System.out.println ("right part : "+rp.evt_list.size()+" events");
      for (Enumeration e=rp.evt_list.elements();e.hasMoreElements ();)
      {
        Vertex v =(Vertex)e.nextElement ();
        System.out.println (v.number+":"+v.type+":"+v.name);
      }
      System.out.println ("causalites "+rp.caus.size());
      for (Enumeration e=rp.caus.elements(); e.hasMoreElements ();)
      {
        Edge ed = (Edge)e.nextElement ();
        System.out.println (ed.org+" , "+ed.goal);
      }
      System.out.println ("heritages "+rp.inh.size());
      for (Enumeration e=rp.inh.elements(); e.hasMoreElements ();)
      {
        Edge ed = (Edge)e.nextElement ();
        System.out.println (ed.org+" , "+ed.goal);
      }
      System.out.println ("conflits "+rp.conf.size());
      for (Enumeration e=rp.conf.elements(); e.hasMoreElements ();)
      {
        Edge ed = (Edge)e.nextElement ();
        System.out.println (ed.org+" , "+ed.goal);
      }
      System.out.println ("hyperarcs "+rp.hyperarc_list.size());
      for (Enumeration e=rp.hyperarc_list.elements();e.hasMoreElements ();)
      {
         Hyperarc h = (Hyperarc)e.nextElement ();
         System.out.println ("label "+h.identity+" : " +h.evt_list.size()+" events");
         h.drop_simu ();
      }
   }

   /**
    * Writes the same layout as the console drop_simu to f and should be kept in step with it;
    * bytes use the platform default charset, write failures propagate as IOException, and f is
    * left open.
    */
   void drop_simu (FileOutputStream f)throws IOException

   {
      String s;
      s = new String ("\nrule "+rn+":\n");
      f.write (s.getBytes());
      s = new String ("left part : "+lp.evt_list.size()+" events\n");
      f.write (s.getBytes());
      lp.drop_simu (f);
      s= new String ("right part : "+rp.evt_list.size()+" events\n");
      f.write (s.getBytes());
      for (Enumeration e=rp.evt_list.elements();e.hasMoreElements ();)
      {
        Vertex v =(Vertex)e.nextElement ();
        s = new String (v.number+":"+v.type+":"+v.name+"\n");
        f.write (s.getBytes());
      }
      s=new String ("causalites "+rp.caus.size()+"\n");
      f.write (s.getBytes());
      for (Enumeration e=rp.caus.elements(); e.hasMoreElements ();)
      {
        Edge ed = (Edge)e.nextElement ();
        s= new String (ed.org+" , "+ed.goal+"\n");
        f.write (s.getBytes());
      }
      s = new String ("heritages "+rp.inh.size()+"\n") ;
      f.write (s.getBytes());
      for (Enumeration e=rp.inh.elements(); e.hasMoreElements ();)
      {
        Edge ed = (Edge)e.nextElement ();
        s = new String (ed.org+" , "+ed.goal+"\n");
        f.write (s.getBytes());
      }
      s = new String ("conflits "+rp.conf.size()+"\n");
      f.write (s.getBytes());
      for (Enumeration e=rp.conf.elements(); e.hasMoreElements ();)
      {
        Edge ed = (Edge)e.nextElement ();
        s = new String (ed.org+" , "+ed.goal+"\n");
        f.write (s.getBytes());
      }
      s = new String ("hyperarcs "+rp.hyperarc_list.size()+"\n");
      f.write (s.getBytes());
      for (Enumeration e=rp.hyperarc_list.elements();e.hasMoreElements ();)
      {
         Hyperarc h = (Hyperarc)e.nextElement ();
         s = new String ("label "+h.identity+" : " +h.evt_list.size()+" events\n");
         f.write (s.getBytes());
         h.drop_simu (f);
      }
   }

   /**
    * Node identifiers have the form vertexkind_rn_number, matching the prefixes drop_dot_edge_list
    * and drop_rank use; the name is inserted between quotes unchanged.
    */
   public void drop_dot_som (String vertexkind, Vector list, String color1, String color2, int limit)
{
    // Vertices numbered up to limit get color1, the others color2
    Enumeration e = list.elements ();
    while (e.hasMoreElements ())
    {
       Vertex v = (Vertex) e.nextElement ();
       if (v.number <=limit)
          {
             System.out.println (vertexkind+"_"+rn+"_"+v.number+" [shape=plaintext, fontcolor="+color1+","+"label =\""+v.name+"\"]");
          }
          else
          {
             System.out.println (vertexkind+"_"+rn+"_"+v.number+" [shape=plaintext, fontcolor="+color2+","+"label =\""+v.name+"\"]");

          }
    }
 }
   /**
    * Node names are prefix followed by the endpoint number, and shape is appended as a raw dot
    * attribute list such as "[weight=5,color=black]".
    */
   public static void  drop_dot_edge_list (String prefix, String shape,Vector el)
{
  Enumeration e = el.elements ();
  while (e.hasMoreElements ())
    {
      Edge myedge =(Edge)e.nextElement ();
      System.out.println(prefix+myedge.org+" -> "+prefix+myedge.goal+shape);
    }
 }
   /**
    * Puts the left part's numbers on one rank using the right-part prefix, so it targets the
    * right-part copies of those vertices; a single left vertex needs no group. Each conflict pair
    * is also forced onto one rank.
    */
   public void drop_rank()
{
    if (lp.evt_list.size ()>1)
   {
    System.out.println ("{rank=same;");
    Enumeration e= lp.evt_list.elements ();
    while (e.hasMoreElements ())
   {
    Vertex v =(Vertex) e.nextElement ();
    System.out.println ("rp_"+rn+"_"+v.number+";");
   }
   System.out.println ("}");
  }
    Enumeration e = rp.conf.elements ();
   while (e.hasMoreElements ())
      {
         Edge my_edge = (Edge)e.nextElement ();
         System.out.println ("{rank=same;rp_"+rn+"_"+my_edge.org+";"+"rp_"+rn+"_"+my_edge.goal+"}");
      }
 }
 
   /**
    * The limit is the left part's size, so after renumber2 the copies of left vertices are red and
    * added events black; with two left vertices, numbers 1 and 2 are red and 3 onward black.
    */
   public void drop_dot_right ()
   {
    System.out.println ("subgraph rightrule"+rn+"{");
    drop_dot_som ("rp", rp.evt_list, "red", "black", lp.evt_list.size()) ;
    drop_dot_edge_list ("rp_"+rn+"_", "[weight=5,color=black]", rp.caus);
    drop_dot_edge_list ("rp_"+rn+"_","[weight=5,dir=both,color=red]",rp.conf);
    drop_dot_edge_list ("rp_"+rn+"_","[weight=1,color=green,style=dotted]",rp.inh);
    System.out.println ("}");
   }
   
   /**
    * With left numbers 1..n the limit n colours every left vertex red; H_rn is a label node with
    * no edges.
    */
   void drop_dot_left ()
   {
      System.out.println ("subgraph leftrule"+rn+"{");
      System.out.println ("H_"+rn+" [shape=plaintext]");
      drop_dot_som ("lp", lp.evt_list, "red", "black", lp.evt_list.size());
      System.out.println ("}");
   }
   
   /**
    * Emits a whole digraph in a fixed order: left subgraph, a triangle node marking the rewrite,
    * right subgraph and rank groups; the helpers print bare statements and rely on this enclosing
    * brace.
    */
   void drop_dot ()
   {
      System.out.println ("digraph rule" +rn+"{rank=n");
      System.out.println ("size=\"8.5,11\"");
      System.out.println ("ratio = compress");
      drop_dot_left ();
      System.out.println ("subgraph middlerule"+rn+"{midr"+rn+" [shape=triangle,");
      System.out.println ("label=\"\", orientation = -90.0] }");
      drop_dot_right ();
      drop_rank ();
      System.out.println ("}");
   }
   
   /**
    * Opens a new titled window whose content and window listener are a RuleDisplayer built from
    * this rule; each call replaces the stored frame and displayer references.
    */
   void drop_display ()
   {
    String s = new String ("Rule "+rn);
    monCadre = new JFrame (s);
    monCadre.setLocation (300,300);
    dsp = new RuleDisplayer (this,100);
    monCadre.setContentPane (dsp);
    monCadre.addWindowListener (dsp);
    monCadre.pack();
    monCadre.setVisible (true);
   }
   
   /**
    * Prints a list of Integer numbers as "( 3 5 )"; any other element type makes the cast throw
    * ClassCastException.
    */
   static void drop_evt_list (Vector v)
   {
      System.out.print("(");
      Integer en;
      for (int i=0; i<v.size(); i++)
      {
       en =(Integer) v.elementAt (i);
       System.out.print (" "+en.intValue ());
      }
      System.out.println (" )");
   }   
}
