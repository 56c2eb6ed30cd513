package unnamed;

import android.view.MenuItem;

/**
 * Told when the pointer enters or leaves a menu item.
 */
public interface MenuHoverCallback {
    void onItemHoverExit(MenuBuilder menu, MenuItem item);

    /**
     * Enter receives a MenuItemImpl while exit receives a plain MenuItem; HoverRunnable keeps the
     * same pairing of menu and item.
     */
    void onItemHoverEnter(MenuBuilder menu, MenuItemImpl item);
}
