/*
 * Runs each submitted task by posting it to an Android Handler. The no-argument constructor binds
 * the handler to the main looper, and the other constructor uses the handler it is given.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Executor;
import java.util.concurrent.RejectedExecutionException;

public final class MainThreadExecutor implements Executor {
    /**
     * With 0 the result of post is ignored, and with 1 a task the handler refuses is rejected.
     */
    public final int mode;
    public final Handler handler;

    public MainThreadExecutor(Handler handler) {
        this.mode = 1;
        this.handler = handler;
    }

    public MainThreadExecutor() {
        this.mode = 0;
        this.handler = new Handler(Looper.getMainLooper());
    }

    @Override
    public final void execute(Runnable runnable) {
        int i = this.mode;
        Handler handler = this.handler;
        switch (i) {
            case 0:
                handler.post(runnable);
                return;
            default:
                // getClass() throws NullPointerException for a null runnable before anything is
                // posted.
                runnable.getClass();
                if (!handler.post(runnable)) {
                    throw new RejectedExecutionException(handler + " is shutting down");
                }
                return;
        }
    }
}
