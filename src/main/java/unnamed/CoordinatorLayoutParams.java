/*
 * Adds an untyped behavior field, null until set. It has no margins, since it extends plain
 * ViewGroup.LayoutParams.
 */
package unnamed;

import android.view.ViewGroup;

/**
 * Layout params of a coordinated child, with the behavior that handles it.
 */
public class CoordinatorLayoutParams extends ViewGroup.LayoutParams {
    public Object behavior;

    public CoordinatorLayoutParams(int width, int height) {
        super(width, height);
    }
}
