package unnamed;

/**
 * An open database connection.
 */
public interface SqlSession {
}
