import java.util.Vector;

/**
 * Relation from bmsc nodes to sets, kept as domain and coDomain.
 */
public class DiagnosisFunction {

	Vector domain;
	Vector coDomain;

	public DiagnosisFunction()
	{
			domain = new Vector();
			coDomain = new Vector();
	}


	// TO be implemented
	// 	given a node in the bmsc find the set
	// 	so that the pair of (node, set) is
	// 	an element of the relation

	Vector match(int node)
	{
		// Always null; callers must cope with that.
		Vector result = null;

		return result;
	}



}// end class
