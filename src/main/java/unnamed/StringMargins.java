/*
 * Text helpers for multi-line strings. indent builds a line sequence from the input, passes it
 * through a transform that uses a four-space string, and joins the result with newlines.
 * trimMargin removes a "|" margin prefix from each line and drops a blank first or last line.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public abstract class StringMargins extends ViewUtils {
    public static String indent(String str) {
        return CollectionJoiner.joinWith(new LineTransformSequence(new LineSource(2, str), new IndentStringProvider("    ", 2), 2), "\n");
    }

    public static String trimMargin(String str) {
        // "|" is not blank, so trimMargin goes on to the line loop.
        if (StringUtils.isBlank("|")) {
            ErrorUtils.fail("marginPrefix must be non-blank string.");
            return null;
        }
        List<String> splitLines = StringUtils.splitLines(str);
        int length = str.length();
        splitLines.size();
        int lastIndex = splitLines.size() - 1;
        ArrayList arrayList = new ArrayList();
        Iterator<String> it = splitLines.iterator();
        int index = 0;
        while (it.hasNext()) {
            String line = it.next();
            int nextIndex = index + 1;
            // The index is an int that grows per line; a negative value means it has wrapped past
            // Integer.MAX_VALUE.
            if (index < 0) {
                throw new ArithmeticException("Index overflow has happened.");
            }
            // Blank first and last lines are dropped.
            if ((index == 0 || index == lastIndex) && StringUtils.isBlank(line)) {
                line = null;
            } else {
                int lineLength = line.length();
                int firstNonBlank = 0;
                // Finds the first character that is neither whitespace nor a space char, or -1 if
                // the whole line is blank.
                while (true) {
                    if (firstNonBlank >= lineLength) {
                        firstNonBlank = -1;
                        break;
                    }
                    char charAt = line.charAt(firstNonBlank);
                    if (!Character.isWhitespace(charAt) && !Character.isSpaceChar(charAt)) {
                        break;
                    }
                    firstNonBlank++;
                }
                // The prefix is cut only when it sits at the first non-blank position: "  |abc"
                // becomes "abc". "  abc" and blank middle lines stay unchanged.
                String stripped = firstNonBlank == -1 || !StringSearch.regionStartsWith(line, "|", firstNonBlank, false) ? null : line.substring("|".length() + firstNonBlank);
                if (stripped != null) {
                    line = stripped;
                }
            }
            if (line != null) {
                arrayList.add(line);
            }
            index = nextIndex;
        }
        // Sized to the input length, which is an upper bound because lines only get shorter.
        StringBuilder sb = new StringBuilder(length);
        KCollections.joinTo(arrayList, sb, "\n", "", "", "...", null);
        return sb.toString();
    }
}
