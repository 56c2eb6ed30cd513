package unnamed;

/**
 * A block handed to a task; the subtypes say how it is called.
 */
public interface CallableFunction {
}
