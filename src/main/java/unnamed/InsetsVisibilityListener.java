/*
 * Mirrors into a caller-supplied AtomicBoolean whether the IME bit is set in each change
 * callback's mask, so other code can poll the latest value.
 */
package unnamed;

import android.view.WindowInsetsController;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Records whether the IME insets type is currently controllable.
 */
public final class InsetsVisibilityListener implements WindowInsetsController.OnControllableInsetsChangedListener {

    /**
     * Overwritten on every callback, not only when the bit changes.
     */
    public final AtomicBoolean visibleFlag;

    public InsetsVisibilityListener(AtomicBoolean visibleFlag) {
        this.visibleFlag = visibleFlag;
    }

    @Override
    public final void onControllableInsetsChanged(WindowInsetsController controller, int typeMask) {
        // 8 = WindowInsets.Type.ime()
        visibleFlag.set(
                (typeMask & 8) != 0
        );
    }
}
