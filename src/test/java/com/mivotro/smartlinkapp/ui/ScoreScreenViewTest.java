/*
 * Checks that the score view draws nothing while hidden, draws the score from phase 2 and adds the
 * subtitle only from phase 3. It also checks that each frame fades, moves and slows every spark.
 * Each check draws once into a fresh RecordingCanvas and inspects the strings that reached
 * drawText, so lists never carry over between draws.
 */
package com.mivotro.smartlinkapp.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.util.ArrayList;
import java.util.List;

import unnamed.Spark;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ScoreScreenViewTest {
    /** Records the texts drawn. */
    private static final class RecordingCanvas extends Canvas {
        /**
         * Strings in the order they were drawn, duplicates kept.
         */
        final List<String> texts = new ArrayList<>();

        RecordingCanvas() {
            // The bitmap matches the 800x600 layout used below, so native graphics mode has real
            // pixels to draw into.
            super(Bitmap.createBitmap(800, 600, Bitmap.Config.ARGB_8888));
        }

        @Override
        public void drawText(String text, float x, float y, Paint paint) {
            texts.add(text);
            // Still draws for real, so recording does not change what the view renders.
            super.drawText(text, x, y, paint);
        }
    }

    private static List<String> drawn(ScoreScreenView view) {
        RecordingCanvas canvas = new RecordingCanvas();
        view.draw(canvas);
        return canvas.texts;
    }

    @Test
    public void showsTheScoreAndOnlyLaterPhasesTheMessage() {
        ScoreScreenView view = new ScoreScreenView(RuntimeEnvironment.getApplication());
        // Without a layout the view has zero size.
        view.layout(0, 0, 800, 600);
        view.score = 87;
        view.subtitle = "Great singing!";

        assertEquals("it starts hidden and draws nothing", View.GONE, view.getVisibility());
        // draw is called directly, so no parent skips a GONE view; the empty list shows the view
        // itself draws nothing while hidden.
        assertTrue(drawn(view).isEmpty());

        view.setVisibility(View.VISIBLE);
        // Phases are set by hand, so no animation runs in between.
        view.phase = 2;
        List<String> counting = drawn(view);
        assertTrue(counting.contains("87"));
        assertFalse(counting.contains("Great singing!"));

        view.phase = 3;
        assertTrue(drawn(view).contains("Great singing!"));
        view.phase = 4;
        assertTrue(drawn(view).contains("Great singing!"));
    }

    @Test
    public void sparksFadeOutFrameByFrame() {
        ScoreScreenView view = new ScoreScreenView(RuntimeEnvironment.getApplication());
        view.layout(0, 0, 800, 600);
        view.setVisibility(View.VISIBLE);
        Spark spark = new Spark();
        spark.alpha = 6;
        spark.size = 20;
        spark.speedX = 10;
        view.sparks.add(spark);

        // One frame: alpha 6 drops to 2 (4 per frame), x moves from 0 by the old speed to 10, then
        // speedX is scaled 10 × 0.98 = 9.8.
        drawn(view);
        assertEquals(2, spark.alpha);
        assertEquals(10f, spark.x, 0.01f);
        assertEquals(9.8f, spark.speedX, 0.01f);
        // A second frame would take alpha from 2 to -2; the assertion expects it held at 0.
        drawn(view);
        assertEquals("alpha never goes below zero", 0, spark.alpha);
    }
}
