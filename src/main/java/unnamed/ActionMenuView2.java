package unnamed;

/**
 * Invokes a menu item; true when the item was handled.
 */
public interface ActionMenuView2 {
    boolean invokeItem(Object item);
}
