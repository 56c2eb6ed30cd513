/*
 * joinTo writes into the given builder and returns that same builder, so calls can chain. An empty
 * iterable gives just prefix and postfix.
 */
package unnamed;

/**
 * Joining elements into a StringBuilder.
 */
public final class KCollections {
    private KCollections() {
    }

    /**
     * Appends prefix, the elements separated by separator (each passed through transform when
     * there is one), then postfix. Nothing is cut, so truncated is never written.
     */
    public static StringBuilder joinTo(Iterable iterable, StringBuilder sb, String separator, String prefix, String postfix, String truncated, Object transform) {
        sb.append(prefix);
        int count = 0;
        for (Object element : iterable) {
            // count is 0 only for the first element, so the separator goes only between elements:
            // ["a","b"] with ", ", "[" and "]" gives "[a, b]".
            if (count++ > 0) {
                sb.append(separator);
            }
            // A null transform falls back to String.valueOf, so null elements print as "null". A
            // non-null transform has to be a Kotlin Function1, or the cast throws.
            sb.append(transform == null ? String.valueOf(element) : ((kotlin.jvm.functions.Function1) transform).invoke(element));
        }
        sb.append(postfix);
        return sb;
    }
}
