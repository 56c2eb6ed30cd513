/*
 * Contract for a popup that shows a list, can refresh and can be dismissed.
 */
package unnamed;

public interface DismissablePopup {
    android.widget.ListView getAnchorView();

    boolean isShowing();

    void refresh();

    void dismiss();
}
