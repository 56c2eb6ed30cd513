/*
 * isBlank and splitLines both scan the string one character at a time.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;

/**
 * Blank checks and line splitting.
 */
public final class StringUtils {
    private StringUtils() {
    }

    /** True when every character is whitespace, or there is none. */
    public static boolean isBlank(String str) {
        for (int i = 0; i < str.length(); i++) {
            char c = str.charAt(i);
            // Both checks are needed: a no-break space is a space char but not Java whitespace,
            // and it must still count as blank. An empty string is blank.
            if (!Character.isWhitespace(c) && !Character.isSpaceChar(c)) {
                return false;
            }
        }
        return true;
    }

    /** Splits on "\r\n", "\n" and "\r"; a trailing separator gives an empty last line. */
    public static List<String> splitLines(String str) {
        List<String> lines = new ArrayList<>();
        int start = 0;
        for (int i = 0; i < str.length(); i++) {
            char c = str.charAt(i);
            if (c == '\n' || c == '\r') {
                lines.add(str.substring(start, i));
                // "\r\n" counts as one separator because its "\n" is skipped. So "a\r\nb\n" gives
                // a, b and an empty last line, and "" gives one empty line.
                if (c == '\r' && i + 1 < str.length() && str.charAt(i + 1) == '\n') {
                    i++;
                }
                start = i + 1;
            }
        }
        lines.add(str.substring(start));
        return lines;
    }
}
