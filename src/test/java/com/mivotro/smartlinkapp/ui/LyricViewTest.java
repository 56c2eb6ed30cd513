/*
 * Drives LyricView directly, without an activity: each test lays it out at 1000×600 and gives it
 * lines built from fixed-length syllables. It then sets the states, tick or alignment and draws.
 * Results are read from real pixels, from a canvas that records text positions and clip edges, and
 * from the view's public layout fields.
 */
package com.mivotro.smartlinkapp.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

import unnamed.LyricLine;
import unnamed.Syllable;

/** The lyric view as the lyric screen drives it: lines, their states and the host's tick. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class LyricViewTest {
    private static final int WIDTH = 1000;
    private static final int HEIGHT = 600;

    /** Records where each text is drawn and the right edge of the last clip. */
    private static final class RecordingCanvas extends Canvas {
        final List<String> texts = new ArrayList<>();
        final List<Float> xs = new ArrayList<>();
        /**
         * If this is still NaN after a draw, clipRect with float edges was never called.
         */
        float clipRight = Float.NaN;

        RecordingCanvas() {
            super(Bitmap.createBitmap(WIDTH, HEIGHT, Bitmap.Config.ARGB_8888));
        }

        @Override
        public void drawText(String text, float x, float y, Paint paint) {
            texts.add(text);
            xs.add(x);
            // Each override still draws, so the recording canvas renders like a normal one.
            super.drawText(text, x, y, paint);
        }

        @Override
        public boolean clipRect(float left, float top, float right, float bottom) {
            clipRight = right;
            return super.clipRect(left, top, right, bottom);
        }
    }

    private static LyricLine line(long start, String... texts) {
        LyricLine line = new LyricLine();
        for (String text : texts) {
            Syllable syllable = new Syllable();
            syllable.text = text;
            // Syllables are 480 ticks long and back to back: line(0, "Hel", "lo ", "world") spans
            // 0–480, 480–960 and 960–1440.
            syllable.startTime = start;
            syllable.endTime = start + 480;
            start += 480;
            line.syllables.add(syllable);
        }
        return line;
    }

    private static LyricView laidOut() {
        LyricView view = new LyricView(RuntimeEnvironment.getApplication());
        view.measure(View.MeasureSpec.makeMeasureSpec(WIDTH, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(HEIGHT, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, WIDTH, HEIGHT);
        return view;
    }

    private static boolean isHighlight(int pixel) {
        // A loose band for strong blue, so that anti-aliased edge pixels of the highlighted text
        // still count.
        return Color.blue(pixel) > 200 && Color.red(pixel) < 60 && Color.green(pixel) < 60;
    }

    private static boolean isWhite(int pixel) {
        return Color.red(pixel) > 230 && Color.green(pixel) > 230 && Color.blue(pixel) > 230;
    }

    @Test
    public void highlightsTheSyllablesSungSoFar() throws Exception {
        LyricView view = laidOut();
        LyricLine sung = line(0, "Hel", "lo ", "world");
        // next begins where the sung line ends, at 1440.
        LyricLine next = line(1440, "Next ", "line");
        view.setLines(sung, next);
        // The first line is playing and the second has not started.
        view.setStates(1, 0);
        // At 960 the first two syllables have ended and world is only starting, so none of it
        // counts as sung.
        view.setPlaybackTick(960);

        Bitmap bitmap = Bitmap.createBitmap(WIDTH, HEIGHT, Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        // The PNG is written under target/screenshots and plays no part in the checks.
        File shot = new File("target/screenshots/lyric_view.png");
        shot.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(shot)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }

        // "Hel" and "lo " are sung by tick 960, "world" is not.
        float start = (WIDTH - (sung.syllables.get(0).width + sung.syllables.get(1).width + sung.syllables.get(2).width)) / 2f;
        float boundary = start + sung.syllables.get(0).width + sung.syllables.get(1).width;
        int highlightLeft = 0;
        int highlightRight = 0;
        int whiteRight = 0;
        for (int x = 0; x < WIDTH; x++) {
            for (int y = 0; y < HEIGHT; y++) {
                int pixel = bitmap.getPixel(x, y);
                if (isHighlight(pixel)) {
                    if (x < boundary) highlightLeft++; else highlightRight++;
                } else if (isWhite(pixel) && x > boundary + 5) {
                    whiteRight++;
                }
            }
        }
        assertTrue("sung syllables are drawn in the highlight colour", highlightLeft > 100);
        // Highlight pixels are counted from boundary with no margin, so the highlight must not
        // cross it at all.
        assertEquals("nothing past the tick is highlighted", 0, highlightRight);
        assertTrue("the rest stays white", whiteRight > 100);
    }

    @Test
    public void progressFollowsTheLineState() {
        LyricView view = laidOut();
        LyricLine row = line(1000, "one", "two");
        view.setLines(row);
        // Widths are read right after setLines, before any draw, so they must already be measured
        // at that point.
        float start = (WIDTH - row.syllables.get(0).width - row.syllables.get(1).width) / 2f;

        // Playing: a quarter of the way through the first syllable.
        view.setStates(1);
        // one runs 1000–1480; 1120 is 120 of its 480 ticks, or 0.25, so the clip ends a quarter of
        // its width past start.
        view.setPlaybackTick(1120);
        RecordingCanvas playing = new RecordingCanvas();
        view.draw(playing);
        assertEquals(start + row.syllables.get(0).width * 0.25f, playing.clipRight, 0.5f);

        // Finished: the whole line, whatever the tick.
        view.setStates(2);
        RecordingCanvas finished = new RecordingCanvas();
        view.draw(finished);
        assertEquals(start + row.syllables.get(0).width + row.syllables.get(1).width, finished.clipRight, 0.5f);

        // Not started: no highlight pass at all.
        view.setStates(0);
        RecordingCanvas waiting = new RecordingCanvas();
        view.draw(waiting);
        assertTrue(Float.isNaN(waiting.clipRight));
    }

    @Test
    public void wrapsWholeSyllablesIntoRowsThatFit() {
        LyricView view = laidOut();
        // Equal ten-letter syllables all have the same width, so the expected row count is simple
        // arithmetic.
        LyricLine row = line(0, "aaaaaaaaaa", "bbbbbbbbbb", "cccccccccc", "dddddddddd");
        view.setLines(row);
        float each = row.syllables.get(0).width;
        float available = WIDTH - view.sidePadding * 2;
        // Wrapping happens while drawing, so wrappedLines is read only after draw.
        view.draw(new RecordingCanvas());

        // Whole syllables per row, at least one: with, for example, 900 px available and 250 px
        // per syllable, perRow is 3 and four syllables make 2 rows.
        int perRow = Math.max(1, (int) (available / each));
        int rows = (row.syllables.size() + perRow - 1) / perRow;
        assertEquals(rows, view.wrappedLines.get(0).size());
        assertEquals(perRow, view.wrappedLines.get(0).get(0).words.size());
        assertTrue(view.wrappedLines.get(0).get(0).width <= available);
    }

    @Test
    public void aSyllableWiderThanTheViewStillGetsARow() {
        LyricView view = laidOut();
        StringBuilder wide = new StringBuilder();
        for (int i = 0; i < 200; i++) wide.append('W');
        // 200 W's are wider than the 1000 px view; that syllable still gets a row of its own, and
        // x goes to the next row.
        LyricLine row = line(0, wide.toString(), "x");
        view.setLines(row);
        view.draw(new RecordingCanvas());

        assertEquals(2, view.wrappedLines.get(0).size());
        assertEquals(1, view.wrappedLines.get(0).get(0).words.size());
    }

    /**
     * Returns the x of the first drawing of text; if the text was never drawn, indexOf gives -1
     * and get throws.
     */
    private static float firstX(RecordingCanvas canvas, String text) {
        return canvas.xs.get(canvas.texts.indexOf(text));
    }

    @Test
    public void placesRowsByTheAlignmentSetting() {
        LyricView view = laidOut();
        LyricLine left = line(0, "left");
        LyricLine right = line(480, "right");
        view.setLines(left, right);
        float leftWidth = left.syllables.get(0).width;
        float rightWidth = right.syllables.get(0).width;

        // Alignment 0 centres each row in the full width, without regard to padding.
        view.alignment = 0;
        RecordingCanvas centred = new RecordingCanvas();
        view.draw(centred);
        assertEquals((WIDTH - leftWidth) / 2f, firstX(centred, "left"), 0.5f);
        assertEquals((WIDTH - rightWidth) / 2f, firstX(centred, "right"), 0.5f);

        // Alignment 1 puts the first line against the left padding and right-aligns the second
        // inside the right padding.
        view.alignment = 1;
        RecordingCanvas sides = new RecordingCanvas();
        view.draw(sides);
        assertEquals(view.sidePadding, firstX(sides, "left"), 0.5f);
        assertEquals(WIDTH - rightWidth - view.sidePadding, firstX(sides, "right"), 0.5f);

        // Alignment 2 moves rows alignOffset away from the centre, the first line leftwards and
        // the second rightwards, while Math.max and Math.min keep them inside the padding.
        view.alignment = 2;
        RecordingCanvas split = new RecordingCanvas();
        view.draw(split);
        assertEquals(Math.max(view.sidePadding, (WIDTH - leftWidth) / 2f - view.alignOffset), firstX(split, "left"), 0.5f);
        assertEquals(Math.min(WIDTH - rightWidth - view.sidePadding, (WIDTH - rightWidth) / 2f + view.alignOffset),
                firstX(split, "right"), 0.5f);
    }

    @Test
    public void speakerTagsPickTheLineColour() {
        LyricView view = laidOut();
        LyricLine woman = line(0, "a");
        woman.speaker = "@w";
        LyricLine choir = line(0, "b");
        choir.speaker = "@c";
        LyricLine man = line(0, "c");
        man.speaker = "@m";
        LyricLine untagged = line(0, "d");
        // Colours are checked without drawing, so setLines itself assigns them from each line's
        // speaker tag.
        view.setLines(woman, choir, man, untagged);

        assertEquals(LyricView.COLOR_RED, woman.color);
        assertEquals(LyricView.COLOR_GREEN, choir.color);
        assertEquals(LyricView.COLOR_SKY, man.color);
        // An untagged line takes the view's highlight colour, and the speaker tags do not switch
        // on random colouring.
        assertEquals(view.highlightColor, untagged.color);
        assertFalse(view.randomColor);
    }
}
