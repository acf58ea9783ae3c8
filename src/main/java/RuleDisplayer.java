/*
 * Draws a rule as a picture on a Swing panel: the events of the rule's left part as a row of
 * numbered red dots, a yellow triangle after them, then the events of its right part at positions
 * computed by placement and shifted right past the triangle. Causal edges are drawn as black lines
 * and conflict edges as red lines. The rule constructor fills the parallel coordinate vectors
 * first and only then the edge vectors, because edges are stored as indices into those vectors.
 * paintComponent redraws everything from these fields on each repaint, and the window handlers ask
 * for a repaint when the window is activated or restored.
 */
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.WindowEvent;
import java.awt.event.WindowListener;
import java.util.Vector;

import javax.swing.JPanel;

public class RuleDisplayer extends JPanel implements MouseListener,WindowListener {
    
    String title;
    /**
     * Number of events in the left part; it sets how many red dots are drawn and how far right the
     * triangle and the right-part events start.
     */
    int lpsize;
    int scale;
    /**
     * eventx and eventy are parallel: entry i of each holds the pixel position of event i, and the
     * same i is drawn as its label.
     */
    Vector eventx;
    Vector eventy;
    /**
     * Edge endpoints held in caus and conf are indices into eventx/eventy, not the rule's own
     * vertex numbers.
     */
    Vector caus;
    Vector conf;
    
    public RuleDisplayer() {
        
        setPreferredSize(new Dimension(300,300));
        addMouseListener(this);	
        
        eventx = new Vector();
        eventy = new Vector();
        caus = new Vector();
        conf = new Vector();
        title = new String("");
    }
    
    public RuleDisplayer(Rule r, int sc) {
        
        eventx = new Vector();
        eventy = new Vector();
        caus = new Vector();
        conf = new Vector();
        
        title = new String("Rule "+r.rn);
        lpsize = r.lp.evt_list.size();
        scale = sc;
        int i;
        
	// Depth comes from the right part's causal edges before widths are assigned, and the resulting
	// p.x/p.y are used directly as pixel coordinates.
	placement p = new placement(scale,r.rp.evt_list);
        p.compute_depth(r.rp.caus);
        p.attrib_width();
        
        for(i=0;i<p.x.length;i++) {
            // Shifts past the left part and triangle: with scale 40 and 3 left events, a placed x
            // of 0 becomes 0+120+30 = 150.
            eventx.addElement( new Integer(p.x[i] + lpsize*scale+30) );
            eventy.addElement( new Integer(p.y[i]) );
        }
        
        for(i=0;i<r.rp.caus.size();i++) {
            Edge ed = (Edge)r.rp.caus.elementAt(i);
            // identity maps a rule vertex number to its index in the placement arrays, which is
            // also its index in eventx/eventy.
            Integer org = (Integer)p.identity.get(new Integer(ed.org));
            Integer goal = (Integer)p.identity.get(new Integer(ed.goal));
            add_caus(org.intValue(),goal.intValue());
        }
        for(i=0;i<r.rp.conf.size();i++) {
            Edge ed = (Edge)r.rp.conf.elementAt(i);
            Integer org = (Integer)p.identity.get(new Integer(ed.org));
            Integer goal = (Integer)p.identity.get(new Integer(ed.goal));
            add_conf(org.intValue(),goal.intValue());
        }

        // Width covers the placed columns plus the left part and one spare slot: max_width 2,
        // lpsize 3, scale 40 gives 80+160 = 240.
        setPreferredSize( new Dimension(p.max_width*scale+(lpsize+1)*scale, (p.max_depth+1) * scale ) );
    }
    
    public void add_event(int x, int y) {
        eventx.addElement( new Integer(x) );
        eventy.addElement( new Integer(y) );
    }
    public void add_caus(int org, int goal) {
        caus.addElement( new Edge(org,goal) );
    }
    public void add_conf(int org, int goal) {
        conf.addElement( new Edge(org,goal) );
    }
    
