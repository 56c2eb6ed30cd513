package unnamed;

import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The menu providers of a toolbar, in the order they were added.
 */
public class MenuHostHelper {
    /**
     * Typed as Object but holding a CopyOnWriteArrayList, so iterating the providers while others
     * are added or removed does not throw.
     */
    public Object menuProviders = new CopyOnWriteArrayList();
}
