/*
 * Joins a sequence's lines through KCollections.joinTo over a ChildIterable, into a fresh
 * StringBuilder, with no prefix or postfix.
 */
package unnamed;

/**
 * Joins the lines of a sequence with a separator.
 */
public final class CollectionJoiner {
    private CollectionJoiner() {
    }

    public static String joinWith(LineTransformSequence sequence, String separator) {
        return KCollections.joinTo(new ChildIterable(sequence), new StringBuilder(), separator, "", "", "...", null).toString();
    }
}
