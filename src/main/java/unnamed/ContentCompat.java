/*
 * A read-only view of received content; getWrapped returns the platform ContentInfo behind it.
 */
package unnamed;

import android.content.ClipData;
import android.view.ContentInfo;

/**
 * Content received by a view: its clip, flags, source and the platform object it wraps.
 */
public interface ContentCompat {
    ClipData getClip();

    int getFlags();

    int getSource();

    ContentInfo getWrapped();
}
