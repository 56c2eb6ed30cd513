/*
 * Data record for one menu provider added to a toolbar, holding the host that handles its item
 * selections.
 */
package unnamed;

/**
 * One menu provider added to a toolbar.
 */
public class MenuProviderEntry {
    public MenuProviderHost host;
}
