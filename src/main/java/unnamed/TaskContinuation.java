package unnamed;

/**
 * The continuation a scoped task resumes when it ends.
 */
public abstract class TaskContinuation extends Resumable {
}
