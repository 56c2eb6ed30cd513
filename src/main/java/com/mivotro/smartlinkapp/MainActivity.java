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

import unnamed.BaseActivity;
import unnamed.ClassRefs;
import unnamed.ContextAvailableListener;
import unnamed.CreationExtras;
import unnamed.Dispatch;
import unnamed.DynamicColors;
import unnamed.EdgeToEdge;
import unnamed.EdgeToEdgeApplier;
import unnamed.EdgeToEdgeController;
import unnamed.EdgeToEdgeImpl;
import unnamed.EdgeToEdgeImplApi29;
import unnamed.EdgeToEdgeImplApi30;
import unnamed.EdgeToEdgeImplApi35;
import unnamed.EdgeToEdgeView;
import unnamed.Errors;
import unnamed.InsetsControllerApi30;
import unnamed.InsetsControllerApi35;
import unnamed.InsetsControllerCompat;
import unnamed.InsetsControllerLegacy;
import unnamed.KClassRef;
import unnamed.KaraokeViewModel;
import unnamed.LifecycleConfig;
import unnamed.MainActivityListener;
import unnamed.ModelProvider;
import unnamed.ModelStore;
import unnamed.NavigationBar;
import unnamed.SavedStateProviderImpl;
import unnamed.ScrimProvider;
import unnamed.SongDaoImpl;
import unnamed.SystemBarStyle;
import unnamed.ViewModelFactory;
import unnamed.ViewTags;
import unnamed.WindowInsetsHelper;

/**
 * Main screen. It hosts either a bottom navigation bar or a navigation rail and keeps the selected
 * item across recreation.
 */
public class MainActivity extends BaseActivity {

    public static final int STABLE = 0;

    /**
     * Without saved state, the remote tab is selected.
     */
    public int selectedItemId = R.id.nav_remote;

