/*
 * Callback for menu-item selection and mode changes, each given its MenuBuilder.
 */
package unnamed;

import android.view.MenuItem;

public interface MenuCallback {
    void onMenuItemSelected(MenuBuilder menuBuilder, MenuItem menuItem);

    void onMenuModeChanged(MenuBuilder menuBuilder, MenuItemData menuItemData);
}
