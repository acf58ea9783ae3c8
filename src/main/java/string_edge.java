/*
 * A directed edge between two named vertices, stored as org and goal strings, with static helpers
 * over Vectors of such edges or of plain strings. The membership tests walk the Vector in order
 * and stop at the first match, treating compareTo equal to zero as a match, so matching is exact
 * and case-sensitive. The drop methods print "org -> goal" to stdout, and output appends the same
 * line to a text area.
 */
import java.util.Enumeration;
import java.util.Vector;

import javax.swing.JTextArea;

public class string_edge {
	public String org;
	public String goal;
	
	public string_edge (String o, String g){
		org=o;
		goal=g;
	}
	
	public static void drop_reference_graph(Vector graph){
		Enumeration e=graph.elements();
		while(e.hasMoreElements()){
			string_edge s=(string_edge) e.nextElement();
			s.drop();
		}
	}
	
	public static void output_reference_graph(JTextArea out, Vector graph){
		Enumeration e=graph.elements();
		while(e.hasMoreElements()){
			string_edge s=(string_edge) e.nextElement();
			System.out.println(" comm graph is "+s.goal+" "+s.org );
		}
	}
	
	public static boolean edge_in_list(Vector l, String s1, String s2){
		Enumeration e=l.elements();
		boolean result=false;
		while (e.hasMoreElements()&&!result){
			string_edge se=(string_edge) e.nextElement();
			if (se.org.compareTo(s1)==0 && se.goal.compareTo(s2)==0){
				result=true;
			}
		}
		return result;
	}
	
	public static boolean In_List(String s, Vector l){
		Enumeration e=l.elements();
		boolean result=false;
		while (e.hasMoreElements()&&!result){
			String i=(String) e.nextElement();
			if (i.compareTo(s)==0){
				result=true;
			}
		}
		return result;
	}

	public static void drop_se_list(Vector v){
		Enumeration e=v.elements();
		while(e.hasMoreElements()){
			string_edge se=(string_edge) e.nextElement();
			se.drop();
		}
	}
	
	public void drop(){
		System.out.println(org+" -> "+goal);
	}
	
	public void output(JTextArea out){
		out.append(org+" -> "+goal+"\n");
	}
	
	
}
