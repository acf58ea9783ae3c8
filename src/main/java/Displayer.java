/*
 * Draws a hypergraph in a scrollable panel. The Hypergraph constructor uses placement to compute
 * coordinates and the preferred size. It then fills parallel lists of event ids, positions and
 * labels, and turns causal and conflict edges into edges between list indexes. paintComponent
 * clears the panel, prints the title, draws events as red dots labelled "id:label", causal edges
 * as black lines and conflicts as blue arcs. The window handlers repaint on activation and
 * deiconify.
 */
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Rectangle;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.WindowEvent;
import java.awt.event.WindowListener;
import java.util.Enumeration;
import java.util.Vector;

import javax.swing.JPanel;
import javax.swing.Scrollable;

/***********************************************************************
Purpose : Displayer.java used for displaying the hypegraphs

***********************************************************************/

public class Displayer extends JPanel
    implements MouseListener,
	       WindowListener,
	       Scrollable
{


  String title;
  /**
   * eventid, eventx, eventy and eventlab are parallel lists in which entry i describes one event.
   * The org and goal of the Edge objects in caus and conf are indexes into these lists, not event
   * numbers.
   */
  Vector eventid;
  Vector eventx;
  Vector eventy;
  Vector eventlab;
  Vector caus;
  Vector conf;

/* Constructors */
		public Displayer()
		{
			// add_event numbers each event by its index, as the event lists are indexed.
			this.setPreferredSize(new Dimension(300,300));
			// The panel listens to its own mouse events, though every mouse handler here is empty.
			this.addMouseListener(this);
			eventid = new Vector();
			eventx = new Vector();
			eventy = new Vector();
			eventlab = new Vector();
			caus  = new Vector();
			conf  = new Vector();
			title  = new String("");
    }
public Displayer(String t,Hypergraph h)
{
	placement p;

	p=new placement(60,h.evt_list);
	// Depth is computed from the causal edges before widths are assigned. The x and y arrays and
	// the scale factors read below come from this placement.
	p.compute_depth(h.caus);
	p.attrib_width();

	// The size spans two cells more than the layout, matching the one-cell offset added to each
	// coordinate. Example: max_width 3 with scalex 60 gives (3+2)*60 = 300 pixels.
	int pw = (p.max_width+2)*p.scalex;
	int ph = (p.max_depth+2)*p.scaley;
	this.setPreferredSize(new Dimension(pw, ph));
	eventid = new Vector();
	eventx = new Vector();
	eventy = new Vector();
	eventlab = new Vector();
	caus  = new Vector();
	conf  = new Vector();
	title  = new String(t);

	int i;

	// Adding the events to the display
	for (i=0; i< p.x.length; i++)
	    {
	    // p.reverse maps a layout index to an event number, which becomes the shown id. The label
	    // is the name of the Vertex with that number, or empty if there is none.
	    Integer idev = (Integer) (p.reverse).get(new Integer(i));

	    eventid.addElement(new Integer(idev.intValue()));
	    eventx.addElement(new Integer(p.x[i]+p.scalex));
	    eventy.addElement(new Integer(p.y[i]+p.scaley));


	    eventlab.addElement(new String(find_event_name(idev.intValue(), h.evt_list)));
	    }


	// Adding the edges to the display
	for (i=0; i< h.caus.size(); i++)
	    {
	    Edge ed = (Edge) (h.caus).elementAt(i);
	    // p.identity maps event numbers back to layout indexes, so the stored edges point at list
	    // positions. An event number missing from identity yields null, and intValue then throws
	    // NullPointerException.
	    Integer org = (Integer) (p.identity).get(new Integer(ed.org));
	    Integer goal = (Integer) (p.identity).get(new Integer(ed.goal));
	     this.add_caus(org.intValue(), goal.intValue());
	    }

	// Adding the edges to the display
	for (i=0; i< h.conf.size(); i++)
	    {
	    Edge ed = (Edge) (h.conf).elementAt(i);

	    Integer org = (Integer) (p.identity).get(new Integer(ed.org));
	    Integer goal = (Integer) (p.identity).get(new Integer(ed.goal));
	     this.add_conf(org.intValue(), goal.intValue());
	    }
}

/* local methods */

  public void add_event(int x, int y)
  {
    // The new event's id is its index, taken as the list size before adding, and its label is X.
    eventid.addElement(new Integer(eventx.size()));
    eventx.addElement(new Integer(x));
    eventy.addElement(new Integer(y));
    eventlab.addElement(new String("X"));
  }

  public void add_caus(int org, int goal)
  {
    caus.addElement(new Edge(org,goal));
  }

  public void add_conf(int org, int goal)
  {
    conf.addElement(new Edge(org,goal));
  }

  public String find_event_name(int nbevt, Vector evts)
  {
    boolean found = false;
    String result =new String("");

    Enumeration e = evts.elements();
    // The first Vertex with a matching number wins, and the empty string is returned when none
    // matches.
    while (!(found) && e.hasMoreElements())
      {
        Vertex vread = (Vertex) e.nextElement();
        if (vread.number == nbevt)
        {
          result= new String(vread.name);
          found = true;
        }
      }
      return result;
  }

  public void draw_events(Graphics g)
  {

    String label = new String();
    int id=0;
    g.setColor(Color.red);

    for (int i = 0; i<eventx.size() ; i++)
		{
			id = ((Integer) eventid.elementAt(i)).intValue();
			int x = ((Integer) eventx.elementAt(i)).intValue();
			int y = ((Integer) eventy.elementAt(i)).intValue();
			label = (String) eventlab.elementAt(i);
			// (x, y) is the top-left of the dot's 8-pixel bounding box. The label starts 7 pixels
			// right of it and 5 above.
			g.drawString(id+":"+label, x+7, y-5);
			g.fillOval(x,y,8,8);
		}
  }

  public void draw_caus(Graphics g)
  {
    g.setColor(Color.black);
    for (int i = 0; i<caus.size() ; i++)
      {
        Edge ed = (Edge) caus.elementAt(i);

        int x1 = ((Integer) eventx.elementAt(ed.org)).intValue();
        int y1 = ((Integer) eventy.elementAt(ed.org)).intValue();
        int x2 = ((Integer) eventx.elementAt(ed.goal)).intValue();
        int y2 = ((Integer) eventy.elementAt(ed.goal)).intValue();
        // The line runs from the bottom centre of the origin dot (x+4, y+8) to the top centre of
        // the goal dot (x+4, y). A second line one pixel to the right doubles the stroke.
        g.drawLine(x1+4,y1+8,x2+4,y2);
	g.drawLine(x1+4+1,y1+8,x2+4+1,y2);
      }
  }
  public void draw_conf(Graphics g)
  {
    int x1,y1,x2,y2;

    g.setColor(Color.blue);

    for (int i = 0; i<conf.size() ; i++)
      {
        Edge ed = (Edge) conf.elementAt(i);
	// Both x values get +4 for the dot centre. y1 also gets +4 but y2 does not, and only y1
	// positions the arc.
	x1 = ((Integer) eventx.elementAt(ed.org)).intValue() + 4;
	y1 = ((Integer) eventy.elementAt(ed.org)).intValue() + 4;
	x2 = ((Integer) eventx.elementAt(ed.goal)).intValue() + 4;
	y2 = ((Integer) eventy.elementAt(ed.goal)).intValue();

	int width = Math.abs(x2 - x1);
	int xcenter = x1+width/2 - 40;
	int height = 30;

	// Upper half arc (0 to 180 degrees), 30 px high, between the events' centres whichever lies
	// left; the second arc one pixel higher thickens it.
	g.drawArc(Math.min(x1,x2),y1-15,width,height, 0,180);
	g.drawArc(Math.min(x1,x2),y1-16,width,height, 0,180);

      }
  }

@Override
public void paintComponent(Graphics g)
{
    g.setColor(Color.black);
    // The whole panel is cleared before drawing. Edges are drawn after the dots, so lines lie on
    // top of them.
    g.clearRect(0,0,this.getWidth(),this.getHeight());
    g.drawString(title, 15, 15);
    this.draw_events(g);
    this.draw_caus(g);
    this.draw_conf(g);
}

    public void mouseClicked(MouseEvent e)
    {

    }

    public void mouseReleased(MouseEvent e)
    {

    }

    public void mouseEntered(MouseEvent e)
    {
    }

    public void mouseExited(MouseEvent e)
    {
    }

    public void mousePressed(MouseEvent e)
    {
    }

    // WindowListener methods

    public void windowActivated(WindowEvent wevt)
    {
     	// Repainting here and on deiconify redraws the graph when this panel is registered on its
     	// window.
     	this.repaint();
    }

    public void windowClosed(WindowEvent wevt)
    {
    }

    public void windowClosing (WindowEvent wevt)
    {
	}


    public void windowDeactivated(WindowEvent wevt)
    {
    }

    public void windowDeiconified(WindowEvent wevt)
    {
    	this.repaint();
    }

    public void windowIconified(WindowEvent wevt)
    {
    }

    public void windowOpened(WindowEvent wevt)
    {
    }

    /* scrollable methods */
	public Dimension getPreferredScrollableViewportSize()
	{
		// The viewport asks for 200 by 200 pixels whatever the graph's size.
		return new Dimension(200,200);
	}
	public boolean getScrollableTracksViewportHeight()
	{
		// False for both height and width keeps the panel at its preferred size in a JScrollPane,
		// so a large graph scrolls.
		return false;
	}
	public int getScrollableUnitIncrement(Rectangle r, int n1, int n2)
	{
		// Unit and block increments are both 1, so each scroll step moves one pixel.
		return 1;
	}
	public int getScrollableBlockIncrement(Rectangle r, int n1, int n2)
	{
		return 1;
	}
	public boolean getScrollableTracksViewportWidth()
	{
		return false;
	}
}// end class Displayer
