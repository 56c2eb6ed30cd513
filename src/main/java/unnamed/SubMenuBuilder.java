/*
 * getRootMenu defers to parentMenu, so parentMenu must be set before getRootMenu is called.
 */
package unnamed;

/**
 * A menu opened from an item of its parent menu.
 */
public class SubMenuBuilder extends MenuBuilder {
    public MenuBuilder parentMenu;
    public MenuItemImpl item;

    @Override
    public MenuBuilder getRootMenu() {
        return parentMenu.getRootMenu();
    }
}
