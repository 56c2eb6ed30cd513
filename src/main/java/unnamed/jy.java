package unnamed;

/**
 * Holds the check box (b) whose button animation is tinted.
 */
public class jy {
    public TintedCheckBox b;
}
