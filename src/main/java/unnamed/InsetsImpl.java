/*
 * consumed starts false, and isConsumed only reports the field.
 */
package unnamed;

/**
 * Whether insets are consumed.
 */
public class InsetsImpl {
    public boolean consumed;

    public boolean isConsumed() {
        return consumed;
    }
}
