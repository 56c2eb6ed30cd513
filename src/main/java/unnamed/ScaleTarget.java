/*
 * Contract for receiving an animated value together with the fraction it is applied at.
 */
package unnamed;

/**
 * Takes an animated value and the fraction it is applied with.
 */
public interface ScaleTarget {
    void applyScale(float value, float fraction);
}
