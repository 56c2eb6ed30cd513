/*
 * Keeps the toolbar it serves and a running count of onMenuModeChange calls; the menu passed in
 * does not affect the count.
 */
package unnamed;

/**
 * A toolbar's listener for its action menu: item clicks go to the toolbar's menu providers, and a
 * menu change is counted.
 */
public class ToolbarMenuCallback implements MenuItemClickListener {
    public ToolbarHost toolbar;
    public int menuModeChanges;

    public void onMenuModeChange(MenuBuilder menu) {
        menuModeChanges++;
    }
}
