package unnamed;

/**
 * The context a dispatcher is handed with each block it runs.
 */
public interface DispatchContext extends CoroutineContext {
}
