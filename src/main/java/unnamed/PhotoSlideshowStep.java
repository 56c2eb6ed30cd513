/*
 * Self-reposting slideshow step for LyricFragment. schedule clears uiHandler and posts the first
 * step one interval later. Each run then submits a MultiTaskRunnable of kind 6 to the fragment's
 * executor and posts itself again. The delay is read from preferences on every run, so a changed
 * interval applies from the next step onward.
 */
package unnamed;

import android.content.Context;

/**
 * One step of the background photo slideshow: it has MultiTaskRunnable kind 6 pick and load the
 * next photo on the fragment's worker thread, and comes back after the photo interval. It stops
 * once the screen is no longer resumed; the next resume starts it again.
 */
public final class PhotoSlideshowStep implements Runnable {
    public final LyricFragment fragment;

    public PhotoSlideshowStep(LyricFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * Starts the slideshow one interval from now. Only background work is posted on uiHandler, so
     * clearing it first drops the step of an earlier slideshow.
     */
    public static void schedule(LyricFragment fragment, Context context) {
        fragment.uiHandler.removeCallbacksAndMessages(null);
        // The interval setting is in seconds and multiplied as a long; for example, 10 seconds
        // gives a 10000 ms delay.
        fragment.uiHandler.postDelayed(new PhotoSlideshowStep(fragment), LyricConstants.getPhotoIntervalSeconds(context) * 1000L);
    }

    @Override
    public final void run() {
        LyricFragment fragment = this.fragment;
        // Also keeps work off the executor after onDestroy has shut it down.
        if (!fragment.isResumed()) {
            return;
        }
        Context context = fragment.requireContext();
        // Loading runs on the executor so that picking and decoding a photo stays off the main
        // thread.
        fragment.executor.execute(new MultiTaskRunnable(this, context, 6));
        // Reposts this same instance, which keeps exactly one slideshow chain alive on uiHandler.
        fragment.uiHandler.postDelayed(this, LyricConstants.getPhotoIntervalSeconds(context) * 1000L);
    }
}
