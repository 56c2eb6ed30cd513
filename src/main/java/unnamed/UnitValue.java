/*
 * Exposes one shared instance whose toString gives the Kotlin Unit name.
 */
package unnamed;

/**
 * The value of a call that returns nothing.
 */
public final class UnitValue {
    public static final UnitValue instance = new UnitValue();

    @Override
    public String toString() {
        return "kotlin.Unit";
    }
}
