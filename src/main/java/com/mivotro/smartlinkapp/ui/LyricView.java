package com.mivotro.smartlinkapp.ui;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.view.View;

import java.util.ArrayList;

import unnamed.LyricConstants;
import unnamed.DisplayUtils;
import unnamed.LyricLine;
import unnamed.LyricSegment;
import unnamed.Syllable;

public class LyricView extends View {

    /**
     * Matching ignores case, so "GO" counts as "go"; any other text gets amber. A null text keeps
     * the last colour, but drawLine then skips the countdown.
     */
    public void setCountdownText(String text) {
        countdownText = text;
        if (countdownText != null) {
            String lower = countdownText.toLowerCase();
            if (lower.equals("4")) countdownColor = Color.RED;
            else if (lower.equals("3")) countdownColor = Color.parseColor("#FF9800"); // orange
            else if (lower.equals("2")) countdownColor = Color.YELLOW;
            else if (lower.equals("1")) countdownColor = Color.BLUE;
            else if (lower.equals("go")) countdownColor = Color.GREEN;
            else countdownColor = Color.parseColor("#FFC107");
        }
        invalidate();
    }

    public String countdownText = null;
    public int countdownColor = Color.parseColor("#FFC107");
    // 0 = center, 1 = sides, 2 = split
    public int alignment = 0;
    // semantic colors for tags

    public static final int COLOR_BLUE = Color.parseColor("#0000FF"); // blue
    public static final int COLOR_SKY = Color.parseColor("#42A5F5"); // sky (light blue)
    public static final int COLOR_RED = Color.parseColor("#EF5350"); // red (light)
    public static final int COLOR_GREEN = Color.parseColor("#66BB6A"); // green (light)

    static {
        Color.parseColor("#FF9800");
    }

    // Data — up to 4 lines; odd lines are aligned from the right
    public final LyricLine[] lines = new LyricLine[4];
    public final int[] states = new int[4];

    // Reusable storage for wrapped lines (avoids re-allocation per frame)
    public final ArrayList<ArrayList<LyricSegment>> wrappedLines = new ArrayList<>();
    public float lastWrapWidth = -1f;

    // Cache references for detecting changes to avoid recalculating wrap every frame
    public final LyricLine[] previousLines = new LyricLine[4];
    public double playbackTick = 0;

    // Shadow control (read from prefs at apply time)
    public boolean shadowEnabled = true;

    public float textSize;
    public float groupGap;
    public float bottomMargin;
    public float sidePadding;
    public float alignOffset;

    // Random color stuff
    public boolean randomColor = false;
    public final int defaultColor = COLOR_BLUE;
    public int highlightColor = defaultColor;

    // Paints
    public final Paint fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final Paint strokePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final Paint progressStrokePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public float outlineWidth;
    public final Paint countdownPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final Paint outlinePaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public StaticLayout textLayout;
    public StaticLayout outlineLayout;
    public String lastText;
    public int lastWidthPx;
    public float lastTextSize;

