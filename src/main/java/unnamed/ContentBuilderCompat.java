/*
 * Set the link, flags and extras first, then call build to get the wrapped content.
 */
package unnamed;

import android.net.Uri;
import android.os.Bundle;

/**
 * Builds received content.
 */
public interface ContentBuilderCompat {
    ContentInfoWrapper build();

    void setLinkUri(Uri uri);

    void setFlags(int flags);

    void setExtras(Bundle extras);
}
