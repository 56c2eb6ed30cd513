/*
 * Draws a full-screen score overlay: a dimmed background, the score number with a gold gradient
 * and black outline, an optional coloured subtitle, a row of stars, and confetti, spark and thumb
 * particles. Callers set the public fields and lists directly. onDraw advances every particle one
 * step as it paints it, and keeps requesting frames while any particle is still active.
 * Orientation decides the text sizes and where the score sits vertically. The view starts GONE and
 * draws only while VISIBLE.
 */
package com.mivotro.smartlinkapp.ui;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Shader;
import android.graphics.Typeface;
import android.os.Handler;
import android.os.Looper;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.Random;

import unnamed.Confetti;
import unnamed.DisplayUtils;
import unnamed.ScoreListener;
import unnamed.Spark;
import unnamed.ThumbUp;

public class ScoreScreenView extends View {
    public static final int STATE_DEFAULT = 0;
    /**
     * Read only by onDraw, where values 3 and 4 add the subtitle below the score.
     */
    public int phase = 1;
    public int shakeStep = 0;
    public int score = 0;
    public String subtitle = "";
    public int subtitleColor = Color.WHITE;
    public final TextPaint scorePaint, scoreStrokePaint, subtitlePaint, subtitleStrokePaint;
    public final Paint backgroundPaint;
    /**
     * Added to the score's x only, so the subtitle and stars stay centred on the view.
     */
    public float horizontalOffset = 0f;
    /**
     * Number of stars drawn in a row above the score; zero or less draws none.
     */
    public int starCount = 0;
    public final ArrayList<Confetti> confetti = new ArrayList<>();
    public final ArrayList<Spark> sparks = new ArrayList<>();
    public final ArrayList<ThumbUp> thumbs = new ArrayList<>();
    public final Random random = new Random();
    public final Handler handler = new Handler(Looper.getMainLooper());
    public final TextPaint emojiPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
    public final Paint starPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final Path starPath = new Path();
    /**
     * Cached between frames; lastGradientY holds the baseline it was built for, so the shader is
     * not rebuilt on every frame.
     */
    public LinearGradient textGradient;
    public float lastGradientY = -1;

    public ScoreScreenView(Context context) {
        super(context);
        // The paint fields are final, so each constructor creates them before initPaints
        // configures them.
        this.scorePaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
        this.scoreStrokePaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
        this.subtitlePaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
        this.subtitleStrokePaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
        this.backgroundPaint = new Paint();
        initPaints();
    }

