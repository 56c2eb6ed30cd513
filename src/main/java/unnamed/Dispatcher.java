/*
 * Runs one back-press dispatch for an input held by a ViewModelHolder whose first and second
 * values are cast to the input's Dispatch and its Controller. If enabled is false, startDispatch
 * is called first, and enabled is cleared at the end of every dispatch. A press is handled only
 * when this input is the controller's active input at priority -1. It then goes either to the
 * dispatcher fallback or to the callback's handler: a fragment stack pops or forwards, and a lyric
 * fragment leaves fullscreen or passes the press to its activity.
 */
package unnamed;

public abstract class Dispatcher {
    public ViewModelHolder owner;
    public boolean enabled;

    public final void dispatchBack() {
        ViewModelHolder dispatch = owner;
        // Without an owner holder there is nothing to dispatch through, so only the illegal-state
        // report runs.
        if (dispatch == null) {
            Errors.illegalState("This input is not added to any dispatcher.");
        } else {
            if (!enabled) {
                dispatch.startDispatch(this, null);
            }
            Controller controller = (Controller) dispatch.second;
            Dispatch input = (Dispatch) dispatch.first;
            // For any other input or priority, the only thing that runs is the flag reset at the
            // end.
            if (equals(controller.activeInput) && -1 == controller.activePriority) {
                Callback record = controller.activeCallback;
                if (record == null) {
                    record = controller.findCallback(-1);
                }
                // The active state is reset before the handler runs, whatever the handler then
                // does.
                controller.activeCallback = null;
                controller.activePriority = 0;
                controller.activeInput = null;
                if (record == null) {
                    input.dispatcher.fallback.run();
                } else {
                    BackHandler handler = record.handler;
                    switch (handler.mode) {
                        case 0: {
                            FragmentStack stack = (FragmentStack) handler.target;
                            // Pending fragment actions run first, so the back-callback check sees
                            // the current stack.
                            stack.executePendingActions(true);
                            // When the stack's own back callback is disabled, the press goes to
                            // the stack dispatcher's default input instead of popping.
                            if (stack.backCallback.enabled) {
                                stack.popBackStackImmediate();
                                break;
                            }
                            stack.backDispatcher.getDefaultInput().dispatchBack();
                            break;
                        }
                        default: {
                            LyricFragment fragment = (LyricFragment) handler.target;
                            if (fragment.fullscreen) {
                                fragment.toggleFullscreen();
                                break;
                            }
                            // The handler is disabled around onBackPressed so the activity's
                            // dispatcher skips it and passes the press on; it is re-enabled
                            // afterwards.
                            handler.setEnabled(false);
                            fragment.requireActivity().getOnBackPressedDispatcher().onBackPressed();
                            handler.setEnabled(true);
                            break;
                        }
                    }
                }
                // Event state returns to idle after the fallback or handler has run.
                controller.eventState.update(null, Flag.IDLE);
            }
            enabled = false;
        }
    }

    public void onEnabledChanged(boolean enabled) { }
}
