/*
 * Forwards each bind and close call to the wrapped SQLiteStatement.
 */
package unnamed;

import android.database.sqlite.SQLiteStatement;

/**
 * A framework statement that values are bound into by index.
 */
public final class CompiledStatement {
    public final SQLiteStatement sqliteStatement;

    public CompiledStatement(SQLiteStatement sqliteStatement) {
        this.sqliteStatement = sqliteStatement;
    }

    /**
     * Indexes are the framework's, starting at 1 for the first placeholder.
     */
    public void bindBlob(int index, byte[] value) {
        sqliteStatement.bindBlob(index, value);
    }

    public void bindDouble(int index, double value) {
        sqliteStatement.bindDouble(index, value);
    }

    public void bindNull(int index) {
        sqliteStatement.bindNull(index);
    }

    public void bindLong(int index, long value) {
        sqliteStatement.bindLong(index, value);
    }

    /**
     * Takes the value before the index, unlike the other binders, and swaps them back for the
     * framework call, so callers must pass them in this order.
     */
    public void bindString(String value, int index) {
        sqliteStatement.bindString(index, value);
    }

    public void close() {
        sqliteStatement.close();
    }
}
