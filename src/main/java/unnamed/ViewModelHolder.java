/*
 * Holds two untyped slots; startDispatch treats second as a Controller, and first is not read
 * here.
 */
package unnamed;

/**
 * The pair a back input is added with: the dispatch it belongs to (first) and the controller
 * that tracks the active input (second).
 */
public class ViewModelHolder {
    public Object first;
    public Object second;

    /** Makes input the controller's active input at the default priority. */
    public void startDispatch(Dispatcher input, Object event) {
        // If second is not a Controller, this cast throws ClassCastException before either
        // controller field is set.
        Controller controller = (Controller) second;
        controller.activeInput = input;
        controller.activePriority = -1;
    }
}
