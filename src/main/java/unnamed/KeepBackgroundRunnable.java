/*
 * run only makes visible and restarts what is already there; it loads nothing, so the video or
 * image view must already hold the background.
 */
package unnamed;

import android.view.View;

/**
 * Kind 0 keeps the background already loaded for bgType when the screen resumes: a video (types 2
 * and 4) is shown and started again, a photo (types 1 and 3) is shown and its slideshow resumed.
 */
public final class KeepBackgroundRunnable implements Runnable {
    public final int bgType;
    public final int kind;
    public final LyricFragment fragment;

    public KeepBackgroundRunnable(int bgType, int kind, LyricFragment fragment) {
        this.bgType = bgType;
        this.kind = kind;
        this.fragment = fragment;
    }

    @Override
    public final void run() {
        // Every type other than 2 and 4 takes the photo branch, including 0 and any out-of-range
        // value.
        if (bgType == 2 || bgType == 4) {
            fragment.backgroundVideo.setVisibility(View.VISIBLE);
            fragment.backgroundVideo.start();
        } else {
            fragment.backgroundImage.setVisibility(View.VISIBLE);
            PhotoSlideshowStep.schedule(fragment, fragment.backgroundImage.getContext());
        }
    }
}
