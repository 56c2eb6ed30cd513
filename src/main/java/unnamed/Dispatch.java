/*
 * Serves as both a dynamic-colour precondition and a LiveData observer. Each method casts target
 * to its own type, so only the method matching the constructor's target can run; the other throws
 * a ClassCastException. The dispatcher field is plain mutable state, null until assigned.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;

import androidx.lifecycle.Observer;

import com.google.android.material.color.DynamicColors;
import com.google.android.material.navigation.NavigationBarView;
import com.mivotro.smartlinkapp.R;

import java.util.List;

/**
 * One callback type for several app-wide hooks; kind picks the branch and what target is. Kind 1:
 * the Application, whose "dynamic_theme" preference decides whether dynamic colours apply to an
 * activity. Kind 2: the navigation bar, whose queue item shows how many songs the host's queue
 * holds. As a back dispatch's owner it keeps the dispatcher it forwards to.
 */
public final class Dispatch implements DynamicColors.Precondition, Observer<Object> {
    public final int kind;
    public final Object target;
    public BackPressedDispatcher dispatcher;

    public Dispatch(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    /**
     * With no stored value the default false keeps dynamic colours off. The activity and theme
     * arguments are not read.
     */
    @Override
    public final boolean shouldApplyDynamicColors(Activity activity, int theme) {
        // The same preference that MainActivity reads and the settings switch writes.
        return ((Context) this.target).getSharedPreferences("mivotro_prefs", Context.MODE_PRIVATE).getBoolean("dynamic_theme", false);
    }

    @Override
    public final void onChanged(Object value) {
        // The observed value must be a List or null; a queue of 3 songs shows a badge of 3.
        NavigationBarView navBar = (NavigationBarView) this.target;
        List queue = (List) value;
        // An empty queue shows no badge rather than a zero.
        if (queue == null || queue.isEmpty()) {
            navBar.removeBadge(R.id.nav_queue);
        } else {
            navBar.getOrCreateBadge(R.id.nav_queue).setNumber(queue.size());
        }
    }
}
