/*
 * Plain mutable record of the view property values a constraint set stores: visibility, mode,
 * alpha and pivotX.
 */
package unnamed;

/**
 * The view property values a constraint set holds.
 */
public final class PropertyParams {
    public int visibility;
    public int mode;
    public float alpha;
    public float pivotX;
}
