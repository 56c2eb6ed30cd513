package unnamed;

import android.app.Activity;
import android.content.Context;

import com.google.android.material.color.DynamicColors;

/**
 * One callback type for several app-wide hooks; kind picks the branch and what target is. Kind 1:
 * the Application, whose "dynamic_theme" preference decides whether dynamic colours apply to an
 * activity.
 */
public final class Dispatch implements DynamicColors.Precondition {
    public final int kind;
    public final Object target;

    public Dispatch(int i, Object obj) {
        this.kind = i;
        this.target = obj;
    }

    @Override
    public final boolean shouldApplyDynamicColors(Activity activity, int theme) {
        // The same preference that MainActivity reads and the settings switch writes.
        return ((Context) this.target).getSharedPreferences("mivotro_prefs", 0).getBoolean("dynamic_theme", false);
    }
}
