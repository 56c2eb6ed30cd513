/*
 * For a video, run hides the image view, sets this object as the prepared listener and records the
 * Uri in backgroundUri; onPrepared later configures the MediaPlayer and sizes the view.
 */
package unnamed;

import android.content.Context;
import android.media.MediaPlayer;
import android.net.Uri;
import android.view.View;

import com.mivotro.smartlinkapp.ui.ScaleVideoView;

/**
 * Shows the background picked for bgType: type 1 a photo (through BackgroundLoadRunnable kind 1),
 * any other type a video, played muted in a loop. Once prepared, the video's size goes to the
 * ScaleVideoView, which crops it to cover the screen.
 */
public final class ApplyBackgroundUriRunnable implements Runnable, MediaPlayer.OnPreparedListener {
    public final LyricFragment fragment;
    public final Uri uri;
    public final int bgType;
    public final Context context;

    public ApplyBackgroundUriRunnable(LyricFragment fragment, Uri uri, int bgType, Context context) {
        this.fragment = fragment;
        this.uri = uri;
        this.bgType = bgType;
        this.context = context;
    }

    @Override
    public final void run() {
        if (bgType == 1) {
            // The photo path runs inline rather than being posted, so the photo is applied before
            // run returns.
            new BackgroundLoadRunnable(fragment, uri, context, 1).run();
            return;
        }
        // The image view is hidden so the video shows through.
        fragment.backgroundImage.setVisibility(View.GONE);
        ScaleVideoView video = fragment.backgroundVideo;
        video.setVisibility(View.VISIBLE);
        // The listener is set before the Uri so that this object is already listening when
        // preparation finishes.
        video.setOnPreparedListener(this);
        video.setVideoURI(uri);
        fragment.backgroundUri = uri.toString();
    }

    @Override
    public final void onPrepared(MediaPlayer player) {
        ScaleVideoView video = fragment.backgroundVideo;
        // Looping keeps the background running for the whole song.
        player.setLooping(true);
        // The song comes from the host, so the background stays silent.
        player.setVolume(0.0f, 0.0f);
        // These sizes let ScaleVideoView compute its cropped layout; requestLayout applies them
        // before playback starts.
        video.videoWidth = player.getVideoWidth();
        video.videoHeight = player.getVideoHeight();
        video.requestLayout();
        video.start();
    }
}
