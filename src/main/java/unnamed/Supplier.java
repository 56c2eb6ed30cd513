/*
 * Supplies one untyped value on request through getValue.
 */
package unnamed;

public interface Supplier {
    Object getValue();
}
