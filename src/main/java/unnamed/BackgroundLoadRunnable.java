/*
 * The photo is decoded in two passes, each over a freshly opened stream: a bounds-only pass to
 * learn its size, then a real decode at a power-of-two sample size. An IO or decode failure, or a
 * file that is not an image, leaves the current background untouched. Otherwise video playback
 * stops, the video view is hidden and the source is recorded in backgroundUri. The bitmap then
 * goes to MultiTaskRunnable kind 5, either at once or after a 500 ms fade-out. Only kind 1
 * schedules the slideshow's next step.
 */
package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.view.View;
import android.widget.ImageView;

import java.io.IOException;
import java.io.InputStream;

/**
 * Shows one background photo: source is an asset name (a prebuilt photo) or a content Uri (a photo
 * from the chosen folder). Kind 1 is the first photo, owned by the LyricFragment, and starts the
 * slideshow; kinds 2 (asset) and 3 (Uri) are the slideshow's next photos, owned by its
 * PhotoSlideshowStep. With "lyric_bg_photo_animation" 1 the old photo fades out first; MultiTaskRunnable
 * kind 5 then sets the new one and fades it in.
 */
public final class BackgroundLoadRunnable implements Runnable {
    public final Object owner;
    public final Object source;
    public final Context context;
    public final int kind;

    public BackgroundLoadRunnable(Object owner, Object source, Context context, int kind) {
        this.owner = owner;
        this.source = source;
        this.context = context;
        this.kind = kind;
    }

    @Override
    public final void run() {
        // Any kind other than 1 is cast to PhotoSlideshowStep and reaches the fragment through it.
        LyricFragment fragment = kind == 1 ? (LyricFragment) owner : ((PhotoSlideshowStep) owner).fragment;
        Bitmap bitmap;
        try {
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;
            // Each pass opens a new stream because the bounds pass consumes the first one.
            try (InputStream in = open()) {
                BitmapFactory.decodeStream(in, null, options);
            }
            // Halves the size while it stays at least the screen's longer side, so a camera photo
            // neither runs out of memory nor exceeds what a canvas can draw.
            int screen = Math.max(context.getResources().getDisplayMetrics().widthPixels,
                    context.getResources().getDisplayMetrics().heightPixels);
            options.inJustDecodeBounds = false;
            options.inSampleSize = 1;
            // Example: a 4000 px photo on a 1080 px screen. 4000/2 = 2000 is at least 1080, so the
            // sample size becomes 2; 4000/4 = 1000 is below 1080, so the loop stops and the photo
            // decodes at 2000 px.
            while (Math.max(options.outWidth, options.outHeight) / (options.inSampleSize * 2) >= screen) {
                options.inSampleSize *= 2;
            }
            try (InputStream in = open()) {
                bitmap = BitmapFactory.decodeStream(in, null, options);
            }
        } catch (Exception error) {
            // Any failure, including a missing asset or an unreadable Uri, is only logged, and the
            // current background stays.
            error.printStackTrace();
            return;
        }
        // A file that is not an image keeps the current background.
        if (bitmap == null) {
            return;
        }
        // A playing background video is stopped so it does not keep running behind the photo.
        if (fragment.backgroundVideo.isPlaying()) {
            fragment.backgroundVideo.stopPlayback();
        }
        fragment.backgroundVideo.setVisibility(View.GONE);
        ImageView image = fragment.backgroundImage;
        // A hidden image view starts transparent, so the first photo fades in.
        if (image.getVisibility() != View.VISIBLE) {
            image.setAlpha(0.0f);
            image.setVisibility(View.VISIBLE);
        }
        // backgroundUri records the asset name or the Uri string of what is shown.
        fragment.backgroundUri = source.toString();
        MultiTaskRunnable show = new MultiTaskRunnable(fragment, bitmap, 5);
        if (LyricConstants.prefs(context).getInt("lyric_bg_photo_animation", 1) == 1) {
            // MultiTaskRunnable runs as the end action, so the new bitmap is set only once the old
            // one is fully transparent.
            image.animate().alpha(0.0f).setDuration(500L).withEndAction(show).start();
        } else {
            // Without the fade, the view is made fully opaque first, so a first photo whose alpha
            // was just set to 0 still shows.
            image.setAlpha(1.0f);
            show.run();
        }
        if (kind == 1) {
            // Kinds 2 and 3 come from PhotoSlideshowStep, so only the first photo schedules the
            // next step.
            PhotoSlideshowStep.schedule(fragment, context);
        }
    }

    public final InputStream open() throws IOException {
        // The source's type picks the reader: a Uri goes through the content resolver, and
        // anything else is treated as an asset name.
        return source instanceof Uri
                ? context.getContentResolver().openInputStream((Uri) source)
                : context.getAssets().open((String) source);
    }
}
