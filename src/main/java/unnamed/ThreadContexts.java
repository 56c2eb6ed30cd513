/*
 * update and restore both delegate to PropertyBase's thread-context methods. unbox returns the
 * state unchanged, so a finished job's state is already its value. noElements is a fixed object
 * shared by every caller.
 */
package unnamed;

/**
 * Installs and restores the thread-local elements of a context around a resume.
 */
public final class ThreadContexts {
    /** Returned when a context has no thread-local element to install. */
    public static final Object noElements = new LiteralMatcher("NO_THREAD_ELEMENTS", 3);

    private ThreadContexts() {
    }

    public static Object update(TaskContext context, Object countOrElement) {
        return PropertyBase.updateThreadContext(context, countOrElement);
    }

    public static void restore(TaskContext context, Object oldState) {
        PropertyBase.restoreThreadContext(context, oldState);
    }

    /** The value a finished job's state holds. */
    public static Object unbox(Object state) {
        return state;
    }
}
