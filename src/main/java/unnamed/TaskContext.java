/*
 * Overrides CoroutineContext.plus only to narrow its return type.
 */
package unnamed;

/**
 * The context a task runs in; adding an element gives a task context again.
 */
public interface TaskContext extends CoroutineContext {
    @Override
    TaskContext plus(Object element);
}
