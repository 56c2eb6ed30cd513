/*
 * A holder with one mutable reference to a TintedCheckBox, null until assigned.
 */
package unnamed;

/**
 * Holds the check box (b) whose button animation is tinted.
 */
public class CheckBoxHolder {
    public TintedCheckBox b;
}
