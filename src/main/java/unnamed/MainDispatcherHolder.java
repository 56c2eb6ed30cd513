/*
 * Chooses the main dispatcher once, when the class is initialised. The choice depends on a system
 * property and on whether MainDispatcherSource has a dispatcher. Every path that does not yield
 * that dispatcher leaves FallbackDispatcher.INSTANCE in MAIN_DISPATCHER.
 */
package unnamed;

public abstract class MainDispatcherHolder {
    public static final Dispatcher MAIN_DISPATCHER;

    static {
        Dispatcher dispatcher;
        int processorCount = RuntimeInfo.PROCESSOR_COUNT;
        String mainDelay = null;
        try {
            // A SecurityException from restricted property access is swallowed, so mainDelay stays
            // null and the fallback is used.
            mainDelay = System.getProperty("kotlinx.coroutines.main.delay");
        } catch (SecurityException e) {
        }
        // The main dispatcher is only used when the system property opts in
        if (mainDelay != null) {
            // parseBoolean is true only for "true" in any letter case, so a value such as "1"
            // still selects the fallback.
            if (Boolean.parseBoolean(mainDelay)) {
                DefaultDispatcher defaultDispatcher = DispatcherRegistry.DEFAULT;
                MainDispatcher mainDispatcher = MainDispatcherSource.dispatcher;
                MainDispatcher immediate = mainDispatcher != null ? mainDispatcher.immediate : null;
                dispatcher = mainDispatcher;
                // Opting in is not enough: a null source dispatcher also falls back.
                if (dispatcher == null) {
                    dispatcher = FallbackDispatcher.INSTANCE;
                }
            } else {
                dispatcher = FallbackDispatcher.INSTANCE;
            }
        } else {
            dispatcher = FallbackDispatcher.INSTANCE;
        }
        MAIN_DISPATCHER = dispatcher;
    }
}
