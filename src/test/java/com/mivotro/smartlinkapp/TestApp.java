/*
 * Clears a private static field of the Lifecycle view-model factory by reflection, so that it no
 * longer holds an earlier test's factory.
 */
package com.mivotro.smartlinkapp;

import androidx.lifecycle.ViewModelProvider;

import java.lang.reflect.Field;

/**
 * Test helper. Lifecycle keeps the first Application it meets in a static factory, which would
 * hand an earlier test's Application (its preferences and database files) to the view models of
 * later tests; each test that starts an activity begins by dropping it.
 */
public final class TestApp {
    private TestApp() {
    }

    public static void fresh() throws Exception {
        Field instance = ViewModelProvider.AndroidViewModelFactory.class.getDeclaredField("sInstance");
        instance.setAccessible(true);
        // If the field is renamed, getDeclaredField throws NoSuchFieldException and every test
        // that calls fresh fails.
        instance.set(null, null);
    }
}
