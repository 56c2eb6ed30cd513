/*
 * Holds an Android SQLiteDatabase in a final field and adds nothing else.
 */
package unnamed;

import android.database.sqlite.SQLiteDatabase;

/**
 * A database that statements are compiled against.
 */
public class SqliteDatabase {
    public final SQLiteDatabase database;

    public SqliteDatabase(SQLiteDatabase database) {
        this.database = database;
    }
}
