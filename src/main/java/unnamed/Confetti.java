/*
 * Mutable state of one particle: position, velocity, rotation and its speed, size, and an int
 * colour.
 */
package unnamed;

/**
 * One falling, turning piece of confetti on the score screen.
 */
public class Confetti {
    public float x;
    public float y;
    public float speedX;
    public float speedY;
    public float rotation;
    public float rotationSpeed;
    public float size;
    public int color;
}
