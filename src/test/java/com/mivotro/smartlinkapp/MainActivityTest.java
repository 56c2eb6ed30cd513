/*
 * Starts MainActivity through Robolectric and checks the initial night mode and tab. It checks
 * that each navigation item swaps in its fragment and that the choice is remembered across
 * recreation, and that landscape uses the rail instead of the bottom bar. close tears down the
 * activity and the database singleton after each test.
 */
package com.mivotro.smartlinkapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.res.Configuration;
import android.os.Looper;

import androidx.appcompat.app.AppCompatDelegate;
import androidx.fragment.app.Fragment;

import com.google.android.material.navigation.NavigationBarView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import unnamed.LyricFragment;
import unnamed.QueueFragment;
import unnamed.RemoteControlFragment;
import unnamed.SettingsFragment;
import unnamed.SongListFragment;
import unnamed.SoundboardFragment;

/** The app's start and its tab navigation, as the manifest starts MainActivity. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    private ActivityController<MainActivity> controller;

    @After
    public void close() {
        // controller is still null if start failed before setup, in which case there is nothing to
        // tear down.
        if (controller != null) {
            controller.pause().stop().destroy();
        }
        if (AppDatabase.instance != null) {
            AppDatabase.instance.close();
            // Dropping the singleton lets the next test open a new database.
            AppDatabase.instance = null;
        }
    }

    private MainActivity start() throws Exception {
        // This must come before the activity is built, so that its view models are made with this
        // test's Application.
        TestApp.fresh();
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        // setup drives the lifecycle to resumed; idling then runs the work the activity posted to
        // the main looper.
        shadowOf(Looper.getMainLooper()).idle();
        return controller.get();
    }

    private static Fragment shown(MainActivity activity) {
        return activity.getSupportFragmentManager().findFragmentById(R.id.fragment_container);
    }

    @Test
    public void startsDarkOnTheRemoteTabWithSixTabs() throws Exception {
        MainActivity activity = start();

        NavigationBarView bar = activity.findViewById(R.id.bottom_navigation);
        assertEquals(6, bar.getMenu().size());
        assertEquals(R.id.nav_remote, bar.getSelectedItemId());
        assertTrue(shown(activity) instanceof RemoteControlFragment);
        // Night mode is the default when the app starts, and the activity's resource configuration
        // follows it.
        assertEquals(AppCompatDelegate.MODE_NIGHT_YES, AppCompatDelegate.getDefaultNightMode());
        assertEquals(Configuration.UI_MODE_NIGHT_YES,
                activity.getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK);
    }

    @Test
    public void eachTabShowsItsScreenAndTheChoiceSurvivesRecreation() throws Exception {
        MainActivity activity = start();
        NavigationBarView bar = activity.findViewById(R.id.bottom_navigation);
        // tabs and screens are parallel arrays; ending on nav_remote returns to the starting tab,
        // and selectedItemId must follow every click.
        int[] tabs = {R.id.nav_sounds, R.id.nav_song_list, R.id.nav_queue, R.id.nav_lyric, R.id.nav_settings, R.id.nav_remote};
        Class<?>[] screens = {SoundboardFragment.class, SongListFragment.class, QueueFragment.class,
                LyricFragment.class, SettingsFragment.class, RemoteControlFragment.class};
        for (int i = 0; i < tabs.length; i++) {
            bar.findViewById(tabs[i]).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals(screens[i], shown(activity).getClass());
            assertEquals(tabs[i], activity.selectedItemId);
        }

        bar.findViewById(R.id.nav_queue).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // After recreate, controller.get returns the new instance, so the assertions below check
        // what the recreated activity restored.
        controller.recreate();
        shadowOf(Looper.getMainLooper()).idle();
        MainActivity recreated = controller.get();
        assertEquals(R.id.nav_queue, ((NavigationBarView) recreated.findViewById(R.id.bottom_navigation)).getSelectedItemId());
        assertTrue(shown(recreated) instanceof QueueFragment);
    }

    @Test
    @Config(qualifiers = "land")
    public void landscapeNavigatesWithTheRail() throws Exception {
        MainActivity activity = start();

        assertNull(activity.findViewById(R.id.bottom_navigation));
        NavigationBarView rail = activity.findViewById(R.id.navigation_rail);
        assertEquals(6, rail.getMenu().size());
        // The rail holds the same six items and drives the same fragment switch.
        rail.findViewById(R.id.nav_lyric).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(shown(activity) instanceof LyricFragment);
    }
}
