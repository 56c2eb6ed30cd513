/*
 * A function type that takes an SqlSession and returns any result.
 */
package unnamed;

/**
 * A block called with a database connection.
 */
public interface ConnectionFunction extends CallableFunction {
    Object apply(SqlSession session);
}
