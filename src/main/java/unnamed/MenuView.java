package unnamed;

/**
 * The menu a menu item view shows an item of.
 */
public interface MenuView {
}