    public MainActivity() {
        savedStateController.registry.registerProvider("androidx:appcompat", new SavedStateProviderImpl(this));
        addContextAvailableListener(new ContextAvailableListener(this));
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        if (savedInstanceState != null) {
            // The key must match the one written in onSaveInstanceState.
            selectedItemId = savedInstanceState.getInt("selected_item_id", R.id.nav_remote);
        }

        // Apply Dynamic Color if enabled in preferences
        SharedPreferences prefs = getSharedPreferences("mivotro_prefs", MODE_PRIVATE);
        // The default is false, so dynamic colors apply only after the preference has been set to
        // true.
        boolean useDynamicTheme = prefs.getBoolean("dynamic_theme", false);
        // This runs before super.onCreate and setContentView so the overlay affects every view
        // inflated afterwards.
        if (useDynamicTheme) {
            LifecycleConfig builder = new LifecycleConfig();
            DynamicColors.applyToActivityIfAvailable(this, new LifecycleConfig(builder));
        }

        // Draw edge-to-edge behind the system bars
        SystemBarStyle statusBarStyle = new SystemBarStyle(0, 0, new ScrimProvider(5));
        int lightScrim = EdgeToEdge.a;
        int darkScrim = EdgeToEdge.b;
        SystemBarStyle navigationBarStyle = new SystemBarStyle(lightScrim, darkScrim, new ScrimProvider(5));
        View decorView = getWindow().getDecorView();
        // The implementation is chosen once per process by SDK level and cached in a static field
        // for later activities.
        EdgeToEdgeImpl impl = EdgeToEdge.c;
        if (impl == null) {
            int sdkInt = Build.VERSION.SDK_INT;
            if (sdkInt >= 35) {
                impl = new EdgeToEdgeImplApi35();
            } else if (sdkInt >= 30) {
                impl = new EdgeToEdgeImplApi30();
            } else if (sdkInt >= 29) {
                impl = new EdgeToEdgeImplApi29();
            } else {
                impl = new EdgeToEdgeImpl();
            }
            EdgeToEdge.c = impl;
        }
        EdgeToEdgeController controller = impl;
        EdgeToEdgeApplier applier =
                new EdgeToEdgeApplier(controller, statusBarStyle, navigationBarStyle, this, decorView);
        // Attach a hidden marker view to the decor view unless one is already there
        ViewGroup decorGroup = (ViewGroup) decorView;
        // Adds at most one hidden marker per decor view. A child already tagged with a controller
        // stops the scan, so repeated calls never stack markers.
        int i = 0;
        while (true) {
            if (i >= decorGroup.getChildCount()) {
                Context context = decorGroup.getContext();
                View marker = new EdgeToEdgeView(applier, context);
                marker.setTag(controller);
                marker.setVisibility(View.GONE);
                marker.setWillNotDraw(true);
                decorGroup.addView(marker);
                break;
            }
            View child = decorGroup.getChildAt(i);
            if (child == null) {
                // Throws if a slot below getChildCount() holds no view.
                throw new IndexOutOfBoundsException();
            }
            if (child.getTag() instanceof EdgeToEdgeController) {
                break;
            }
            i++;
        }
        applier.run();
        Window window = getWindow();
        controller.applyToWindow(window);

        // Edge-to-edge styling is set up before the base onCreate and before the content view is
        // inflated.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        View mainView = findViewById(R.id.main);
        MainActivityListener insetsListener = new MainActivityListener(this);
        WeakHashMap viewTags = ViewTags.tags;
        WindowInsetsHelper.setOnApplyInsetsListener(mainView, insetsListener);

        // Setup Navigation
        NavigationBar navBar = findViewById(R.id.bottom_navigation);
        // Falls back to the rail when the layout has no bottom navigation or hides it. navBar may
        // still be null if neither exists.
        if (navBar == null || navBar.getVisibility() == View.GONE) {
            navBar = findViewById(R.id.navigation_rail);
        }

        // Initialize ViewModel
        ModelStore store = getViewModelStore();
        ViewModelFactory factory = getDefaultViewModelProviderFactory();
        CreationExtras extras = getDefaultViewModelCreationExtras();
        ModelProvider provider = new ModelProvider(store, factory, extras);
        KClassRef modelClass = ClassRefs.of(KaraokeViewModel.class);
        String qualifiedName = modelClass.qualifiedName();
        // A null name means a local or anonymous class, and that case fails below.
        if (qualifiedName != null) {
            // The default key prefix plus the class name yields the same instance from this store
            // across configuration changes.
            KaraokeViewModel viewModel = (KaraokeViewModel) provider.get(
                    modelClass, "androidx.lifecycle.ViewModelProvider.DefaultKey:".concat(qualifiedName));

            if (navBar != null) {
                // Keep the navigation bar in sync with the playlist
                viewModel.playlistItems.observe(this, new Dispatch(2, navBar));

                navBar.setOnItemSelectedListener(new MainActivityListener(this));

                // The selection is set after the listener is attached, so the restored item goes
                // through the same listener.
                navBar.setSelectedItemId(selectedItemId);
            }
            // Returning here skips the failure path for a valid ViewModel class.
            return;
        }
        Errors.fail("Local and anonymous classes can not be ViewModels");
    }

    @Override
    public final void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Same key as the restore in onCreate.
        outState.putInt("selected_item_id", selectedItemId);
    }
    
    
    // Toggle Navigation Bar Visibility
    public final void setNavigationVisible(boolean isVisible) {
        View bottomNav = findViewById(R.id.bottom_navigation);
        View railContainer = findViewById(R.id.navigation_rail_container);
        // Ensure we target the container if it exists, otherwise the rail itself
        if (railContainer == null) {
             // Falls back to the rail itself when the layout has no rail container.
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
        SongDaoImpl decorHelper = new SongDaoImpl(decorView);
        int sdkInt = Build.VERSION.SDK_INT;
        InsetsControllerCompat windowInsetsController;
        // Picks the insets controller by SDK level, matching the levels used for edge-to-edge.
        if (sdkInt >= 35) {
            windowInsetsController = new InsetsControllerApi35(window, decorHelper);
        } else if (sdkInt >= 30) {
            windowInsetsController = new InsetsControllerApi30(window, decorHelper);
        } else {
            windowInsetsController = new InsetsControllerLegacy(window, decorHelper);
        }
        // 519 is the system bars type mask
        if (!isVisible) {
            windowInsetsController.hide(519);
            windowInsetsController.showTransientBarsBySwipe();
        } else {
            windowInsetsController.show(519);
        }
        
        // Explicitly trigger insets update
        View mainView = findViewById(R.id.main);
        WeakHashMap viewTags = ViewTags.tags;
        // Re-requests insets so the listener set on the main view reapplies its insets after the
        // system bars change.
        mainView.requestApplyInsets();
    }
}
