/*
 * Thin wrapper over a platform AccessibilityNodeInfo; every call writes straight through to the
 * wrapped node, so changes are visible to whoever holds that node.
 */
package unnamed;

import android.view.accessibility.AccessibilityNodeInfo;

/**
 * An accessibility node (a): actions are added to it, and g() marks it scrollable.
 */
public class AccessibilityNodeInfoCompat {
    public final AccessibilityNodeInfo a;

    public AccessibilityNodeInfoCompat(AccessibilityNodeInfo a) {
        this.a = a;
    }

    public void addAction(AccessibilityActionCompat action) {
        a.addAction(action.action);
    }

    public void g() {
        a.setScrollable(true);
    }
}