    public final TextPaint textPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
    public final TextPaint outlineTextPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);

    // Text rendered under the two lines rows
    public String text = null;

    public LyricView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initPaints();
    }

    public LyricView(Context context) {
        super(context);
        initPaints();
    }

    public final void initPaints() {
        outlineWidth = DisplayUtils.dpToPx(getContext(), 6f);

        // Main stroke
        strokePaint.setAntiAlias(true);
        strokePaint.setSubpixelText(true);
        strokePaint.setLinearText(true);
        strokePaint.setHinting(Paint.HINTING_OFF);
        strokePaint.setStyle(Paint.Style.STROKE);
        strokePaint.setStrokeWidth(outlineWidth);
        strokePaint.setStrokeJoin(Paint.Join.ROUND);

        // Progress stroke
        progressStrokePaint.setAntiAlias(true);
        progressStrokePaint.setSubpixelText(true);
        progressStrokePaint.setLinearText(true);
        progressStrokePaint.setHinting(Paint.HINTING_OFF);
        progressStrokePaint.setStyle(Paint.Style.STROKE);
        progressStrokePaint.setStrokeWidth(outlineWidth);
        progressStrokePaint.setStrokeJoin(Paint.Join.ROUND);
        progressStrokePaint.setColor(Color.WHITE);

        // Fill
        fillPaint.setAntiAlias(true);
        fillPaint.setSubpixelText(true);
        fillPaint.setLinearText(true);
        fillPaint.setHinting(Paint.HINTING_OFF);
        fillPaint.setStyle(Paint.Style.FILL);

        // Countdown
        countdownPaint.setAntiAlias(true);
        countdownPaint.setSubpixelText(true);
        countdownPaint.setHinting(Paint.HINTING_OFF);
        countdownPaint.setColor(Color.parseColor("#FFC107"));
        countdownPaint.setStyle(Paint.Style.FILL);
        countdownPaint.setTypeface(Typeface.DEFAULT_BOLD);

        // Countdown outline
        outlinePaint.setAntiAlias(true);
        outlinePaint.setSubpixelText(true);
        outlinePaint.setHinting(Paint.HINTING_OFF);
        outlinePaint.setColor(Color.BLACK);
        outlinePaint.setStyle(Paint.Style.STROKE);
        outlinePaint.setStrokeJoin(Paint.Join.ROUND);
        outlinePaint.setTypeface(Typeface.DEFAULT_BOLD);

        // Text paints (reuse across frames)
        textPaint.setAntiAlias(true);
        textPaint.setSubpixelText(true);
        textPaint.setHinting(Paint.HINTING_OFF);
        textPaint.setColor(Color.WHITE);
        textPaint.setStyle(Paint.Style.FILL);
        textPaint.setTypeface(Typeface.DEFAULT_BOLD);
        textPaint.setTextAlign(Paint.Align.LEFT); // StaticLayout draw

        outlineTextPaint.setAntiAlias(true);
        outlineTextPaint.setSubpixelText(true);
        outlineTextPaint.setHinting(Paint.HINTING_OFF);
        outlineTextPaint.setColor(Color.BLACK);
        outlineTextPaint.setStyle(Paint.Style.STROKE);
        outlineTextPaint.setStrokeJoin(Paint.Join.ROUND);
        outlineTextPaint.setTypeface(Typeface.DEFAULT_BOLD);
        outlineTextPaint.setTextAlign(Paint.Align.LEFT); // must match textPaint for proper alignment

        // Apply dynamic sizes (depends on orientation)
        updateTextSizes();

        // Apply stored settings (random color, outline thickness, shadow)
        loadSettings();
    }

    /** Refresh cached widths for a line's segments. Call when data or text size changes. */
    public final void measureLine(LyricLine line) {
        if (line == null) return;
        // Widths come from fillPaint, and wrapping and progress rely on them. Re-measure after any
        // text size or typeface change.
        for (Syllable s : line.syllables) {
            s.width = fillPaint.measureText(s.text);
        }
    }

    /** Load settings from prefs and apply to paints/views. */
    public final void loadSettings() {

        // The overlay layout cache key does not include stroke width or shadow, so nulling it
        // makes onDraw rebuild both layouts.
        textLayout = null;
        Context ctx = getContext();
        highlightColor = LyricConstants.prefs(ctx).getInt(
                "lyric_highlight_color",
                LyricConstants.DEFAULT_HIGHLIGHT_COLOR
        );

        // random color
        SharedPreferences prefs = ctx.getSharedPreferences("lyric_settings", Context.MODE_PRIVATE);
        randomColor = prefs.getBoolean("lyric_use_random_color", false);

        updateTextSizes();

        // outline thickness
        float dp = prefs.getFloat("lyric_outline_thickness", 6f); // default fallback if key not present
        outlineWidth = DisplayUtils.dpToPx(ctx, dp);

        // shadow toggle
        shadowEnabled = LyricConstants.isShadowEnabled(ctx);

        // Apply paint properties
        strokePaint.setStrokeWidth(outlineWidth);
        progressStrokePaint.setStrokeWidth(outlineWidth);
        // updateTextSizes applied the previous outlineWidth here; this applies the value just
        // read.
        outlinePaint.setStrokeWidth(outlineWidth);
        // The overlay outline stays 3 dp whatever the thickness setting.
        outlineTextPaint.setStrokeWidth(DisplayUtils.dpToPx(ctx, 3f));

        Typeface th = Typeface.DEFAULT_BOLD;
        strokePaint.setTypeface(th);
        progressStrokePaint.setTypeface(th);
        fillPaint.setTypeface(th);

        if (shadowEnabled) {
            float shadowRadius = DisplayUtils.dpToPx(ctx, 4f);
            float d = DisplayUtils.dpToPx(ctx, 2f);
            strokePaint.setShadowLayer(shadowRadius, d, d, Color.BLACK);
            outlinePaint.setShadowLayer(shadowRadius, d, d, Color.BLACK);
            outlineTextPaint.setShadowLayer(shadowRadius, d, d, Color.BLACK);
        } else {
            strokePaint.clearShadowLayer();
            outlinePaint.clearShadowLayer();
            outlineTextPaint.clearShadowLayer();
        }

        // alignment mode
        this.alignment = prefs.getInt("lyric_alignment", 0); // 0=center,1=sides,2=split

        invalidate();
    }

    public final void updateTextSizes() {

        Context ctx = getContext();

        // font sizes (portrait/landscape)
        boolean isLandscape = getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
        float dp = isLandscape ? LyricConstants.prefs(ctx).getFloat("lyric_font_size_landscape", 64f) : LyricConstants.prefs(ctx).getFloat("lyric_font_size_portrait", 42f);
        this.textSize = DisplayUtils.spToPx(ctx, dp);

        // gaps and margins
        this.groupGap = DisplayUtils.dpToPx(getContext(), (isLandscape ? 12f : 8f));
        this.bottomMargin = DisplayUtils.dpToPx(getContext(), (isLandscape ? 45f : 40f));
        this.sidePadding = DisplayUtils.dpToPx(getContext(), 40f);
        // getWidth() is 0 before the first layout; onSizeChanged sets this again once the size is
        // known.
        this.alignOffset = getWidth() * 0.1f;

        // Apply to main paints
        fillPaint.setTextSize(this.textSize);
        strokePaint.setTextSize(this.textSize);
        progressStrokePaint.setTextSize(this.textSize);

        // Countdown paints
        countdownPaint.setTextSize(this.textSize * 1.0f);
        outlinePaint.setTextSize(this.textSize * 1.0f);
        outlinePaint.setStrokeWidth(outlineWidth);

        // Text/overlay paints (reduce size)
        textPaint.setTextSize(this.textSize * 0.45f);
        outlineTextPaint.setTextSize(this.textSize * 0.45f);
        outlineTextPaint.setStrokeWidth(DisplayUtils.dpToPx(getContext(), 3f));

        // Invalidate caches that depend on measurements/sizes
        for (int i = 0; i < previousLines.length; i++) previousLines[i] = null; // wrap cache
        // re-measure the four visible lines
        for (LyricLine line : lines) measureLine(line);

        invalidate();
    }

    @Override
    public final void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        updateTextSizes();
    }

    @Override
    public final void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // The split-mode offset is 10% of the view width.
        alignOffset = w * 0.1f;
    }

    /** Provide up to 4 rows; missing rows are cleared. */
    public void setLines(LyricLine... rows) {
        for (int i = 0; i < lines.length; i++) {
            // Rows past the fourth are ignored; a null array clears all four.
            if (rows != null && i < rows.length) lines[i] = rows[i];
            else lines[i] = null;
        }

        // Apply semantic colors first (based on tags)
        for (LyricLine ln : lines) {

            // measure widths before assigning colors
            measureLine(ln);

            if (ln == null) continue;

            String t = ln.speaker;
            // Tags override the base colour; in random mode the base is the fixed blue.
            int c = randomColor ? defaultColor : highlightColor;
            if (t != null) {
                switch (t) {
                    case "@w" -> c = COLOR_RED;
                    case "@c" -> c = COLOR_GREEN;
                    case "@m" -> c = COLOR_SKY;
                    default -> { }
                }
            }
            // The colour is stored on the LyricLine itself, so every holder of that instance sees
            // it.
            ln.color = c;
        }

        // Invalidate render caches when lines change
        for (int i = 0; i < previousLines.length; i++) previousLines[i] = null;
        invalidate();
    }


    /** Provide states for each line; default = 0 if not provided. */
    public void setStates(int... tStates) {
        for (int i = 0; i < states.length; i++) {
            if (tStates != null && i < tStates.length) states[i] = tStates[i];
            else states[i] = 0;
        }
        invalidate();
    }

    /** Set shared playback tick for all lines. */
    public void setPlaybackTick(double tick) {
        // An exact repeat of the tick skips the redraw.
        if (tick == this.playbackTick) return; // nothing to do
        this.playbackTick = tick;
        invalidate();
    }

    // Helper: draw a single wrapped segment at specified Y
    public final void drawLine(Canvas canvas, int lineIndex, LyricSegment seg, float y, float w, boolean fromRight, boolean isFirstInGroup) {
        LyricLine ll = lines[lineIndex];
        if (ll == null) return;
        int s = states[lineIndex];
        double t;
        // state 1 = playing, 2 = finished, anything else = not started
        if (s == 1) t = playbackTick;
        else if (s == 2) t = Double.POSITIVE_INFINITY;
        else t = Double.NEGATIVE_INFINITY;

        float startX;

        // determine alignment position for the line
        if (alignment == 1) {
            // sides: odd lines at the right edge, even lines at the left edge
            if (fromRight) startX = w - seg.width - sidePadding;
            else startX = sidePadding;
        } else if (alignment == 2) {
            // Split mode: first group pulled left, second group pulled right
            float effectiveW = w - seg.width;
            // The split position is centred, shifted by alignOffset and kept inside the side
            // padding. Example: w 1000, segment 400, offset 100 and padding 40 put the right row
            // at 400 and the left row at 200.
            float mid = effectiveW / 2f;                 // midpoint between left and right edges
            if (fromRight) {
                // right alignment (but slightly pulled left)
                startX = Math.min(effectiveW - sidePadding, mid + alignOffset * 1f);
            } else {
                // left alignment (but slightly pulled right)
                startX = Math.max(sidePadding, mid - alignOffset * 1f);
            }
        } else {
            // center
            startX = (w - seg.width) / 2f;
        }

        // === COUNTDOWN on top first line only ===
        if (lineIndex == 0 && isFirstInGroup && countdownText != null) {
            // Draw the countdown above ll (closer to the lyric line)
            countdownPaint.setColor(countdownColor);

            float cdGap = DisplayUtils.dpToPx(getContext(), 8);   // spacing between countdown and line text
            // The countdown baseline sits 1.1 text sizes plus 8 dp above the topmost segment's
            // baseline, and uses that segment's start x.
            float cdY = y - (textSize * 1.1f) - cdGap;  // shift high above first line

            // The outline is drawn before the fill so the fill stays visible.
            canvas.drawText(countdownText, startX, cdY, outlinePaint); // black stroke
            canvas.drawText(countdownText, startX, cdY, countdownPaint); // colored fill
        }

        ArrayList<Syllable> words = seg.words;
        if (words.isEmpty()) return;

        // Start drawing base-coloring with White for words
        float lineStartX = startX;

        // Base pass: the black strokes of all words go down before the white fills so the fills
        // sit on top. Colours are set per word because fillPaint is shared with the progress pass.
        for (Syllable word : words) {
            strokePaint.setColor(Color.BLACK);
            canvas.drawText(word.text, startX, y, strokePaint);
            startX += word.width;
        }
        startX = lineStartX;
        for (Syllable word : words) {
            fillPaint.setColor(Color.WHITE);
            canvas.drawText(word.text, startX, y, fillPaint);
            startX += word.width;
        }

        // End draw white-coloring for base

        // Calculate progress coloring width for the segment
        float progressWidth = 0f;
        for (Syllable word : words) {
            long wordStartTick = word.startTime;
            long wordEndTick = word.endTime;

            // Words are walked in order. Finished words add their full width and the walk stops at
            // the first word not yet reached or at the one being sung. Example: width 100, start
            // 1000, end 1400, tick 1100 adds 25 px.
            if (t <= wordStartTick) {
                break;
            } else if (t >= wordEndTick) {
                progressWidth += word.width;
            } else {
                double wordProgressRatio = (t - wordStartTick) / Math.max(1.0, wordEndTick - wordStartTick);
                progressWidth += (float) (Math.max(0.0, Math.min(1.0, wordProgressRatio)) * word.width);
                break;
            }
        }

        // Overdraw the progressed part with a white stroke and the line color
        if (progressWidth > 0) {
            canvas.save();
            // Clip to the progressed width, padded to the left by the outline
            canvas.clipRect(lineStartX - (outlineWidth * 2), y - (textSize * 2), lineStartX + progressWidth, y + textSize * 1.5f);

            // The whole segment is redrawn from its saved start; only the clip limits how much
            // shows in the line colour.
            float strokeX = lineStartX;
            for (Syllable word : words) {

                // Draw the stroke over the given section for "filling" over the black stroke
                canvas.drawText(word.text, strokeX, y, progressStrokePaint);
                strokeX += word.width;
            }
            for (Syllable word : words) {
                fillPaint.setColor(ll.color);
                canvas.drawText(word.text, lineStartX, y, fillPaint);
                lineStartX += word.width;
            }
            canvas.restore();
        }
    }

    @Override
    public final void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int cw = getWidth();

        // Draw text under the two lines of lyrics
        if (text != null && !text.isEmpty()) {
            float leftX = sidePadding;
            // Views narrower than both paddings skip the overlay entirely.
            int layoutWidth = Math.max(0, (int) (cw - (sidePadding * 2)));

            if (layoutWidth > 0) {

                // StaticLayout centres each line itself via ALIGN_CENTER, so both paints must stay
                // LEFT-aligned or the outline and fill drift apart.
                Paint.Align temp_align = Paint.Align.LEFT;
                textPaint.setTextAlign(temp_align);
                outlineTextPaint.setTextAlign(temp_align);
                // Rebuild layouts only when needed (text/size/width changed)
                if (textLayout == null || !text.equals(lastText) || lastWidthPx != layoutWidth || lastTextSize != textPaint.getTextSize()) {
                    // Reuse StaticLayout to avoid reflow cost each frame
                    textLayout = new StaticLayout(text, textPaint, layoutWidth, Layout.Alignment.ALIGN_CENTER, 1f, 0f, false);
                    outlineLayout = new StaticLayout(text, outlineTextPaint, layoutWidth, Layout.Alignment.ALIGN_CENTER, 1f, 0f, false);
                    lastText = text;
                    lastWidthPx = layoutWidth;
                    lastTextSize = textPaint.getTextSize();
                }

                StaticLayout layout = textLayout;
                StaticLayout outlineText = outlineLayout;

                boolean isLandscape = getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
                float textY = DisplayUtils.dpToPx(getContext(),(isLandscape ? 45F : 35F));

                canvas.save();
                canvas.translate(leftX, textY);

                // The outline is drawn first so the white fill covers its inner half.
                outlineText.draw(canvas);
                layout.draw(canvas);

                canvas.restore();
            }
        }

        float pixels = textSize * 1.3f;
        float leftW = cw - sidePadding * 2;

        boolean isLandscape = getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;

        // Determine which rows actually exist on screen
        boolean hasFourRows = (lines[2] != null || lines[3] != null);

        boolean rowChanged = false;

        // Check if lines changed
        for (int i = 0; i < 4; i++) {
            // Only references are compared, so editing a LyricLine in place does not rewrap.
            // Clearing previousLines forces a rewrap.
            if (lines[i] != previousLines[i]) {
                rowChanged = true;
                break;
            }
        }

        // Rewrap when the available width changed by more than 1px
        boolean widthChanged = false;

        // lastWrapWidth starts at -1, so the first frame always wraps.
        if (Math.abs(lastWrapWidth - leftW) > 1f) {
            widthChanged = true;
        }

        // Ensure structure exists
        if (rowChanged || widthChanged || wrappedLines.size() < 4) {

            wrappedLines.clear();

            for (int i = 0; i < 4; i++) {

                // Cache the current line
                previousLines[i] = lines[i];

                LyricLine src = lines[i];

                ArrayList<LyricSegment> rowSegs = new ArrayList<>();

                if (src != null && !src.syllables.isEmpty()) {

                    LyricSegment current = new LyricSegment();
                    float currentWidth = 0f;

                    for (Syllable syllable : src.syllables) {

                        // Greedy wrap by whole syllables. A syllable is never split, and the first
                        // one always goes in even if wider than leftW, so no segment is empty.
                        // Example: leftW 300 and widths 120, 120, 120 give [240] then [120].
                        if (!current.words.isEmpty() && currentWidth + syllable.width > leftW) {
                            current.width = currentWidth;
                            rowSegs.add(current);
                            current = new LyricSegment();
                            currentWidth = 0f;
                        }

                        current.words.add(syllable);
                        currentWidth += syllable.width;
                    }

                    if (!current.words.isEmpty()) {
                        current.width = currentWidth;
                        rowSegs.add(current);
                    }
                }

                wrappedLines.add(rowSegs);
            }

            lastWrapWidth = leftW;
        }

        if (hasFourRows) {
            float lineY;

            if (isLandscape) {
                // Anchor near the bottom on landscape
                lineY = getHeight() * 0.95f;
            }
            else {
                // Center align on portrait
                int lineCount = 0;

                for (ArrayList<LyricSegment> row : wrappedLines) {
                    lineCount += row.size();
                }

                // The gap term assumes four groups. Example: height 1000, 4 segments of 60 px, gap
                // 8 gives 264 total and a lowest baseline at 632.
                float totalHeight = groupGap * 3 + lineCount * pixels;

                lineY = (getHeight() + totalHeight) / 2f;
            }

            // Layout runs bottom-up. lineY is the baseline of the lowest segment, and each segment
            // moves up by pixels and each row by groupGap. i == 0 marks a row's topmost segment,
            // where the countdown attaches.
            for (int row = 3; row >= 0; row--) {

                ArrayList<LyricSegment> segments = wrappedLines.get(row);

                if (segments.isEmpty()) continue;

                for (int i = segments.size() - 1; i >= 0; i--) {
                    // Odd rows (1 and 3) are aligned from the right.
                    boolean fromRight = (row % 2 != 0);
                    drawLine(canvas, row, segments.get(i), lineY, cw, fromRight, i == 0);
                    lineY -= pixels; // move upward for the next line
                }
                lineY -= groupGap; // extra gap after this row group
            }
        }
        else {
            // Landscape
            if (isLandscape) {
                // Landscape two-row layout is anchored at the bottom margin instead of centred.
                float lineY = getHeight() - bottomMargin;

                // Right side
                ArrayList<LyricSegment> right = wrappedLines.get(1);
                for (int i = right.size() - 1; i >= 0; i--) {
                    drawLine(canvas, 1, right.get(i), lineY, cw, true, i == 0);
                    lineY -= pixels;
                }

                lineY -= groupGap;

                // Left side
                ArrayList<LyricSegment> left = wrappedLines.get(0);
                for (int i = left.size() - 1; i >= 0; i--) {
                    drawLine(canvas, 0, left.get(i), lineY, cw, false, i == 0);
                    lineY -= pixels;
                }
            }
            // Portrait
            else {
                int leftCount = wrappedLines.get(0).size();
                int rightCount = wrappedLines.get(1).size();

                // Two-row version. Example: 2 + 1 segments of 60 px plus gap 8 give 188, so with
                // height 1000 the baseline is 594.
                float totalHeight = (leftCount + rightCount) * pixels + groupGap;

                float lineY = (getHeight() + totalHeight) / 2f;

                // Draw right first (lower block)
                ArrayList<LyricSegment> right = wrappedLines.get(1);
                for (int i = right.size() - 1; i >= 0; i--) {
                    drawLine(canvas, 1, right.get(i), lineY, cw, true, i == 0);
                    lineY -= pixels;
                }

                lineY -= groupGap;

                // Draw left (upper block)
                ArrayList<LyricSegment> left = wrappedLines.get(0);
                for (int i = left.size() - 1; i >= 0; i--) {
                    drawLine(canvas, 0, left.get(i), lineY, cw, false, i == 0);
                    lineY -= pixels;
                }
            }
        }
    }
}
