/*
 * Plain holder of translation, scale, pivot, rotation and elevation values; hasPivot and pivotMode
 * sit beside the pivot coordinates and are set by callers.
 */
package unnamed;

/**
 * The transform values a constraint set holds.
 */
public final class TransformAttrs {
    public float translationX;
    public float translationY;
    public float translationZ;
    public float scaleX;
    public float scaleY;
    public float pivotX;
    public float pivotY;
    public int pivotMode;
    public float rotationZ;
    public float rotationX;
    public float rotationY;
    public boolean hasPivot;
    public float elevation;
}
