/*
 * Wraps one resumption as a Runnable. run takes the state from takeState and hands it to the
 * continuation from getDispatched, and any Throwable thrown on the way goes to handleException
 * instead of escaping run.
 */
package unnamed;

/**
 * A continuation resumption that can be queued: running it resumes the dispatched continuation
 * with the state taken for it.
 */
public abstract class DispatchedTask implements Runnable {
    public int resumeMode;

    public DispatchedTask(int resumeMode) {
        this.resumeMode = resumeMode;
    }

    public abstract Continuation getDispatched();

    public abstract Object takeState();

    /**
     * By default the error goes to the current thread's uncaught exception handler; a subclass can
     * override this to route it elsewhere.
     */
    public void handleException(Throwable error) {
        Thread thread = Thread.currentThread();
        thread.getUncaughtExceptionHandler().uncaughtException(thread, error);
    }

    @Override
    public void run() {
        try {
            getDispatched().resumeWith(takeState());
        } catch (Throwable error) {
            handleException(error);
        }
    }
}
