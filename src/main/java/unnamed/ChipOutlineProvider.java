/*
 * Supplies a view's outline by copying the outline of the chip's own drawable, so shadow and
 * clipping follow the chip's shape rather than the view bounds.
 */
package unnamed;

import android.graphics.Outline;
import android.view.View;
import android.view.ViewOutlineProvider;

import com.google.android.material.chip.Chip;

public final class ChipOutlineProvider extends ViewOutlineProvider {
    public final Chip chip;

    public ChipOutlineProvider(Chip chip) {
        this.chip = chip;
    }

    @Override
    public final void getOutline(View view, Outline outline) {
        android.graphics.drawable.Drawable drawable = chip.getChipDrawable();
        if (drawable != null) {
            drawable.getOutline(outline);
        } else {
            // With no chip drawable there is no shape to copy, so the outline is made fully
            // transparent instead.
            outline.setAlpha(0.0f);
        }
    }
}
