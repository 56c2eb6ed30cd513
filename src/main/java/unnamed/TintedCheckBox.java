/*
 * Plain holder whose two public fields callers set and read directly.
 */
package unnamed;

import android.content.res.ColorStateList;

/**
 * A check box's button tint (o) and the state it is drawn in (s).
 */
public class TintedCheckBox {
    public ColorStateList o;
    public int[] s;
}
