package unnamed;

import android.content.res.TypedArray;

/**
 * A view's styled attribute values, recycled once read.
 */
public final class StyledAttributes {
    public final Object attributes;

    public StyledAttributes(TypedArray attributes) {
        this.attributes = attributes;
    }

    public void recycle() {
        ((TypedArray) attributes).recycle();
    }
}
