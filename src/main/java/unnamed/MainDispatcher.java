package unnamed;

/**
 * The dispatcher of the main thread; immediate runs a task at once when already on it.
 */
public class MainDispatcher extends Dispatcher {
    /**
     * immediate points back at this same instance until a subclass or a caller replaces it.
     */
    public MainDispatcher immediate = this;
}
