/*
 * Callback contract for menu lifecycle events: one method runs when a menu closes, the other when
 * a submenu opens.
 */
package unnamed;

/**
 * Told when a menu closes or a submenu opens.
 */
public interface MenuPresenterCallback {
    void onCloseMenu(MenuBuilder menu, boolean allMenusAreClosing);

    boolean onOpenSubMenu(MenuBuilder menu);
}
