package unnamed;

/**
 * The item a MenuCallback is told about when the menu mode changes.
 */
public class MenuItemData {
}
