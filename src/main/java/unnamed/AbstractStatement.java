/*
 * Declares the base for database statements: it keeps the owning database and SQL text, plus a
 * closed flag that checkNotClosed checks before use.
 */
package unnamed;

public abstract class AbstractStatement implements StatementContract {
    /**
     * Starts false; checkNotClosed reads it, and this class never sets it.
     */
    public boolean closed;
    public final SqliteDatabase database;
    public final String sql;

    public AbstractStatement(SqliteDatabase sqliteDatabase, String str) {
        this.database = sqliteDatabase;
        this.sql = str;
    }

    public final void checkNotClosed() {
        if (this.closed) {
            // Reports the closed state through SqlUtils.fail with code 21.
            SqlUtils.fail("statement is closed", 21);
            throw null;
        }
    }
}
