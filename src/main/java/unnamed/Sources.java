/*
 * Drains a source in 8192-byte reads until it returns -1, clearing the buffer after each read.
 */
package unnamed;

import okio.Buffer;

/**
 * Stream helpers.
 */
public final class Sources {
    private Sources() {
    }

    /** Reads the source to its end, dropping what it reads; false when that fails. */
    public static boolean discard(Object source, int timeoutMillis) {
        Buffer skipped = new Buffer();
        try {
            while (((AbstractSource) source).r(skipped, 8192L) != -1) {
                skipped.clear();
            }
            return true;
        } catch (Exception e) {
            // Any exception, including a source that is not an AbstractSource, gives false.
            return false;
        }
    }
}
