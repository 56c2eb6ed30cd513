/*
 * Plain data holder for a menu item: a public integer id and the OverflowMenuPresenter that
 * manages its popups.
 */
package unnamed;

/**
 * A menu item: its id, and the presenter of the popups its menu opens.
 */
public class MenuItemImpl implements MenuView {
    public int id;
    public OverflowMenuPresenter presenter;
}
