/*
 * Draws a centered pill-shaped box with a dark gradient background holding an outlined title, with
 * an optional outlined subtitle below it, but only while the view is active. setInterludeText
 * splits incoming text into title and subtitle, and updateTextSizes picks sizes by orientation.
 * Both end in rebuildLayouts, which measures the text and derives the box size and padding that
 * onDraw reads. Size and configuration changes re-run the same path, so the layouts follow the
 * current width and orientation. The gradient shader is cached and recreated only when the box
 * height or top changes.
 */
package com.mivotro.smartlinkapp.ui;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.Typeface;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.view.View;

import unnamed.DisplayUtils;

public class InterludeView extends View {

    // Near-black vertical gradient for the title box
    public final int[] gradientColors = new int[]{
            0xED040812,
            0xED0A1428,
            0xED000000
    };
    /**
     * Stops pair by index with gradientColors: the first color sits at the box top, the second at
     * 40% of its height, the third at the bottom.
     */
    public final float[] gradientStops = new float[]{0f, 0.4f, 1.0f};

    /**
     * boxHeight is always positive once built, so these -1 starting values make the first draw
     * create the shader.
     */
    public float lastBoxHeight = -1f;
    public float lastGradientTop = -1f;

    /**
     * Each text has a fill layout and a stroke layout with the same text and width, so the outline
     * and the fill line up glyph for glyph.
     */
    public StaticLayout titleLayout, titleStrokeLayout;
    public StaticLayout subtitleLayout, subtitleStrokeLayout;

    /**
     * These stay -1 until rebuildLayouts runs with a nonzero width.
     */
    public float boxWidth = -1f, boxHeight = -1f;
    public float paddingX = -1f, paddingY = -1f;
    public final RectF bounds = new RectF();

    public boolean active = false;

    public String title = "Interlude";
    public String subtitle = "";