    public void draw_left_part(Graphics g) {
        g.setColor( Color.red );
        for(int i=0;i<lpsize;i++) {
            // Left dot i sits at i*scale + scale/2, so scale 40 puts dots at x = 20, 60, 100 for
            // three events.
            int x = (i*scale + scale/2);
            int y = scale/2;
            g.drawString(""+i,x+7,y-5);
            g.fillOval(x,y,8,8);
        }
    }
    public void draw_triangle(Graphics g) {
        int x[] = new int[3];
        int y[] = new int[3];
        // The triangle points right, from x = lpsize*scale+10 to half a scale further, with its
        // tip at height scale/2.
        x[0] = (lpsize*scale + 10);
        y[0] = (scale/4);
        x[1] = (lpsize*scale + scale/2 + 10);
        y[1] = (scale/2);
        x[2] = (lpsize*scale + 10);
        y[2] = (scale/2 +scale/4);
        g.setColor( Color.yellow );
        g.drawPolygon(x,y,3);
    }
    
    public void draw_events(Graphics g) {
        g.setColor( Color.black );
        for(int i=0;i<eventx.size();i++) {
            int x = ((Integer)eventx.elementAt(i)).intValue();  
            int y = ((Integer)eventy.elementAt(i)).intValue(); 
            g.drawString(""+i,x+7,y-5);
            g.fillOval(x,y,8,8);
        }
    }
    
    public void draw_caus(Graphics g) {
        g.setColor(Color.black);
        for(int i=0;i<caus.size();i++) {
            Edge ed = (Edge)caus.elementAt(i);
            // The offsets 4 and 8 pick the bottom middle of the 8-pixel origin dot; the goal end
            // uses its top middle.
            int x1 = ((Integer)eventx.elementAt(ed.org)).intValue() + 4;
            int y1 = ((Integer)eventy.elementAt(ed.org)).intValue() + 8;
            int x2 = ((Integer)eventx.elementAt(ed.goal)).intValue() + 4;
            int y2 = ((Integer)eventy.elementAt(ed.goal)).intValue();
            g.drawLine(x1,y1,x2,y2);
        }
    }
    public void draw_conf(Graphics g) {
        g.setColor( Color.red );
        for(int i=0;i<conf.size();i++) {
            Edge ed = (Edge)conf.elementAt(i);
            int x1 = ((Integer)eventx.elementAt(ed.org)).intValue() + 4;
            // Both ends of the conflict line use the origin's mid-height y1, so it ends at the
            // goal's x but stays level with the origin.
            int y1 = ((Integer)eventy.elementAt(ed.org)).intValue() + 4;
            int x2 = ((Integer)eventx.elementAt(ed.goal)).intValue();  
            int y2 = ((Integer)eventy.elementAt(ed.goal)).intValue();
            g.drawLine(x1,y1,x2,y1);
        }
    }
    
    public void paintComponent(Graphics g) {	
        g.setColor(Color.black);              
        // Clearing first wipes the previous drawing; edges are drawn after the dots so the lines
        // lie on top.
        g.clearRect(0, 0, getWidth(),getHeight());
        g.drawString( title, 15, 15);
        draw_left_part(g);
        draw_triangle(g);
        draw_events(g);
        draw_caus(g);
        draw_conf(g);
    }	
    
    public void mouseClicked(MouseEvent e) { }
    public void mouseReleased(MouseEvent e) { }
    public void mouseEntered(MouseEvent e) { }
    public void mouseExited(MouseEvent e) { }
    public void mousePressed(MouseEvent e) { }
  
    /**
     * Activating or restoring the window triggers a repaint so the picture is redrawn.
     */
    public void windowActivated(WindowEvent e) { repaint(); }
    public void windowClosed(WindowEvent e) { }
    public void windowClosing(WindowEvent e) { }
    public void windowDeactivated(WindowEvent e) { }
    public void windowDeiconified(WindowEvent e) { repaint(); }
    public void windowIconified(WindowEvent e) { }
    public void windowOpened(WindowEvent e) {  }
}
