/*
 * The item arrives typed as Object, which leaves its concrete type to the implementation.
 */
package unnamed;

/**
 * Invokes a menu item; true when the item was handled.
 */
public interface ItemInvoker {
    boolean invokeItem(Object item);
}
