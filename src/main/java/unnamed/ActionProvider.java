/*
 * Holds one popup in a public field, which stays null until set.
 */
package unnamed;

/**
 * Holds the popup a menu button opens.
 */
public class ActionProvider {
    public ActionProviderImpl popup;

    public ActionProviderImpl getPopup() {
        return popup;
    }
}
