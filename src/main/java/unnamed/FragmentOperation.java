/*
 * Pairs a FragmentRecord with the int state it moves to; both fields are set from outside.
 */
package unnamed;

/**
 * A fragment and the state an operation moves it to.
 */
public class FragmentOperation {
    public FragmentRecord fragment;
    public int finalState;
}
