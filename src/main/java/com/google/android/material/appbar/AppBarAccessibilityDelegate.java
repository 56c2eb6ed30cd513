/*
 * Exposes an app bar inside a CoordinatorLayout to accessibility services as a scrollable node
 * with a collapse action (scroll forward) and an expand action (scroll backward).
 * onInitializeAccessibilityNodeInfo decides which actions to offer from four things: the bar's
 * total scroll range, the first sibling whose behavior is a ScrollingViewBehavior, the children's
 * layout params and the behavior's current offset y(). performAccessibilityAction carries out the
 * chosen action. It collapses through setExpanded(false), and it expands either through
 * setExpanded(true) or through a nested pre-scroll via D(). Both methods read the same three
 * fields, which the constructor sets once, and both repeat the same sibling lookup.
 */
package com.google.android.material.appbar;

import android.os.Bundle;
import android.view.View;
import android.view.accessibility.AccessibilityNodeInfo;
import android.widget.ScrollView;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import unnamed.AccessibilityActionCompat;
import unnamed.AccessibilityDelegateCompat;
import unnamed.AccessibilityNodeInfoCompat;
import unnamed.AnimatedLayoutParams;
import unnamed.AppBarBehavior;
import unnamed.CoordinatorLayoutParams;

/**
 * Accessibility delegate for the app bar. It reports the bar as a scrollable node and only offers
 * actions when the bar can scroll, a ScrollingViewBehavior sibling exists and some child has
 * non-zero flags.
 */
public final class AppBarAccessibilityDelegate extends AccessibilityDelegateCompat {
  /**
   * The coordinator whose children are searched for the scrolling sibling.
   */
  public final CoordinatorLayout e;
  /**
   * The app bar this delegate describes; its scroll range and its children decide which actions
   * are offered.
   */
  public final AppBarLayout d;
  /**
   * Supplies the bar's current offset through y(): 0 when fully expanded, the negated total scroll
   * range when fully collapsed. It also performs the nested pre-scroll used to expand.
   */
  public final AppBarBehavior f;

  public AppBarAccessibilityDelegate(
      CoordinatorLayout coordinatorLayout, AppBarBehavior behavior, AppBarLayout appBarLayout) {
    this.f = behavior;
    this.d = appBarLayout;
    this.e = coordinatorLayout;
  }

  @Override
  public final void onInitializeAccessibilityNodeInfo(View host, AccessibilityNodeInfoCompat info) {
    AccessibilityNodeInfo nodeInfo = info.a;
    // Default node information is filled in first, so the class name and the added actions set
    // afterwards override or extend it rather than being overwritten.
    this.a.onInitializeAccessibilityNodeInfo(host, nodeInfo);
    // Reporting the node as a ScrollView lets accessibility services treat the app bar as
    // scrollable.
    nodeInfo.setClassName(ScrollView.class.getName());
    AppBarLayout appBarLayout = this.d;
    CoordinatorLayout coordinatorLayout = this.e;
    AppBarBehavior behavior = this.f;

    if (appBarLayout.getTotalScrollRange() == 0) {
      // If the whole app bar is not scrollable, a11y actions are not applicable.
      return;
    }

    // Only the first child with a ScrollingViewBehavior counts, and later matches are ignored.
    View scrollingView = null;
    for (int i = 0, count = coordinatorLayout.getChildCount(); i < count; i++) {
      View child = coordinatorLayout.getChildAt(i);
      // Every coordinator child's layout params are read as CoordinatorLayoutParams, so children
      // are expected to carry that type.
      if (((CoordinatorLayoutParams) child.getLayoutParams()).behavior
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
      // The first child with a non-zero index is enough; the remaining children are not inspected.
      if (((AnimatedLayoutParams) child.getLayoutParams()).index != 0) {
        hasCollapsibleChild = true;
        break;
      }
    }

    if (!hasCollapsibleChild) {
      // No child of the app bar has non-zero layout flags, do nothing.
      return;
    }

    // Example: with a total scroll range of 200, y() of -200 means fully collapsed, so no collapse
    // action is added. y() of -50 offers collapse here and may also offer expand below.
    if (behavior.y() != -appBarLayout.getTotalScrollRange()) {
      // The app bar is not fully collapsed, so it can still be collapsed.
      info.addAction(AccessibilityActionCompat.f);
      // Each added action also marks the node scrollable through g(), which only sets a flag, so
      // calling it twice changes nothing.
      info.g();
    }
    if (behavior.y() != 0) {
      // The app bar is not fully expanded, so it can still be expanded.
      if (scrollingView.canScrollVertically(-1)) {
        // The scrolling view can still scroll up, so expanding depends on the nested pre-scroll range.
        if (-appBarLayout.getDownNestedPreScrollRange() != 0) {
          info.addAction(AccessibilityActionCompat.g);
          info.g();
        }
      } else {
        // The scrolling view is at its top, so the app bar can be expanded directly.
        info.addAction(AccessibilityActionCompat.g);
        info.g();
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
      AppBarBehavior behavior = this.f;
      // Returning false leaves the action unhandled, so callers can tell nothing happened.
      if (behavior.y() == 0) {
        return false;
      }
      CoordinatorLayout coordinatorLayout = this.e;
      // This lookup matches the one in onInitializeAccessibilityNodeInfo. The action is only
      // offered when that lookup found a scrolling view.
      View scrollingView = null;
      for (int i = 0, count = coordinatorLayout.getChildCount(); i < count; i++) {
        View child = coordinatorLayout.getChildAt(i);
        if (((CoordinatorLayoutParams) child.getLayoutParams()).behavior
            instanceof AppBarLayout.ScrollingViewBehavior) {
          scrollingView = child;
          break;
        }
      }

      // canScrollVertically(-1) is true while the scrolling content is not at its top; in that
      // case only the pre-scroll range can be expanded, not the whole bar.
      if (scrollingView.canScrollVertically(-1)) {
        // The pre-scroll range is negated, so a range of 120 gives a delta of -120. A range of 0
        // leaves nothing to expand by.
        int dyUnconsumed = -appBarLayout.getDownNestedPreScrollRange();
        if (dyUnconsumed == 0) {
          // The action is not applicable, return false.
          return false;
        }
        // The bar is moved by dyUnconsumed as a non-touch nested pre-scroll; the consumed array is
        // created fresh and its result is not read afterwards.
        behavior.D(
            coordinatorLayout,
            this.d,
            scrollingView,
            dyUnconsumed,
            new int[] {0, 0});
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
