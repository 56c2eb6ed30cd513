/*
 * Subclass of CustomBottomNavigationView that reports six as its maximum item count; the
 * one-argument constructor passes null attributes to the parent.
 */
package com.mivotro.smartlinkapp.ui;

import android.content.Context;
import android.util.AttributeSet;

import unnamed.CustomBottomNavigationView;

/**
 * Bottom navigation view that allows six menu items.
 */
public class SixItemBottomNavigationView extends CustomBottomNavigationView {

    public SixItemBottomNavigationView(Context context) {
        super(context, null);
    }

    public SixItemBottomNavigationView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }


    @Override
    public int getMaxItemCount() {
        return 6;
    }
}
