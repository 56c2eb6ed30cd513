/*
 * Holds a fragment's lazily created TransitionInfo next to its views; setAnimations writes all
 * four animation ids at once.
 */
package unnamed;

import android.view.ViewGroup;

/**
 * A fragment's animation settings, its view and the container its view sits in.
 */
public class FragmentRecord {
    public TransitionInfo animationInfo;
    public ViewGroup rootView;
    public ViewGroup container;

    /** Sets the four animations of the next change; all zero clears them. */
    public void setAnimations(int enter, int exit, int popEnter, int popExit) {
        // Skips creating TransitionInfo when there is none yet and every id is 0, so clearing the
        // animations of a fragment that never had any allocates nothing.
        if (animationInfo == null && enter == 0 && exit == 0 && popEnter == 0 && popExit == 0) {
            return;
        }
        // Past this point the object always exists, and zeros written into an existing one clear
        // its earlier values.
        if (animationInfo == null) {
            animationInfo = new TransitionInfo();
        }
        animationInfo.enterAnim = enter;
        animationInfo.exitAnim = exit;
        animationInfo.popEnterAnim = popEnter;
        animationInfo.popExitAnim = popExit;
    }
}
