package unnamed;

/**
 * A continuation that is a frame of a call chain.
 */
public interface ContinuationFrame extends Continuation {
}
