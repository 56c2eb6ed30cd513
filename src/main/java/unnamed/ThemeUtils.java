/*
 * throwOnFailure does nothing unless result is a FailedState, whose cause it rethrows. launch
 * either runs task inline or passes it to dispatchYield with a null first argument.
 */
package unnamed;

/**
 * Helpers for starting tasks and checking their results.
 */
public class ThemeUtils {
    /** Throws the failure a result carries. */
    public static void throwOnFailure(Object result) throws Throwable {
        if (result instanceof FailedState) {
            throw ((FailedState) result).cause;
        }
    }

    /** Starts task: at once on this thread when undispatched, else through the dispatcher. */
    public static void launch(GlobalScopeHolder scope, LoopDispatcher dispatcher, StartMode mode, StandaloneTask task) {
        if (mode == StartMode.UNDISPATCHED) {
            task.run();
        } else {
            dispatcher.dispatchYield(null, task);
        }
    }
}
