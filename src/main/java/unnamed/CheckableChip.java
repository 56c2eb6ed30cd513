/*
 * Carries a chip's group config and checked listener. x is a single Rect shared by every chip, not
 * one per chip.
 */
package unnamed;

import android.graphics.Rect;
import android.widget.CompoundButton;

/**
 * A checkable chip: the group config it belongs to (j) and its own checked listener (i).
 */
public class CheckableChip {
    public static final Rect x = new Rect();
    public ChipConfig j;
    public CompoundButton.OnCheckedChangeListener i;
}
