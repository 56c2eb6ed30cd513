/*
 * Holds the two popups of an action menu, plus a posted open runnable. Its show and hide methods
 * act only on the overflow popup.
 */
package unnamed;

/**
 * The popups of an action menu: one for an action button, one for the overflow button.
 */
public class OverflowMenuPresenter {
    public ActionProvider actionButtonPopup;
    public ActionProvider overflowPopup;
    public Object postedOpenRunnable;

    /**
     * Refreshes the overflow popup that already exists; if there is no overflow popup or no inner
     * popup yet, nothing happens.
     */
    public void showOverflowMenu() {
        if (overflowPopup != null && overflowPopup.getPopup() != null) {
            overflowPopup.getPopup().refresh();
        }
    }

    /**
     * Dismisses the overflow popup only when both the popup and its inner popup exist.
     */
    public void hideOverflowMenu() {
        if (overflowPopup != null && overflowPopup.getPopup() != null) {
            overflowPopup.getPopup().dismiss();
        }
    }
}
