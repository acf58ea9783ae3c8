/*
 * Draws one lifeline per instance of the bmsc: instance i gets x = 100*i+100, a white header box
 * at y 20, a black footer box at y 200, and a vertical line joining them at x+10.
 */
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;

import javax.swing.JPanel;

public class bmscDisplayer extends JPanel {
    
    bmsc displayed_bmsc;
    
    public bmscDisplayer(bmsc b) {
        
        displayed_bmsc = b;
        setPreferredSize( new Dimension(300,300) );
    }
    
    public void paintComponent(Graphics g) {
        g.clearRect(0, 0, getWidth(),getHeight());      
        
        for( int i=0; i<displayed_bmsc.instances.size(); i++) {
            int x = i* 100 + 100;
            g.setColor(Color.white);
            g.drawRect(x,20,20,10);
            g.setColor(Color.black);
            g.drawRect(x,200,20,5);         
            g.drawLine(x+10,30,x+10,200);
        }   
    }
}