    public ScoreScreenView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.scorePaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
        this.scoreStrokePaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
        this.subtitlePaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
        this.subtitleStrokePaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
        this.backgroundPaint = new Paint();
        initPaints();
    }

    // Draws a five-pointed star centred on (cx, cy).
    public final void drawStar(Canvas canvas, float cx, float cy, float size, Paint paint) {
        starPath.reset();
        // Vertices alternate between the outer and inner radius every 36 degrees (PI/5), starting
        // straight up; with size 40 the points sit 20 from the centre and the notches 8 (20 /
        // 2.5).
        float outerRadius = size / 2f;
        float innerRadius = outerRadius / 2.5f;
        for (int i = 0; i < 10; i++) {
            float radius = (i % 2 == 0) ? outerRadius : innerRadius;
            double angle = i * (Math.PI / 5.0);
            float x = (float) (cx + radius * Math.sin(angle));
            // The cosine is subtracted because canvas y grows downward, so i = 0 lands directly
            // above the centre.
            float y = (float) (cy - radius * Math.cos(angle));
            if (i == 0) starPath.moveTo(x, y);
            else starPath.lineTo(x, y);
        }
        starPath.close();
        canvas.drawPath(starPath, paint);
    }

    public final void initPaints() {
        // onDraw paints nothing unless the view is VISIBLE, so callers must show it explicitly.
        setVisibility(GONE);
        String OVERLAY_COLOR_STRING = "#CC000000";
        int bgColor = Color.parseColor(OVERLAY_COLOR_STRING);
        backgroundPaint.setColor(bgColor);
        scorePaint.setTextAlign(Paint.Align.CENTER);
        scoreStrokePaint.setTextAlign(Paint.Align.CENTER);
        // Stroke paints get the same size and alignment as the fill paints and are drawn beneath
        // them, which turns their stroke into an outline around each glyph.
        scoreStrokePaint.setStyle(Paint.Style.STROKE);
        subtitlePaint.setTextAlign(Paint.Align.CENTER);
        subtitleStrokePaint.setTextAlign(Paint.Align.CENTER);
        subtitleStrokePaint.setStyle(Paint.Style.STROKE);
        emojiPaint.setTextAlign(Paint.Align.CENTER);
        // Sizes depend on the current resources, so they are set here and again on every
        // configuration change.
        updatePaintSizes();
    }

    public void setListener(ScoreListener listener) {
    }

    public final void updatePaintSizes() {
        Context context = getContext();
        // Landscape uses larger text: score 150sp against 100sp, subtitle 46sp against 29sp.
        boolean landscape = context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
        float scoreTextSize = DisplayUtils.spToPx(context, landscape ? 150f : 100f);
        float subtitleTextSize = DisplayUtils.spToPx(context, landscape ? 46f : 29f);
        scorePaint.setTextSize(scoreTextSize);
        scorePaint.setColor(Color.WHITE);
        scorePaint.setTypeface(Typeface.DEFAULT_BOLD);
        scoreStrokePaint.setTextSize(scoreTextSize);
        scoreStrokePaint.setColor(Color.BLACK);
        scoreStrokePaint.setStrokeWidth(DisplayUtils.dpToPx(context, 8f));
        scoreStrokePaint.setTypeface(Typeface.DEFAULT_BOLD);
        // Only the stroke paints carry a shadow, so it falls behind the outline rather than over
        // the fill.
        scoreStrokePaint.setShadowLayer(DisplayUtils.dpToPx(context, 12f), DisplayUtils.dpToPx(context, 4f), DisplayUtils.dpToPx(context, 6f), Color.parseColor("#80000000"));
        subtitlePaint.setTextSize(subtitleTextSize);
        subtitleStrokePaint.setTextSize(subtitleTextSize);
        subtitleStrokePaint.setStrokeWidth(DisplayUtils.dpToPx(context, 4f));
        subtitleStrokePaint.setColor(Color.BLACK);
        subtitleStrokePaint.setShadowLayer(DisplayUtils.dpToPx(context, 4f), DisplayUtils.dpToPx(context, 2f), DisplayUtils.dpToPx(context, 2f), Color.parseColor("#80000000"));

        scorePaint.setTypeface(Typeface.DEFAULT_BOLD);
        scoreStrokePaint.setTypeface(Typeface.DEFAULT_BOLD);
        subtitlePaint.setTypeface(Typeface.DEFAULT_BOLD);
        subtitleStrokePaint.setTypeface(Typeface.DEFAULT_BOLD);
    }

    @Override
    public final void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        updatePaintSizes();
    }

    @Override
    public final void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Returning here also skips the particle updates, so the animation does not advance while
        // the view is hidden.
        if (this.getVisibility() != VISIBLE) return;
        canvas.drawPaint(backgroundPaint);
        Context context = getContext();
        boolean landscape = context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
        float scoreCenterX = getWidth() / 2f + horizontalOffset;
        // Portrait puts the score baseline at 45% of the height, landscape at half.
        float scoreCenterY = landscape ? getHeight() / 2f : getHeight() * 0.45f;

        float textSize = scorePaint.getTextSize();
        // The gradient runs vertically from textSize/0.8 above the baseline to textSize/4 below
        // it; with a 300 px text size that is 375 px above to 75 px below. It is rebuilt only when
        // the baseline moves by more than 1 px, such as after a rotation.
        if (textGradient == null || Math.abs(lastGradientY - scoreCenterY) > 1) {
            textGradient = new LinearGradient(
                    0, scoreCenterY - (textSize / 0.8f), 0, scoreCenterY + (textSize / 4f),
                    new int[]{ Color.parseColor("#FFF9C4"), Color.parseColor("#FFD700"), Color.parseColor("#FFB300"), Color.parseColor("#FFD700"), Color.parseColor("#B8860B") },
                    new float[]{ 0f, 0.4f, 0.5f, 0.6f, 1f },
                    Shader.TileMode.CLAMP);
            lastGradientY = scoreCenterY;
        }
        scorePaint.setShader(textGradient);

        String scoreText = String.valueOf(this.score);
        // The stroke pass goes first so the gradient fill covers its inner half, leaving a black
        // outline.
        canvas.drawText(scoreText, scoreCenterX, scoreCenterY, scoreStrokePaint);
        canvas.drawText(scoreText, scoreCenterX, scoreCenterY, scorePaint);
        if (phase == 3 || phase == 4) {
            int color = subtitleColor;
            subtitlePaint.setColor(color);
            // The subtitle baseline sits half a text size plus 40dp below the score baseline,
            // centred on the view without horizontalOffset.
            float subtitleY = scoreCenterY + (scorePaint.getTextSize() / 2f) + DisplayUtils.dpToPx(context, 40f);
            canvas.drawText(subtitle, getWidth() / 2f, subtitleY, subtitleStrokePaint);
            canvas.drawText(subtitle, getWidth() / 2f, subtitleY, subtitlePaint);
        }
        if (starCount > 0) {
            float starY = scoreCenterY - (scorePaint.getTextSize() / 2f) - DisplayUtils.dpToPx(context, 60f);
            float starSize = DisplayUtils.dpToPx(context, 40f);
            float spacing = DisplayUtils.dpToPx(context, 50f);
            // Stars are 50dp apart and centred as a row: with three stars totalWidth is 100dp, so
            // they land at the centre minus 50dp, the centre, and the centre plus 50dp.
            float totalWidth = (starCount - 1) * spacing;
            float startX = (getWidth() / 2f) - (totalWidth / 2f);
            starPaint.setStyle(Paint.Style.FILL);
            starPaint.setColor(Color.parseColor("#FFEB3B"));
            for (int i = 0; i < starCount; i++) {
                float drawX = startX + (i * spacing);
                drawStar(canvas, drawX, starY, starSize, starPaint);
            }
        }
        // Each particle moves as it is drawn, so each frame is one animation step; needsRedraw
        // becomes true if any particle is still on screen or not yet faded.
        boolean needsRedraw = false;
        if (!confetti.isEmpty()) {
            for (Confetti p : confetti) {
                p.x += p.speedX; p.y += p.speedY; p.rotation += p.rotationSpeed;
                Paint paint = new Paint();
                paint.setColor(p.color);
                canvas.save();
                canvas.translate(p.x, p.y);
                canvas.rotate(p.rotation);
                canvas.drawRect(-p.size / 2, -p.size / 2, p.size / 2, p.size / 2, paint);
                canvas.restore();
                // A confetti piece keeps the animation running until its y reaches the bottom
                // edge.
                if (p.y < getHeight()) needsRedraw = true;
            }
        }
        if (!sparks.isEmpty()) {
            starPaint.setStyle(Paint.Style.FILL);
            for (Spark s : sparks) {
                // Speed decays by 2% per frame and alpha drops by 4, clamped at 0; a spark
                // starting at alpha 255 fades out after 64 frames.
                s.x += s.speedX; s.y += s.speedY; s.speedX *= 0.98f; s.speedY *= 0.98f;
                s.alpha -= 4; if (s.alpha < 0) s.alpha = 0;
                starPaint.setColor(s.color);
                starPaint.setAlpha(s.alpha);
                drawStar(canvas, s.x, s.y, s.size, starPaint);
                if (s.alpha > 0) needsRedraw = true;
            }
        }
        if (!thumbs.isEmpty()) {
            float thumbSize = DisplayUtils.spToPx(context, 60f);
            emojiPaint.setTextSize(thumbSize);
            for (ThumbUp t : thumbs) {
                // Once its start time has passed, the thumb grows and fades out.
                if (System.currentTimeMillis() >= t.startTime) {
                    // Scale grows by 0.08 per frame until it reaches at least 1.2, and alpha drops
                    // by 5; from 255 a thumb disappears after 51 frames.
                    if (t.scale < 1.2f) t.scale += 0.08f;
                    t.alpha -= 5; if (t.alpha < 0) t.alpha = 0;
                }
                // Thumbs still waiting for their start time are drawn at their current scale and
                // alpha, and keep frames coming while that alpha is above 0.
                emojiPaint.setAlpha(t.alpha);
                canvas.save();
                canvas.translate(t.x, t.y); canvas.scale(t.scale, t.scale);
                canvas.drawText("\ud83d\udc4d", 0, 0, emojiPaint);
                canvas.restore();
                if (t.alpha > 0) needsRedraw = true;
            }
        }
        // Calling invalidate from inside onDraw schedules the next frame; the loop stops on the
        // first frame where no confetti is above the bottom edge and no spark or thumb has alpha
        // left.
        if (needsRedraw) invalidate();
    }

    @Override
    public final boolean onTouchEvent(MotionEvent event) {
        // The overlay never consumes touch events, so they pass on to the views beneath it.
        return false;
    }
}
