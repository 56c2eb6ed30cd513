package unnamed;

/**
 * A menu item, with the presenter of the popups its menu opens.
 */
public class MenuItemImpl implements MenuView {
    public OverflowMenuPresenter presenter;
}
