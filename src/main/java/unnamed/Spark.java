/*
 * Plain mutable fields: a spark's position, speed on each axis, size, alpha and colour.
 */
package unnamed;

/**
 * One spark flying out and fading on the score screen.
 */
public class Spark {
    public float x;
    public float y;
    public float speedX;
    public float speedY;
    public float size;
    public int alpha;
    public int color;
}
