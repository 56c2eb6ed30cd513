/*
 * Pairs a back handler with its priority. Controller.findCallback matches on both fields.
 */
package unnamed;

/**
 * A back handler added to a controller at a priority.
 */
public class Callback {
    public BackHandler handler;
    public int priority;
}
