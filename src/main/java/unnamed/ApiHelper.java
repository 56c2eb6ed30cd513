/*
 * Static wrappers around android.view.ContentInfo.Builder, a platform class that exists only from
 * API level 31. newContentInfoBuilder returns the builder as Object, so callers cast it back to
 * ContentInfo.Builder before passing it to the setters.
 */
package unnamed;

import android.content.ClipData;
import android.net.Uri;
import android.os.Bundle;
import android.view.ContentInfo;

/**
 * Calls on the platform's ContentInfo builder.
 */
public final class ApiHelper {
    /**
     * The class cannot be instantiated; it only offers static helpers.
     */
    private ApiHelper() {
    }

    public static Object newContentInfoBuilder(ClipData clip, int source) {
        return new ContentInfo.Builder(clip, source);
    }

    public static void setContentInfoLinkUri(ContentInfo.Builder builder, Uri uri) {
        builder.setLinkUri(uri);
    }

    public static void setContentInfoFlags(ContentInfo.Builder builder, int flags) {
        builder.setFlags(flags);
    }

    public static void setContentInfoExtras(ContentInfo.Builder builder, Bundle extras) {
        builder.setExtras(extras);
    }
}
