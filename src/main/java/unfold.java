/**
 * Declares no fields, methods or constructors; the class is empty.
 */
public class unfold {

}
