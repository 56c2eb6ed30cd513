/*
 * Holds the back-dispatch state. findCallback scans from newest to oldest, so a later addition
 * wins over an earlier one at the same priority.
 */
package unnamed;

import java.util.ArrayList;

/**
 * Tracks which back input is dispatching, at which priority and to which callback, and the
 * callbacks added, most recent last.
 */
public class Controller {
    public Object activeInput;
    public int activePriority;
    public Callback activeCallback;
    public final ArrayList<Callback> callbacks = new ArrayList<>();
    public final EventState eventState = new EventState();

    /** The most recently added enabled callback of that priority; null when there is none. */
    public Callback findCallback(int priority) {
        // Disabled callbacks are skipped, not removed. With enabled A added before disabled B,
        // both at priority 0, the result is A.
        for (int i = callbacks.size() - 1; i >= 0; i--) {
            Callback callback = callbacks.get(i);
            if (callback.priority == priority && callback.handler.isEnabled()) {
                return callback;
            }
        }
        return null;
    }
}
