/*
 * Holds the menu builder of one entry in a cascade of menus.
 */
package unnamed;

/**
 * One menu showing in a cascade.
 */
public class CascadingMenuEntry {
    public MenuBuilder menu;
}
