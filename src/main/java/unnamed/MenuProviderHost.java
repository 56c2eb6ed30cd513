/*
 * Single-method contract: a toolbar's menu provider reports whether it handled the currently
 * selected item.
 */
package unnamed;

/**
 * The menu provider of a toolbar, asked to handle a selected item.
 */
public interface MenuProviderHost {
    boolean dispatchItemSelected();
}
