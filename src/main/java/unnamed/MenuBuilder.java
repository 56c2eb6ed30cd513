package unnamed;

/**
 * A menu that callbacks are told about. A submenu's root is the menu it opens from; closing marks
 * the menu closed.
 */
public class MenuBuilder {
    public boolean closed;

    public MenuBuilder getRootMenu() {
        // Returns this menu, so a menu with no parent is its own root.
        return this;
    }

    public void close(boolean allMenusAreClosing) {
        // The argument is ignored; close only sets closed to true, and nothing here resets it.
        closed = true;
    }
}
