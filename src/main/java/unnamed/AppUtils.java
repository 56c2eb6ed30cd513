/*
 * Two static helpers that share no state. One reads an attribute from the platform's activity
 * animation style; the other blocks on a JoinWaiter and rethrows an interruption unchecked.
 */
package unnamed;

import android.content.Context;
import android.content.res.TypedArray;

/**
 * Helpers for waiting on tasks and reading resources.
 */
public class AppUtils {
    /** The animation resource the activity animation style gives for attr; -1 when none. */
    public static int resolveThemeResId(Context context, int attr) {
        // The attribute is resolved against the fixed Animation_Activity style, not the context's
        // theme.
        TypedArray values = context.obtainStyledAttributes(android.R.style.Animation_Activity, new int[]{attr});
        int id = values.getResourceId(0, -1);
        // The TypedArray is recycled before returning, since it must not be used again after
        // recycle.
        values.recycle();
        return id;
    }

    /** Blocks until the waiter's job is done; an interrupt is thrown on to the caller. */
    public static Object awaitBlocking(LoopDispatcher dispatcher, JoinWaiter waiter) {
        try {
            return waiter.await();
        } catch (InterruptedException e) {
            // The InterruptedException is rethrown undeclared rather than wrapped, so callers
            // cannot name it in a catch clause and must catch Exception to see it.
            throw AppUtils.<RuntimeException>sneakyThrow(e);
        }
    }

    private static <T extends Throwable> T sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
