/*
 * Shows a song title and, when a singer is set, a "Singer: " line beneath it, centred horizontally
 * and vertically as one block, each drawn as a black outline under filled text. updatePaints sets
 * sizes, stroke widths and an optional shadow from the orientation and
 * LyricConstants.isShadowEnabled, and runs again on every configuration change. onDraw rebuilds
 * the wrapped layouts on each frame and draws only while the visible flag, set through setVisible,
 * is true.
 */
package com.mivotro.smartlinkapp.ui;

import android.content.Context;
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

import unnamed.DisplayUtils;
import unnamed.LyricConstants;

public class SongIntroView extends View {
    public String title = "";
    public String singer = "";
    /**
     * Checked by onDraw; change it through setVisible so the View's own visibility follows.
     */
    public boolean visible = false;

    public final TextPaint titleFillPaint;
    public final TextPaint titleStrokePaint;
    public final TextPaint singerFillPaint;
    public final TextPaint singerStrokePaint;

    public SongIntroView(Context context) {
        super(context);
        titleFillPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
        titleStrokePaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
        singerFillPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
        singerStrokePaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
        updatePaints();
    }

    public SongIntroView(Context context, AttributeSet attrs) {
        super(context, attrs);
        titleFillPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
        titleStrokePaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
        singerFillPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
        singerStrokePaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
        updatePaints();
    }

    /**
     * Updates text sizes, stroke widths, typefaces and shadows of all paints.
     * Called from the constructors and on configuration changes.
     */
    public final void updatePaints() {
        Context context = getContext();
        boolean isLandscape = context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;

        // Landscape enlarges the text: title 69sp against 48sp, singer 51sp against 24sp.
        float titleSize = DisplayUtils.spToPx(context, isLandscape ? 69 : 48);
        float singerSize = DisplayUtils.spToPx(context, isLandscape ? 51 : 24);

        // Title
        titleFillPaint.setColor(Color.WHITE);
        titleFillPaint.setTextSize(titleSize);
        titleFillPaint.setStyle(Paint.Style.FILL);

        titleStrokePaint.setColor(Color.BLACK);
        titleStrokePaint.setTextSize(titleSize);
        titleStrokePaint.setStyle(Paint.Style.STROKE);
        // Half of each stroke lies outside the glyph edge, so these widths give outlines of about
        // 3dp for the title and 1.75dp for the singer.
        titleStrokePaint.setStrokeWidth(DisplayUtils.dpToPx(context, 6));

        // Singer
        singerFillPaint.setColor(Color.parseColor("#FFEB3B"));
        singerFillPaint.setTextSize(singerSize);
        singerFillPaint.setStyle(Paint.Style.FILL);

        singerStrokePaint.setColor(Color.BLACK);
        singerStrokePaint.setTextSize(singerSize);
        singerStrokePaint.setStyle(Paint.Style.STROKE);
        singerStrokePaint.setStrokeWidth(DisplayUtils.dpToPx(context, 3.5f));

        titleFillPaint.setTypeface(Typeface.DEFAULT_BOLD);
        titleStrokePaint.setTypeface(Typeface.DEFAULT_BOLD);
        singerFillPaint.setTypeface(Typeface.DEFAULT_BOLD);
        singerStrokePaint.setTypeface(Typeface.DEFAULT_BOLD);

        // The shadow goes only on the stroke paints, behind the outline; when disabled it is
        // cleared explicitly because this method reruns on configuration changes and an earlier
        // shadow would otherwise stay.
        if (LyricConstants.isShadowEnabled(context)) {
            float shadowRadius = DisplayUtils.dpToPx(context, 4);
            float shadowDx = DisplayUtils.dpToPx(context, 2);
            float shadowDy = DisplayUtils.dpToPx(context, 2);
            int shadowColor = Color.BLACK;
            titleStrokePaint.setShadowLayer(shadowRadius, shadowDx, shadowDy, shadowColor);
            singerStrokePaint.setShadowLayer(shadowRadius, shadowDx, shadowDy, shadowColor);
        } else {
            titleStrokePaint.clearShadowLayer();
            singerStrokePaint.clearShadowLayer();
        }
        // Redraws so that new sizes take effect at once.
        invalidate();
    }

    @Override
    public final void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        updatePaints();
    }



    @Override
    public final void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        if (!visible) return;

        float padding = DisplayUtils.dpToPx(getContext(), 24);
        // Text wraps inside the width minus 24dp on each side; on a 1080 px view at density 3 that
        // is 1080 - 144 = 936 px.
        int contentWidth = (int) (getWidth() - padding * 2);
        // Before layout the width is 0, which gives a negative content width, so nothing is drawn.
        if (contentWidth <= 0) return;


        String headerText = title;
        // An empty singer gives no singer line and no gap.
        String singerText = singer.isEmpty() ? "" : "Singer: " + singer;


        Layout titleFillLayout = new StaticLayout(headerText, titleFillPaint, contentWidth, Layout.Alignment.ALIGN_CENTER, 1.0f, 0.0f, false);
        // Fill and stroke layouts share text, width, size and typeface, so their lines break at
        // the same places and the outline lines up with the fill.
        Layout titleStrokeLayout = new StaticLayout(headerText, titleStrokePaint, contentWidth, Layout.Alignment.ALIGN_CENTER, 1.0f, 0.0f, false);

        Layout singerFillLayout = null;
        Layout singerStrokeLayout = null;
        if (!singerText.isEmpty()) {
            singerFillLayout = new StaticLayout(singerText, singerFillPaint, contentWidth, Layout.Alignment.ALIGN_CENTER, 1.0f, 0.0f, false);
            singerStrokeLayout = new StaticLayout(singerText, singerStrokePaint, contentWidth, Layout.Alignment.ALIGN_CENTER, 1.0f, 0.0f, false);
        }

        // Total height of the text block, used to centre it vertically
        float totalHeight = titleFillLayout.getHeight();
        if (singerFillLayout != null) {
            totalHeight += DisplayUtils.dpToPx(getContext(), 16) + singerFillLayout.getHeight();
        }

        // For example, a 200 px title, a 48 px gap and a 100 px singer line total 348 px; on a
        // 1920 px tall view the block starts at 786 px.
        float startY = (getHeight() - totalHeight) / 2f;

        // Title: outline first, then fill
        canvas.save();
        canvas.translate(padding, startY);

        titleStrokeLayout.draw(canvas);
        titleFillLayout.draw(canvas);

        canvas.restore();

        // Singer: outline first, then fill
        if (singerFillLayout != null) {
            canvas.save();
            // The singer block starts below the title after the same 16dp gap counted in
            // totalHeight.
            canvas.translate(padding, startY + titleFillLayout.getHeight() + DisplayUtils.dpToPx(getContext(), 16));

            singerStrokeLayout.draw(canvas);
            singerFillLayout.draw(canvas);

            canvas.restore();
        }
    }

    public void setVisible(boolean newVisibility) {
        // A call with the current value does nothing.
        if (visible == newVisibility) return;
        visible = newVisibility;
        // onDraw checks the field, not the View's visibility, so calling setVisibility directly
        // does not make the text appear.
        setVisibility(visible ? VISIBLE : GONE);
        invalidate();
    }
}
