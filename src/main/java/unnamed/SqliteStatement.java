/*
 * Wraps a compiled SQLite statement that returns no rows. Each binder checks the closed flag and
 * forwards to the compiled statement. step executes the statement and reports that there is no
 * row, and the column readers fail with "no row". close releases the compiled statement and sets
 * the flag, after which binders and readers are rejected through checkNotClosed.
 */
package unnamed;

import android.database.sqlite.SQLiteStatement;

import java.io.IOException;
import java.util.Objects;

public final class SqliteStatement extends AbstractStatement {
    public final CompiledStatement statement;

    public SqliteStatement(DatabaseHandle connection, String sql) {
        super(connection, sql);
        // These getClass calls serve as null checks on the arguments before anything is compiled.
        connection.getClass();
        sql.getClass();
        sql.getClass();
        // The SQL is compiled in the constructor, so an invalid statement fails here rather than
        // at step.
        SQLiteStatement compiled = (SQLiteStatement) Objects.requireNonNull(connection.database.compileStatement(sql));
        this.statement = new CompiledStatement(compiled);
    }

    @Override
    public final void bindBlob(int index, byte[] value) {
        this.checkNotClosed();
        this.statement.bindBlob(index, value);
    }

    @Override
    public final void bindDouble(int index, double value) {
        this.checkNotClosed();
        this.statement.bindDouble(index, value);
    }

    @Override
    public final void bindInt(int index) {
        checkNotClosed();
        statement.bindNull(index);
    }

    @Override
    public final void bindLong(int index, long value) {
        this.checkNotClosed();
        this.statement.bindLong(index, value);
    }

    @Override
    public final void bindString(String value, int index) {
        value.getClass();
        this.checkNotClosed();
        this.statement.bindString(value, index);
    }

    @Override
    public final void close() throws IOException {
        this.statement.close();
        this.closed = true;
    }

    @Override
    public final int getColumnCount() {
        this.checkNotClosed();
        return 0;
    }

    @Override
    public final String getColumnName(int index) {
        this.checkNotClosed();
        SqlUtils.fail("no row", 21);
        throw null;
    }

    @Override
    public final long getLong(int index) {
        this.checkNotClosed();
        SqlUtils.fail("no row", 21);
        throw null;
    }

    @Override
    public final String getString(int index) {
        this.checkNotClosed();
        SqlUtils.fail("no row", 21);
        throw null;
    }

    @Override
    public final boolean isNull(int index) {
        this.checkNotClosed();
        SqlUtils.fail("no row", 21);
        throw null;
    }

    /**
     * step keeps no state between executions, so there is nothing to rewind.
     */
    @Override
    public final void reset() {
    }

    @Override
    public final boolean step() {
        // Each call runs the whole statement again; returning false tells the caller there is no
        // row to read.
        this.checkNotClosed();
        this.statement.sqliteStatement.execute();
        return false;
    }
}
