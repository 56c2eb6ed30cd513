/*
 * Plain mutable record of the motion values a constraint set stores: mode, flags, type, progress,
 * elevation, rotation, anchor and tag.
 */
package unnamed;

/**
 * The motion values a constraint set holds.
 */
public final class MotionParams {
    public int mode;
    public int flags;
    public int type;
    public float progress;
    public float elevation;
    public float rotation;
    public int anchor;
    public String tagName;
    public int tagId;
}
