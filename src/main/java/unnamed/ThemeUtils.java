package unnamed;

import android.content.Context;
import android.util.AttributeSet;

import com.google.android.material.internal.ThemeEnforcement;

/**
 * Helpers for starting tasks and checking their results, and for reading a view's styled
 * attributes with the theme checks Material components make.
 */
public class ThemeUtils {
    public static StyledAttributes obtainStyledAttributes(Context context, AttributeSet attrs, int[] styleable, int defStyleAttr, int defStyleRes, int[] textAppearanceAttrs) {
        return new StyledAttributes(ThemeEnforcement.obtainTintedStyledAttributes(context, attrs, styleable, defStyleAttr, defStyleRes, textAppearanceAttrs).getWrappedTypeArray());
    }

    /** Throws the failure a result carries. */
    public static void throwOnFailure(Object result) throws Throwable {
        if (result instanceof FailedState) {
            throw ((FailedState) result).cause;
        }
    }

    /** Starts task: at once on this thread when undispatched, else through the dispatcher. */
    public static void launch(GlobalScopeHolder scope, LoopDispatcher dispatcher, StartMode mode, StandaloneTask task) {
        if (mode == StartMode.UNDISPATCHED) {
            task.run();
        } else {
            dispatcher.dispatchYield(null, task);
        }
    }
}
