/*
 * A plain View that only carries menu button data in public fields for other code to set and read.
 */
package unnamed;

import android.content.Context;
import android.view.View;

/**
 * An action menu button: its menu (m), its item's invoker and the item (h).
 */
public class ActionItemView extends View {
    public MenuView m;
    public ItemInvoker itemInvoker;
    public Object h;

    public ActionItemView(Context context) {
        super(context);
    }
}
