/*
 * Both calls carry the MenuBuilder involved, which lets one callback serve several menus.
 */
package unnamed;

import android.view.MenuItem;

/**
 * Told when an item of a menu is selected or the menu changes.
 */
public interface MenuBuilderCallback {
    boolean onMenuItemSelected(MenuBuilder menu, MenuItem item);

    void onMenuChanged(MenuBuilder menu);
}
