/*
 * Appends an iterable's elements to a list, using one bulk addAll for a Collection and adding
 * element by element otherwise.
 */
package unnamed;

import java.util.AbstractList;
import java.util.Collection;

public abstract class ListUtils extends CollectionUtilsBase {
    public static void addAllTo(AbstractList abstractList, Iterable iterable) {
        if (iterable instanceof Collection) {
            abstractList.addAll((Collection) iterable);
            return;
        }
        for (Object element : iterable) {
            abstractList.add(element);
        }
    }
}
