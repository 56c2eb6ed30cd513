package com.mivotro.smartlinkapp;

import android.app.Application;

import androidx.appcompat.app.AppCompatDelegate;

import com.google.android.material.color.DynamicColors;
import com.google.android.material.color.DynamicColorsOptions;

import unnamed.Dispatch;

public class KaraokeApplication extends Application {

    public static final int DEFAULT_MODE = 0;

    @Override
    public final void onCreate() {
        super.onCreate();
        
        // 1. Make night mode 2 the default and re-apply it to every live delegate
        AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_YES);
        
        // 2. Configure Dynamic Colors (Material 3) for every activity
        DynamicColorsOptions.Builder builder = new DynamicColorsOptions.Builder();
        builder.setPrecondition(new Dispatch(1, this));
        // Registered once at startup, the callbacks apply to every activity created afterwards.
        DynamicColors.applyToActivitiesIfAvailable(this, builder.build());
    }
}
