/*
 * Holds the shared prefix-blind comparator, BY_NAME. The private constructor stops instantiation.
 */
package unnamed;

/**
 * The orders cipher suites are compared in.
 */
public final class CipherSuiteOrder {
    public static final CipherSuiteComparator BY_NAME = new CipherSuiteComparator();

    private CipherSuiteOrder() {
    }
}
