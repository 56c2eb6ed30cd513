/*
 * Plain mutable holder; callers set the position, scale, alpha and start time directly.
 */
package unnamed;

/**
 * One thumbs-up that pops up on the score screen once its start time has come.
 */
public class ThumbUp {
    public float x;
    public float y;
    public float scale;
    public int alpha;
    public long startTime;
}
