/*
 * Both callbacks drive a ScoreScreenView only by writing its public fields and invalidating it, so
 * all drawing happens in the view. onAnimationEnd runs once when the count-up animator ends. It
 * sets the star count from the score, fills the view's spark, thumb and confetti lists with
 * randomized particles, resets shakeStep and posts this object to view.handler. run then re-posts
 * itself every 40 ms until shakeStep reaches 8.
 */
package unnamed;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.graphics.Color;

import com.mivotro.smartlinkapp.ui.ScoreScreenView;

import java.util.Random;

/**
 * Kind 9 finishes the score screen once its number has counted up: phase 3 shows the subtitle, the
 * stars follow the subtitle's colour bands, and sparks (always), thumbs (above 80) and confetti
 * (above 90) are spawned. As a Runnable on view.handler it then shakes the number sideways for
 * eight steps, counted in shakeStep, and ends in phase 4.
 */
public final class AnimationEndListener extends AnimatorListenerAdapter implements Runnable {
    public final int kind;
    public final ScoreScreenView view;

    public AnimationEndListener(int kind, ScoreScreenView view) {
        this.kind = kind;
        this.view = view;
    }

    @Override
    public final void onAnimationEnd(Animator animation) {
        ScoreScreenView view = this.view;
        Random random = view.random;
        int score = view.score;
        int width = view.getWidth();
        int height = view.getHeight();
        // One dp in pixels, so particle speeds and sizes scale with screen density.
        float dp = DisplayUtils.dpToPx(view.getContext(), 1.0f);
        view.phase = 3;
        // Example: a score of 60 gives 1 star, 85 gives 3 and 95 gives 4; only 100 or more gives
        // 5.
        view.starCount = score <= 60 ? 1 : score <= 80 ? 2 : score <= 90 ? 3 : score <= 99 ? 4 : 5;
        // Palette for the confetti; each piece picks one of these at random.
        int[] colors = {Color.parseColor("#FFD700"), Color.parseColor("#FF5252"), Color.parseColor("#40C4FF"),
                Color.parseColor("#69F0AE"), Color.parseColor("#E040FB"), Color.WHITE};
        // The sparks burst out of the middle of the number.
        float centerY = height * 0.45f - view.scorePaint.getTextSize() / 3.0f;
        // Each spark starts at the horizontal centre with a random direction over the full circle
        // and a speed of 4 to 12 dp per step, split into x and y parts with cos and sin.
        for (int i = 0; i < 24; i++) {
            Spark spark = new Spark();
            double angle = random.nextDouble() * 2.0 * Math.PI;
            float speed = (4.0f + random.nextFloat() * 8.0f) * dp;
            spark.x = width / 2.0f;
            spark.y = centerY;
            spark.speedX = (float) Math.cos(angle) * speed;
            spark.speedY = (float) Math.sin(angle) * speed;
            spark.size = (10.0f + random.nextFloat() * 12.0f) * dp;
            spark.alpha = 255;
            spark.color = random.nextBoolean() ? Color.parseColor("#FFD700") : Color.WHITE;
            view.sparks.add(spark);
        }
        if (score > 80) {
            // The thumbs pop up one after another, 250 ms apart.
            long now = System.currentTimeMillis();
            for (int i = 0; i < 5; i++) {
                ThumbUp thumb = new ThumbUp();
                // Thumbs land in the middle 70% of the width and the middle 60% of the height,
                // starting small at scale 0.2.
                thumb.x = width * (0.15f + random.nextFloat() * 0.7f);
                thumb.y = height * (0.2f + random.nextFloat() * 0.6f);
                thumb.scale = 0.2f;
                thumb.alpha = 255;
                thumb.startTime = now + i * 250L;
                view.thumbs.add(thumb);
            }
        }
        if (score > 90) {
            // The confetti starts above the top edge and falls through the view.
            for (int i = 0; i < 60; i++) {
                Confetti piece = new Confetti();
                piece.x = random.nextFloat() * width;
                // Example: on an 800 px tall view, a piece starts between 0 and 400 px above the
                // top edge.
                piece.y = -random.nextFloat() * height / 2.0f;
                // Horizontal drift is -2 to 2 dp, the fall is 3 to 8 dp and the spin is -8 to 8
                // degrees per step.
                piece.speedX = (random.nextFloat() * 4.0f - 2.0f) * dp;
                piece.speedY = (3.0f + random.nextFloat() * 5.0f) * dp;
                piece.rotation = random.nextFloat() * 360.0f;
                piece.rotationSpeed = random.nextFloat() * 16.0f - 8.0f;
                piece.size = (6.0f + random.nextFloat() * 8.0f) * dp;
                piece.color = colors[random.nextInt(colors.length)];
                view.confetti.add(piece);
            }
        }
        // shakeStep is reset before posting, so run always starts a full eight-step shake, even if
        // an earlier shake left it at 8.
        view.shakeStep = 0;
        view.handler.post(this);
        view.invalidate();
    }

    @Override
    public final void run() {
        ScoreScreenView view = this.view;
        // Alternating sides, each swing smaller than the last.
        if (view.shakeStep < 8) {
            // Example at 12 dp: step 0 swings a positive 12 dp, step 1 swings 10.5 dp the other
            // way, and step 7 swings 1.5 dp. The eight posts, 40 ms apart, take about 320 ms.
            float swing = DisplayUtils.dpToPx(view.getContext(), 12.0f) * (8 - view.shakeStep) / 8.0f;
            view.horizontalOffset = view.shakeStep % 2 == 0 ? swing : -swing;
            view.shakeStep++;
            view.handler.postDelayed(this, 40L);
        } else {
            // The offset is zeroed so the number rests centred once phase 4 begins.
            view.horizontalOffset = 0.0f;
            view.phase = 4;
        }
        view.invalidate();
    }
}
