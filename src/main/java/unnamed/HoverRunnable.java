/*
 * Built with the hover callback, the entry shown after the hovered menu, the hovered item and its
 * menu; run acts through next alone.
 */
package unnamed;

/**
 * Runs after the pointer rests on an item of a cascaded menu: the menu shown after it closes, so
 * only the hovered menu's own submenu can open.
 */
public final class HoverRunnable implements Runnable {
    public final MenuHoverCallback owner;
    public final CascadingMenuEntry next;
    public final MenuItemImpl item;
    public final MenuBuilder menu;

    public HoverRunnable(MenuHoverCallback owner, CascadingMenuEntry next, MenuItemImpl item, MenuBuilder menu) {
        this.owner = owner;
        this.next = next;
        this.item = item;
        this.menu = menu;
    }

    @Override
    public void run() {
        // With no menu shown after the hovered one there is nothing to close. Passing false tells
        // close that not all menus are closing.
        if (next != null) {
            next.menu.close(false);
        }
    }
}
