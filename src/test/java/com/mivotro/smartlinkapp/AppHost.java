/*
 * Starts the app once in Robolectric with native graphics, optionally seeds the last host, and
 * launches an activity. It then lets the main looper run for a wall-clock period and renders the
 * decor view to a PNG. Every setting comes from a system property that has a default.
 */
package com.mivotro.smartlinkapp;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

/**
 * The host's part of a start, here in Robolectric: Android starts the application, then the
 * launcher activity (or the one named by -Dapp.activity, e.g. .TungTungTungSahur). With
 * -Dapp.connect=HOST[:PORT] the host is saved as the last one connected to, as if the user had
 * connected to it before, so the app connects to it on start. After -Dapp.wait seconds (default 3)
 * the screen is saved as a PNG to -Dapp.screenshot (default target/screen.png) and its path is
 * printed. Not a test: run it with {@code mvn -q test -Dtest=AppHost [-Dapp.connect=...]}.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppHost {
    @Test
    public void start() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        String connect = System.getProperty("app.connect", "");
        if (!connect.isEmpty()) {
            // commit writes synchronously, so the host is in the preferences before the activity
            // is created.
            app.getSharedPreferences("mivotro_prefs", 0).edit().putString("last_host", connect).commit();
        }
        String name = System.getProperty("app.activity", "");
        // A name starting with a dot is taken relative to the app's package, so .X becomes the
        // package name followed by .X.
        ComponentName component = name.isEmpty()
                ? app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()).getComponent()
                : new ComponentName(app, name.startsWith(".") ? app.getPackageName() + name : name);
        // A class that is not an Activity makes asSubclass throw ClassCastException.
        Class<? extends Activity> type = Class.forName(component.getClassName()).asSubclass(Activity.class);
        Activity activity = Robolectric.buildActivity(type, new Intent().setComponent(component)).setup().get();

        // Seconds may be fractional: app.wait=1.5 gives 1500 ms of running time.
        long end = System.currentTimeMillis() + (long) (Double.parseDouble(System.getProperty("app.wait", "3")) * 1000);
        while (System.currentTimeMillis() < end) {
            // Idling the main looper every 50 ms runs its queued messages, so work posted from
            // other threads is handled during the wait.
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        // One last idle, so that nothing posted during the final sleep is left unrun.
        shadowOf(Looper.getMainLooper()).idle();

        View screen = activity.getWindow().getDecorView();
        // The bitmap takes the decor view's laid-out size.
        Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(bitmap));
        File file = new File(System.getProperty("app.screenshot", "target/screen.png")).getAbsoluteFile();
        // getAbsoluteFile ensures the file has a parent directory, and mkdirs creates that
        // directory if it is missing.
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screen saved to " + file);
    }
}
