package unnamed;

/**
 * Where the main dispatcher comes from; none is loaded here.
 */
public final class MainDispatcherSource {
    /**
     * Always null, so callers have to handle the case where there is no main dispatcher.
     */
    public static final MainDispatcher dispatcher = null;

    private MainDispatcherSource() {
    }
}
