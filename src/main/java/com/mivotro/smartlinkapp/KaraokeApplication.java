package com.mivotro.smartlinkapp;

import android.app.Application;

import java.lang.ref.WeakReference;

import unnamed.DelegateBase;
import unnamed.DelegateCallbacks;
import unnamed.DelegateIterator;
import unnamed.DelegateSet;
import unnamed.Dispatch;
import unnamed.DynamicColors;
import unnamed.LifecycleCallbacks;
import unnamed.LifecycleConfig;

public class KaraokeApplication extends Application {

    public static final int DEFAULT_MODE = 0;

    @Override
    public final void onCreate() {
        super.onCreate();
        
        // 1. Make night mode 2 the default and re-apply it to every live delegate
        if (DelegateBase.defaultNightMode != 2) {
            DelegateBase.defaultNightMode = 2;
            Object lock = DelegateBase.activeDelegatesLock;
            // Delegates are iterated under their shared lock so the set cannot change
            // mid-iteration.
            synchronized (lock) {
                DelegateSet delegates = DelegateBase.activeDelegates;
                DelegateIterator iterator = new DelegateIterator(delegates);
                while (iterator.hasNext()) {
                    DelegateBase delegate = (DelegateBase) ((WeakReference) iterator.next()).get();
                    // The weak references may already be cleared for destroyed delegates, so null
                    // entries are skipped.
                    if (delegate != null) {
                        ((DelegateCallbacks) delegate).applyNightMode(true, true);
                    }
                }
            }
        }
        
        // 2. Configure Dynamic Colors (Material 3) for every activity
        LifecycleConfig builder = new LifecycleConfig();
        builder.callback = new Dispatch(1, this);
        LifecycleConfig options = new LifecycleConfig(builder);
        int[] overlayAttributes = DynamicColors.a;
        // Registered once at startup, the callbacks apply to every activity created afterwards.
        registerActivityLifecycleCallbacks(new LifecycleCallbacks(options));
    }
}
