/*
 * Carries one mutable FragmentController field, which stays null until it is assigned.
 */
package unnamed;

import androidx.fragment.app.FragmentController;

/**
 * The host of an activity's fragments, with their controller.
 */
public class FragmentHostCallbacks {
    public FragmentController fragmentManager;
}
