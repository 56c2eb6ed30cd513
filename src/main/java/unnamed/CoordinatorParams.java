/*
 * Adds nothing; the constructor passes width and height straight to CoordinatorLayoutParams.
 */
package unnamed;

/**
 * Layout params of a coordinated child, under the name the insets code uses.
 */
public class CoordinatorParams extends CoordinatorLayoutParams {
    public CoordinatorParams(int width, int height) {
        super(width, height);
    }
}
