/*
 * Holds the text view it was created for in a final field.
 */
package unnamed;

import android.widget.TextView;

/**
 * Emoji support for a text view.
 */
public final class TextViewHelper {
    public final TextView textView;

    public TextViewHelper(TextView textView) {
        this.textView = textView;
    }
}
