/*
 * Pairs a vertex number with the Vector of its successors still to explore, as tarjan pushes them;
 * In_List scans a Stack of these for a vertex number.
 */
import java.util.Enumeration;
import java.util.Stack;
import java.util.Vector;

public class stack_element {

	int vertexnumber;
	Vector toexplore;
	
	stack_element (int n, Vector v){
		vertexnumber=n;
		toexplore=v;
	}
	
	public static boolean In_List(int n, Stack v){
		Enumeration e=v.elements();
		boolean found=false;
		while((e.hasMoreElements())&&(!found))
		{
			stack_element se=(stack_element) e.nextElement();
			if (se.vertexnumber==n){
				found=true;
			}	
		}
		return found;
	}
	
		
}
