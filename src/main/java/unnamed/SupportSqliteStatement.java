/*
 * SqlUtils.executeSql runs its SQL through this interface's execSQL.
 */
package unnamed;

/**
 * An open database connection that SQL can be run on.
 */
public interface SupportSqliteStatement {
    void execSQL(String sql);
}
