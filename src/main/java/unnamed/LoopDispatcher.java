package unnamed;

/**
 * A dispatcher that blocking waits run on.
 */
public abstract class LoopDispatcher extends CoroutineDispatcher {
}
