/*
 * Wraps a platform AccessibilityAction so it can be passed to
 * AccessibilityNodeInfoCompat.addAction; the shared instances are built once, when the class
 * loads.
 */
package unnamed;

import android.view.accessibility.AccessibilityNodeInfo;

/**
 * An accessibility action: f scrolls forward, g scrolls backward.
 */
public final class AccessibilityActionCompat {
    public static final AccessibilityActionCompat f = new AccessibilityActionCompat(AccessibilityNodeInfo.AccessibilityAction.ACTION_SCROLL_FORWARD);
    public static final AccessibilityActionCompat g = new AccessibilityActionCompat(AccessibilityNodeInfo.AccessibilityAction.ACTION_SCROLL_BACKWARD);

    public final AccessibilityNodeInfo.AccessibilityAction action;

    public AccessibilityActionCompat(AccessibilityNodeInfo.AccessibilityAction action) {
        this.action = action;
    }
}
