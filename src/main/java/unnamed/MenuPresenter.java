/*
 * A View subclass for a menu's overflow button that carries an OverflowMenuPresenter. Nothing here
 * sets that field; it is assigned from outside and stays null until then.
 */
package unnamed;

import android.content.Context;
import android.view.View;

/**
 * A menu's overflow button, with the presenter of its popups.
 */
public class MenuPresenter extends View {
    public OverflowMenuPresenter presenter;

    public MenuPresenter(Context context) {
        super(context);
    }
}
