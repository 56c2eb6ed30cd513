/*
 * Array helpers: a shared empty byte array and an intersection of string arrays under any
 * comparator.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

/**
 * Array helpers.
 */
public final class CommonUtil {
    public static final byte[] EMPTY_BYTES = new byte[0];

    private CommonUtil() {
    }

    /** The elements of first that comparator finds in second, in first's order. */
    public static String[] intersect(String[] first, String[] second, Comparator comparator) {
        // Costs first.length times second.length comparisons at worst. Duplicates in first are
        // kept, so first {a, a} against {a} yields {a, a}.
        List<String> result = new ArrayList<>();
        for (String a : first) {
            for (String b : second) {
                if (comparator.compare(a, b) == 0) {
                    result.add(a);
                    break;
                }
            }
        }
        return result.toArray(new String[0]);
    }

    /** Whether some element of first is in second, by comparator. */
    public static boolean hasIntersection(String[] first, String[] second, Comparator comparator) {
        // Builds the whole intersection just to test its length, so it costs as much as intersect.
        return intersect(first, second, comparator).length > 0;
    }
}
