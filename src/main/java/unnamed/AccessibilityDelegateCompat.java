/*
 * Base delegate whose default behavior passes node setup and action handling straight to a plain
 * platform View.AccessibilityDelegate. Subclasses override these methods and call super for the
 * cases they do not handle.
 */
package unnamed;

import android.os.Bundle;
import android.view.View;

/**
 * An accessibility delegate that forwards to the view's own delegate (a) unless overridden.
 */
public class AccessibilityDelegateCompat {
    public final View.AccessibilityDelegate a = new View.AccessibilityDelegate();

    public void onInitializeAccessibilityNodeInfo(View host, AccessibilityNodeInfoCompat info) {
        // The compat node is unwrapped to its platform node before delegating.
        a.onInitializeAccessibilityNodeInfo(host, info.a);
    }

    public boolean performAccessibilityAction(View host, int action, Bundle args) {
        return a.performAccessibilityAction(host, action, args);
    }
}
