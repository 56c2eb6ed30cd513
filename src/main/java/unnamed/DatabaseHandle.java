/*
 * Wraps an open SQLiteDatabase and runs execSQL on it directly, so a failing statement throws the
 * framework's SQLException to the caller.
 */
package unnamed;

import android.database.sqlite.SQLiteDatabase;

/**
 * A connection to an open database.
 */
public class DatabaseHandle extends SqliteDatabase implements SupportSqliteStatement {
    public DatabaseHandle(SQLiteDatabase database) {
        super(database);
    }

    @Override
    public void execSQL(String sql) {
        database.execSQL(sql);
    }
}
