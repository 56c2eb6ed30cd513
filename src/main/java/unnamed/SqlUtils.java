/*
 * fail always throws: fail("x", 7) throws an SQLException with the message "Error code: 7,
 * message: x". executeSql hands the SQL straight to the connection.
 */
package unnamed;

import android.database.SQLException;

/**
 * SQLite helpers: failures carry the SQLite result code.
 */
public final class SqlUtils {
    private SqlUtils() {
    }

    public static void fail(String message, int code) {
        throw new SQLException("Error code: " + code + ", message: " + message);
    }

    public static void executeSql(SupportSqliteStatement connection, String sql) {
        connection.execSQL(sql);
    }
}
