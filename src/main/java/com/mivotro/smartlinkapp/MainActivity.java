/*
 * Hosts the main screen. It applies optional dynamic colour and edge-to-edge drawing, then wires a
 * navigation bar, which is the bottom bar or a side rail depending on the layout, to the view
 * model's playlist and to a selection listener. The selected tab id survives recreation through
 * the saved-state bundle. setNavigationVisible hides or shows whichever navigation views exist
 * together with the system bars, then asks for insets to be applied again.
 */
package com.mivotro.smartlinkapp;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import java.util.WeakHashMap;

import androidx.activity.EdgeToEdge;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowCompat;
import androidx.core.view.WindowInsetsCompat;
import androidx.core.view.WindowInsetsControllerCompat;
import androidx.lifecycle.ViewModelProvider;

import com.google.android.material.color.DynamicColors;
import com.google.android.material.navigation.NavigationBarView;

import unnamed.Dispatch;
import unnamed.KaraokeViewModel;
import unnamed.MainActivityListener;

public class MainActivity extends AppCompatActivity {

    public static final int STABLE = 0;

    /**
     * Defaults to the remote tab, and onCreate overwrites it from the saved bundle on recreation.
     */
    public int selectedItemId = R.id.nav_remote;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        if (savedInstanceState != null) {
            selectedItemId = savedInstanceState.getInt("selected_item_id", R.id.nav_remote);
        }

        // Apply Dynamic Color if enabled in preferences
        SharedPreferences prefs = getSharedPreferences("mivotro_prefs", MODE_PRIVATE);
        // Dynamic colour is off unless the "dynamic_theme" preference has been set to true.
        boolean useDynamicTheme = prefs.getBoolean("dynamic_theme", false);
        if (useDynamicTheme) {
            DynamicColors.applyToActivityIfAvailable(this);
        }

        // Draw edge-to-edge behind the system bars
        EdgeToEdge.enable(this);

        // Colour and edge-to-edge setup happen before the layout is inflated, so the inflated
        // views use the resulting theme and window settings.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        View mainView = findViewById(R.id.main);
        MainActivityListener insetsListener = new MainActivityListener(this);
        // Main view insets go through MainActivityListener, which setNavigationVisible triggers
        // again at its end.
        ViewCompat.setOnApplyWindowInsetsListener(mainView, insetsListener);

        // Setup Navigation
        NavigationBarView navBar = findViewById(R.id.bottom_navigation);
        // Layouts without a visible bottom bar fall back to the navigation rail.
        if (navBar == null || navBar.getVisibility() == View.GONE) {
            navBar = findViewById(R.id.navigation_rail);
        }

        // Initialize ViewModel
        KaraokeViewModel viewModel = new ViewModelProvider(this).get(KaraokeViewModel.class);

            // If neither navigation view exists, nothing observes the playlist and no tab is
            // selected.
            if (navBar != null) {
                // Keep the navigation bar in sync with the playlist
                viewModel.playlistItems.observe(this, new Dispatch(2, navBar));

                navBar.setOnItemSelectedListener(new MainActivityListener(this));

                // Selects the restored tab, or the remote tab on a fresh start.
                navBar.setSelectedItemId(selectedItemId);
            }
    }

    @Override
    public final void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Stores the current tab so that onCreate can restore it after recreation.
        outState.putInt("selected_item_id", selectedItemId);
    }
    
    
    // Toggle Navigation Bar Visibility
    public final void setNavigationVisible(boolean isVisible) {
        View bottomNav = findViewById(R.id.bottom_navigation);
        View railContainer = findViewById(R.id.navigation_rail_container);
        // Ensure we target the container if it exists, otherwise the rail itself
        if (railContainer == null) {
             // Without a rail container, the rail itself is the view that gets hidden or shown.
             railContainer = findViewById(R.id.navigation_rail);
        }

        if (bottomNav != null) {
            if (!isVisible) {
                bottomNav.setVisibility(View.GONE);
            } else {
                // Only restore if we are not in landscape
                if (getResources().getConfiguration().orientation != Configuration.ORIENTATION_LANDSCAPE) {
                     bottomNav.setVisibility(View.VISIBLE);
                }
            }
        }
        
        if (railContainer != null) {
            if (!isVisible) {
                railContainer.setVisibility(View.GONE);
            } else {
                // Only restore if we are in landscape
                if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
                    railContainer.setVisibility(View.VISIBLE);
                }
            }
        }
        
        // Force Immersive Mode
        Window window = getWindow();
        View decorView = getWindow().getDecorView();
        WindowInsetsControllerCompat windowInsetsController = WindowCompat.getInsetsController(window, decorView);
        if (!isVisible) {
            windowInsetsController.hide(WindowInsetsCompat.Type.systemBars());
            // While hidden, a swipe brings the system bars back only for a moment instead of
            // showing them for good.
            windowInsetsController.setSystemBarsBehavior(WindowInsetsControllerCompat.BEHAVIOR_SHOW_TRANSIENT_BARS_BY_SWIPE);
        } else {
            windowInsetsController.show(WindowInsetsCompat.Type.systemBars());
        }
        
        // Explicitly trigger insets update
        View mainView = findViewById(R.id.main);
        // Asks for insets again so the main view's listener can react to the new bar visibility.
        mainView.requestApplyInsets();
    }
}
