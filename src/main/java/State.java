/**
 * Stores h.copy() as body with a state number; copy() builds a new State with explored false.
 */
public class State{
    
    public Hypergraph body;
    public int number;
    public boolean explored;
    
    public State(Hypergraph h, int nb){
        body = h.copy();
        number = nb;
        explored = false;
    }
    
    public State copy(){
        return new State(body.copy(),number);
    }
    
}
