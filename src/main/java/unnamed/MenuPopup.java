/*
 * Mutable data record for a menu popup: the callback to notify, the menu it shows, and the id of
 * its open submenu.
 */
package unnamed;

/**
 * A popup showing a menu: its callback, its menu and the id of the item whose submenu is open.
 */
public class MenuPopup {
    public MenuPresenterCallback callback;
    public MenuBuilder menu;
    public int openSubMenuId;
}
