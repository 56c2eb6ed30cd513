/*
 * Runnable that builds an android.resource URI for the raw resource rawResId. It then runs an
 * ApplyBackgroundUriRunnable with background type 4 directly on the calling thread.
 */
package unnamed;

import android.content.Context;
import android.net.Uri;

/**
 * Kind 4 plays the built-in background video, the raw resource rawResId, as the Prebuilt Video
 * background (type 4).
 */
public final class PrebuiltVideoTask implements Runnable {
    public final LyricFragment fragment;
    public final int rawResId;
    public final Context context;
    public final int kind;

    public PrebuiltVideoTask(LyricFragment fragment, int rawResId, Context context, int kind) {
        this.fragment = fragment;
        this.rawResId = rawResId;
        this.context = context;
        this.kind = kind;
    }

    @Override
    public final void run() {
        Uri uri = Uri.parse("android.resource://" + context.getPackageName() + "/" + rawResId);
        new ApplyBackgroundUriRunnable(fragment, uri, 4, context).run();
    }
}
