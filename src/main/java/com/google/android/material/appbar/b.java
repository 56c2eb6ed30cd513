package com.google.android.material.appbar;

import android.os.Bundle;
import android.view.View;
import android.view.accessibility.AccessibilityNodeInfo;
import android.widget.ScrollView;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import androidx.core.view.AccessibilityDelegateCompat;
import androidx.core.view.accessibility.AccessibilityNodeInfoCompat;
import androidx.core.view.accessibility.AccessibilityNodeInfoCompat.AccessibilityActionCompat;

/**
 * Accessibility delegate for the app bar. It reports the bar as a scrollable node and only offers
 * actions when the bar can scroll, a ScrollingViewBehavior sibling exists and some child has
 * non-zero flags.
 */
public final class b extends AccessibilityDelegateCompat {
  public final CoordinatorLayout e;
  public final AppBarLayout d;
  public final AppBarLayout.BaseBehavior f;

  public b(
      CoordinatorLayout coordinatorLayout, AppBarLayout.BaseBehavior behavior, AppBarLayout appBarLayout) {
    this.f = behavior;
    this.d = appBarLayout;
    this.e = coordinatorLayout;
  }

  @Override
  public final void onInitializeAccessibilityNodeInfo(View host, AccessibilityNodeInfoCompat info) {
    AccessibilityNodeInfo nodeInfo = info.unwrap();
    super.onInitializeAccessibilityNodeInfo(host, info);
    // Reporting the node as a ScrollView lets accessibility services treat the app bar as
    // scrollable.
    nodeInfo.setClassName(ScrollView.class.getName());
    AppBarLayout appBarLayout = this.d;
    CoordinatorLayout coordinatorLayout = this.e;
    AppBarLayout.BaseBehavior behavior = this.f;

    if (appBarLayout.getTotalScrollRange() == 0) {
      // If the whole app bar is not scrollable, a11y actions are not applicable.
      return;
    }

    // Only the first child with a ScrollingViewBehavior counts, and later matches are ignored.
    View scrollingView = null;
    for (int i = 0, count = coordinatorLayout.getChildCount(); i < count; i++) {
      View child = coordinatorLayout.getChildAt(i);
      if (((CoordinatorLayout.LayoutParams) child.getLayoutParams()).getBehavior()
          instanceof AppBarLayout.ScrollingViewBehavior) {
        scrollingView = child;
        break;
      }
    }

    if (scrollingView == null) {
      // Without a scrolling sibling there is nothing to expand or collapse against.
      return;
    }

    boolean hasCollapsibleChild = false;
    for (int i = 0, count = appBarLayout.getChildCount(); i < count; i++) {
      View child = appBarLayout.getChildAt(i);
      if (((AppBarLayout.LayoutParams) child.getLayoutParams()).getScrollFlags() != 0) {
        hasCollapsibleChild = true;
        break;
      }
    }

    if (!hasCollapsibleChild) {
      // No child of the app bar has non-zero layout flags, do nothing.
      return;
    }

    if (behavior.getTopBottomOffsetForScrollingSibling() != -appBarLayout.getTotalScrollRange()) {
      // The app bar is not fully collapsed, so it can still be collapsed.
      info.addAction(AccessibilityActionCompat.ACTION_SCROLL_FORWARD);
      info.setScrollable(true);
    }
    if (behavior.getTopBottomOffsetForScrollingSibling() != 0) {
      // The app bar is not fully expanded, so it can still be expanded.
      if (scrollingView.canScrollVertically(-1)) {
        // The scrolling view can still scroll up, so expanding depends on the nested pre-scroll range.
        if (-appBarLayout.getDownNestedPreScrollRange() != 0) {
          info.addAction(AccessibilityActionCompat.ACTION_SCROLL_BACKWARD);
          info.setScrollable(true);
        }
      } else {
        // The scrolling view is at its top, so the app bar can be expanded directly.
        info.addAction(AccessibilityActionCompat.ACTION_SCROLL_BACKWARD);
        info.setScrollable(true);
      }
    }
  }

  @Override
  public final boolean performAccessibilityAction(View host, int action, Bundle args) {
    AppBarLayout appBarLayout = this.d;
    // Scroll forward always collapses the bar and reports handled, even when it is already
    // collapsed.
    if (action == AccessibilityNodeInfo.ACTION_SCROLL_FORWARD) {
      appBarLayout.setExpanded(false);
      return true;
    } else if (action == AccessibilityNodeInfo.ACTION_SCROLL_BACKWARD) {
      AppBarLayout.BaseBehavior behavior = this.f;
      // Returning false leaves the action unhandled, so callers can tell nothing happened.
      if (behavior.getTopBottomOffsetForScrollingSibling() == 0) {
        return false;
      }
      CoordinatorLayout coordinatorLayout = this.e;
      // This lookup matches the one in onInitializeAccessibilityNodeInfo. The action is only
      // offered when that lookup found a scrolling view.
      View scrollingView = null;
      for (int i = 0, count = coordinatorLayout.getChildCount(); i < count; i++) {
        View child = coordinatorLayout.getChildAt(i);
        if (((CoordinatorLayout.LayoutParams) child.getLayoutParams()).getBehavior()
            instanceof AppBarLayout.ScrollingViewBehavior) {
          scrollingView = child;
          break;
        }
      }

      if (scrollingView.canScrollVertically(-1)) {
        // The pre-scroll range is negated, so a range of 120 gives a delta of -120. A range of 0
        // leaves nothing to expand by.
        int dyUnconsumed = -appBarLayout.getDownNestedPreScrollRange();
        if (dyUnconsumed == 0) {
          // The action is not applicable, return false.
          return false;
        }
        behavior.onNestedPreScroll(
            coordinatorLayout,
            this.d,
            scrollingView,
            0, dyUnconsumed,
            new int[] {0, 0}, 1);
      } else {
        // With the scrolling view at its top, expanding the whole bar directly is enough.
        appBarLayout.setExpanded(true);
      }
      return true;
    }
    // Any other action falls back to the default delegate handling.
    return super.performAccessibilityAction(host, action, args);
  }
}
