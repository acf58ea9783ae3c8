import java.awt.event.KeyAdapter;

/**
 * Key listener of the result and log panes; it only needs to be one.
 */
public class MyKeyListener extends KeyAdapter {
}
