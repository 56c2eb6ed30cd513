package unnamed;

/**
 * Told about the score screen.
 */
public interface ScoreListener {
}
