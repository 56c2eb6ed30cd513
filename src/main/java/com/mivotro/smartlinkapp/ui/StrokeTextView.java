/*
 * Draws its text twice when strokeWidth is positive: first in STROKE style with strokeColor to
 * form the outline, then normally on top.
 */
package com.mivotro.smartlinkapp.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * Text view that draws an outline of strokeWidth in strokeColor behind its text.
 */
public class StrokeTextView extends AppCompatTextView {
    public int strokeColor = Color.BLACK;
    public float strokeWidth = 0;

    public StrokeTextView(Context context) {
        super(context, null);
    }

    public StrokeTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public final void onDraw(Canvas canvas) {
        // With strokeWidth zero or negative the view draws like a plain text view.
        if (strokeWidth > 0) {
            Paint paint = getPaint();
            // Color, style and stroke width are saved so the fill pass and later frames use the
            // view's own settings.
            int originalColor = getCurrentTextColor();
            Paint.Style originalStyle = paint.getStyle();
            float originalStrokeWidth = paint.getStrokeWidth();

            // Step 1: Stroke
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeWidth(strokeWidth);
            setTextColor(strokeColor);
            super.onDraw(canvas);

            // Restore
            paint.setStyle(originalStyle);
            paint.setStrokeWidth(originalStrokeWidth);
            setTextColor(originalColor);

            // Step 2: Fill (with shadow layer removed)
            float shadowRadius = getShadowRadius();
            float shadowDx = getShadowDx();
            float shadowDy = getShadowDy();
            int shadowColor = getShadowColor();

            // The shadow is cleared for the fill pass so it is drawn once, behind the outline, and
            // not again under the fill.
            setShadowLayer(0, 0, 0, Color.TRANSPARENT);
            super.onDraw(canvas);

            // Restore shadow layer
            setShadowLayer(shadowRadius, shadowDx, shadowDy, shadowColor);
        } else {
            super.onDraw(canvas);
        }
    }
}
