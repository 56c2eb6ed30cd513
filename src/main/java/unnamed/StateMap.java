/*
 * ViewModel that keeps one insertion-ordered LinkedHashMap across configuration changes.
 */
package unnamed;

import java.util.LinkedHashMap;

public final class StateMap extends androidx.lifecycle.ViewModel {
    public final LinkedHashMap cache = new LinkedHashMap();
}
