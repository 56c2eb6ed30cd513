/*
 * Exposes one SqlSession through getConnection.
 */
package unnamed;

/**
 * Holds the connection of a scope.
 */
public interface ConnectionHolder {
    SqlSession getConnection();
}
