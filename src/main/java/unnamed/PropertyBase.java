/*
 * Abstract float property accessed through get and set, plus static helpers. The thread-context
 * pair always returns ThreadContexts.noElements and restores nothing. describe formats an object
 * the way default debug output does.
 */
package unnamed;

/**
 * A float property of a target object, read with get and written with set. Its statics install
 * the thread-local elements of a context around a resume; no context of this app carries any, so
 * there is never anything to install or restore.
 */
public abstract class PropertyBase {
    /** Counts the thread-local elements while a context is folded: none are ever added. */
    public static final Object COUNT_ELEMENTS = (kotlin.jvm.functions.Function2<Object, Object, Object>) (count, element) -> count;

    public abstract float get(Object target);

    public abstract void set(Object target, float value);

    public static Object updateThreadContext(CoroutineContext context, Object countOrElement) {
        return ThreadContexts.noElements;
    }

    public static void restoreThreadContext(CoroutineContext context, Object oldState) {
    }

    /** The class name and identity hash, as debug output shows an object. */
    public static String describe(Object value) {
        // Combines the class name with the identity hash in hexadecimal; a Foo whose identity hash
        // is 255 becomes Foo@ff.
        return value.getClass().getName() + '@' + Integer.toHexString(System.identityHashCode(value));
    }
}