    public final TextPaint titlePaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
    public final TextPaint subtitlePaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
    public final TextPaint titleStrokePaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
    public final TextPaint subtitleStrokePaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
    public final Paint backgroundPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    // ========== CONSTRUCTORS ==========
    public InterludeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // initPaints ends in rebuildLayouts, which returns early while width is 0, so the real
        // layouts are first built in onSizeChanged.
        initPaints();
    }

    public InterludeView(Context context) {
        super(context);
        initPaints();
    }

    // ========== INITIALIZATION ==========
    public final void initPaints() {
        Typeface typeface = Typeface.DEFAULT_BOLD;

        titlePaint.setColor(Color.WHITE);
        titlePaint.setFakeBoldText(true);
        titlePaint.setStyle(Paint.Style.FILL);
        titlePaint.setTypeface(typeface);

        titleStrokePaint.setColor(Color.BLACK);
        titleStrokePaint.setFakeBoldText(true);
        titleStrokePaint.setStyle(Paint.Style.STROKE);
        titleStrokePaint.setTypeface(typeface);

        subtitlePaint.setColor(Color.parseColor("#4CAF50"));
        subtitlePaint.setFakeBoldText(true);
        subtitlePaint.setStyle(Paint.Style.FILL);
        subtitlePaint.setTypeface(typeface);

        subtitleStrokePaint.setColor(Color.BLACK);
        subtitleStrokePaint.setFakeBoldText(true);
        subtitleStrokePaint.setStyle(Paint.Style.STROKE);
        subtitleStrokePaint.setTypeface(typeface);

        backgroundPaint.setStyle(Paint.Style.FILL);

        // Sizes are set apart from the colors because they depend on orientation and are
        // re-applied on each configuration change.
        updateTextSizes();
    }

    // ========== LAYOUT BUILDING ==========
    public final void rebuildLayouts() {
        // With no width yet, no layout is built, and onDraw's null check on titleLayout skips
        // drawing.
        if (getWidth() == 0) return;

        Context context = getContext();
        boolean isLandscape = getResources().getConfiguration().orientation ==
                Configuration.ORIENTATION_LANDSCAPE;
        // Text wraps at 85% of the view width, for example 850px in a 1000px-wide view.
        float maxTextWidth = getWidth() * 0.85f;

        // Title
        float titleWidth = 0f;

        // This is a measuring pass: it wraps at the maximum width, then takes the widest line, so
        // the box hugs the text rather than spanning 85% of the view.
        StaticLayout measureTitle = new StaticLayout(title, titlePaint, (int) maxTextWidth, Layout.Alignment.ALIGN_CENTER, 1f, 0f, false);
        for (int i=0; i < measureTitle.getLineCount(); i++) {
            titleWidth = Math.max(titleWidth, measureTitle.getLineWidth(i));
        }
        titleWidth = (float) Math.ceil(titleWidth);

        // The width is rounded up first, so the int cast cannot cut it below the widest line and
        // force a new wrap.
        titleLayout = new StaticLayout(title, titlePaint, (int) titleWidth, Layout.Alignment.ALIGN_CENTER, 1f, 0f, false);
        titleStrokeLayout = new StaticLayout(title, titleStrokePaint, (int) titleWidth, Layout.Alignment.ALIGN_CENTER, 1f, 0f, false);

        // Box
        paddingX = DisplayUtils.dpToPx(context, isLandscape ? 56f : 40f);
        paddingY = DisplayUtils.dpToPx(context, isLandscape ? 20f : 14f);
        // For example, a 300px title with 80px padding per side gives a 460px box.
        boxWidth = paddingX * 2f + titleWidth;
        boxHeight = paddingY * 2f + titleLayout.getHeight();

        // Subtitle
        if (!subtitle.isEmpty()) {
            float subtitleWidth = 0f;

            StaticLayout measureSubtitle = new StaticLayout(subtitle, subtitlePaint, (int) maxTextWidth, Layout.Alignment.ALIGN_CENTER, 1f, 0f, false);
            for (int i=0; i < measureSubtitle.getLineCount(); i++) {
                subtitleWidth = Math.max(subtitleWidth, measureSubtitle.getLineWidth(i));
            }
            subtitleWidth = (float) Math.ceil(subtitleWidth);

            subtitleLayout = new StaticLayout(subtitle, subtitlePaint, (int) subtitleWidth, Layout.Alignment.ALIGN_CENTER, 1f, 0f, false);
            subtitleStrokeLayout = new StaticLayout(subtitle, subtitleStrokePaint, (int) subtitleWidth, Layout.Alignment.ALIGN_CENTER, 1f, 0f, false);
        }
        else {
            // Null layouts tell onDraw to skip both the subtitle and the gap above it.
            subtitleLayout = null;
            subtitleStrokeLayout = null;
        }
    }

    public final void updateTextSizes() {
        Context context = getContext();
        boolean isLandscape = getResources().getConfiguration().orientation ==
                Configuration.ORIENTATION_LANDSCAPE;

        // Title
        float titleSize = DisplayUtils.spToPx(context, isLandscape ? 54f : 36f);
        titlePaint.setTextSize(titleSize);
        titleStrokePaint.setTextSize(titleSize);
        // The outline thickness grows with the text size in landscape.
        titleStrokePaint.setStrokeWidth(DisplayUtils.dpToPx(context, isLandscape ? 6f : 4f));

        // Subtitle
        float subtitleSize = DisplayUtils.spToPx(context, isLandscape ? 40f : 26f);
        subtitlePaint.setTextSize(subtitleSize);
        subtitleStrokePaint.setTextSize(subtitleSize);
        subtitleStrokePaint.setStrokeWidth(DisplayUtils.dpToPx(context, isLandscape ? 5f : 3.5f));

        float shadowRadius = DisplayUtils.dpToPx(context, 10f);
        float shadowOffsetY = DisplayUtils.dpToPx(context, 5f);
        // The shadow falls straight down below the box and is drawn with the background fill.
        backgroundPaint.setShadowLayer(shadowRadius, 0, shadowOffsetY, 0x99000000);

        // New text sizes change the line widths, so the layouts and box size must be rebuilt.
        rebuildLayouts();
        invalidate();
    }

    // ========== PUBLIC API ==========
    // "(Title)\n\nSubtitle" splits into title and subtitle; other text becomes the subtitle under the default title
    public final void setInterludeText(String text, boolean shouldShow) {
        String newTitle = "Interlude";

        // "Instrumental" is handled like empty text, which leaves the default title with no
        // subtitle.
        if (text.isEmpty() || text.equals("Instrumental")) {
            text = "";
        }
        else if (text.contains("\n\n")) {
            // With a limit of 2, any later blank lines stay inside the subtitle, and every
            // parenthesis in the title is removed, so "(Verse)" becomes "Verse".
            String[] split = text.split("\n\n", 2);
            newTitle = split[0].replace("(", "").replace(")", "");
            text = split[1];
        }
        else if (text.startsWith("Next:")) {
            // replace changes every "Next:" in the text, not only the leading one.
            text = text.replace("Next:", "Next Song:");
        }
        String newSubtitle = text;

        // Skip if nothing changed
        if (this.active == shouldShow &&
                newTitle.equals(this.title) &&
                newSubtitle.equals(this.subtitle)) return;

        this.active = shouldShow;
        this.title = newTitle;
        this.subtitle = newSubtitle;

        // Layouts are rebuilt before invalidate so the next onDraw reads the new text.
        rebuildLayouts();
        invalidate();
    }

    @Override
    public final void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Orientation may have changed, which changes text sizes, padding and the layouts.
        updateTextSizes();
    }

    @Override
    public final void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        if (!active || titleLayout == null) return;

        float viewWidth = getWidth();
        float viewHeight = getHeight();
        float gap = DisplayUtils.dpToPx(getContext(), 24f);

        float boxX, boxY;

        // The box, the gap and the subtitle are centered together as one block.
        float blockHeight = boxHeight;

        if (subtitleLayout != null) {
            blockHeight += gap + subtitleLayout.getHeight();
        }

        // For example, a 1000px-high view with a 120px box, a 48px gap and an 80px subtitle gives
        // a 248px block, so the box top is at 376.
        boxY = (viewHeight - blockHeight) / 2f;

        // Box
        boxX = (viewWidth - boxWidth) / 2f;
        float boxBottom = boxY + boxHeight;

        bounds.set(boxX, boxY, boxX + boxWidth, boxBottom);

        // LinearGradient takes absolute canvas coordinates, so it must be rebuilt when the box
        // moves or changes height; width does not matter because the gradient is vertical.
        if (boxHeight != lastBoxHeight || bounds.top != lastGradientTop) {
            backgroundPaint.setShader(
                    new LinearGradient(
                            0,
                            bounds.top,
                            0,
                            bounds.bottom,
                            gradientColors,
                            gradientStops,
                            Shader.TileMode.CLAMP
                    )
            );

            lastBoxHeight = boxHeight;
            lastGradientTop = bounds.top;
        }

        // A radius of half the height gives fully rounded ends.
        float radius = bounds.height() / 2f;
        canvas.drawRoundRect(bounds, radius, radius, backgroundPaint);

        // Title
        canvas.save();
        // The title layout is exactly titleWidth wide, so placing it at the padding offset centers
        // it in the box.
        canvas.translate(boxX + paddingX, boxY + paddingY);
        // The stroke is drawn first so the fill covers the inner half of the outline.
        titleStrokeLayout.draw(canvas);
        titleLayout.draw(canvas);
        canvas.restore();

        // Subtitle
        if (subtitleLayout != null) {
            // The subtitle is centered on the view by its own width, apart from the box.
            float subtitleX = (viewWidth - subtitleLayout.getWidth()) / 2f;
            float subtitleY = boxY + boxHeight + gap;

            canvas.save();
            canvas.translate(subtitleX, subtitleY);
            subtitleStrokeLayout.draw(canvas);
            subtitleLayout.draw(canvas);
            canvas.restore();
        }
    }

    @Override
    public final void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // A new width changes the wrap width, so the layouts are rebuilt.
        rebuildLayouts();
    }
}
