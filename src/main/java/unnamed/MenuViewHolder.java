/*
 * Plain holder pairing an action menu view's item click listener with its toolbar menu callback.
 */
package unnamed;

/**
 * An action menu view's click listener and menu callback.
 */
public class MenuViewHolder {
    public MenuItemClickListener mOnMenuItemClickListener;
    public ToolbarMenuCallback mMenuBuilderCallback;
}
