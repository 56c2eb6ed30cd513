package unnamed;

/**
 * Told when an item of an action menu is clicked.
 */
public interface MenuItemClickListener {
}
