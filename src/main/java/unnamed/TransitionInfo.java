/*
 * Plain holder; callers fill in the transition and the four animation ids directly.
 */
package unnamed;

/**
 * The transition and the animations of a fragment's next change.
 */
public class TransitionInfo {
    public int nextTransition;
    public int enterAnim;
    public int exitAnim;
    public int popEnterAnim;
    public int popExitAnim;
}
