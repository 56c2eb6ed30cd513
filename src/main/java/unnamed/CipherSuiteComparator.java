/*
 * Compares cipher suite names from the fifth character on, so "TLS_X" and "SSL_X" compare equal.
 */
package unnamed;

import java.util.Comparator;

/**
 * Orders cipher suite names, treating the "TLS_" and "SSL_" prefixes as the same.
 */
public final class CipherSuiteComparator implements Comparator<String> {
    @Override
    public int compare(String a, String b) {
        int length = Math.min(a.length(), b.length());
        // Index 4 skips the four-character prefix. When one name runs out first with all compared
        // characters equal, the shorter name sorts first.
        for (int i = 4; i < length; i++) {
            char charA = a.charAt(i);
            char charB = b.charAt(i);
            if (charA != charB) {
                return charA < charB ? -1 : 1;
            }
        }
        return Integer.compare(a.length(), b.length());
    }
}
