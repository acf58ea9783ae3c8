/*
 * Holds an array of vectors and nothing else.
 */
import java.util.Vector;

public class myHashtable {
  
  Vector list[];
}
