/*
 * Abstract continuation that carries a TaskContext and receives its result through
 * resumeWithResult.
 */
package unnamed;

/**
 * A continuation with its context, resumed with a result.
 */
public abstract class Resumable {
    public TaskContext context;

    public abstract void resumeWithResult(Object result);
}
