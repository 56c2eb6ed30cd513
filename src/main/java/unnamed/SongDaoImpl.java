/*
 * Reads and writes Song rows in the songs table through Room. Each query method acquires a pooled
 * RoomSQLiteQuery, binds its values with bindText and hands it to query. query runs it, maps the
 * rows with readSongs and releases cursor and statement; rawQuery does the same for a query the
 * caller built. insertAll and deleteAll each run in their own transaction, so a failure leaves the
 * table unchanged.
 */
package unnamed;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.room.util.StringUtil;
import androidx.sqlite.db.SupportSQLiteProgram;
import androidx.sqlite.db.SupportSQLiteQuery;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.mivotro.smartlinkapp.Song;
import com.mivotro.smartlinkapp.SongDao;

import java.util.ArrayList;
import java.util.List;

/**
 * SongDao on the "songs" table, as Room generates it. Every value is bound as a parameter. A song
 * inserted with a code that is already stored replaces the stored one, so repeated codes in one
 * payload from the host do not abort the whole import.
 */
public final class SongDaoImpl implements SongDao {
  /**
   * Holds three placeholders, all bound to the same search text, so one value matches code, title
   * or artist as a substring; searching "ab" gives LIKE '%ab%' on each column.
   */
  private static final String SEARCH = "(code LIKE '%' || ? || '%' OR title LIKE '%' || ? || '%' OR artist LIKE '%' || ? || '%')";

  private final RoomDatabase __db;

  private final EntityInsertionAdapter<Song> __insertionAdapterOfSong;

  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  public SongDaoImpl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfSong = new EntityInsertionAdapter<Song>(__db) {
      @Override
      protected String createQuery() {
        // Columns bind in this order, matching bind below: code 1, title 2, artist 3, type 4.
        return "INSERT OR REPLACE INTO `songs` (`code`,`title`,`artist`,`type`) VALUES (?,?,?,?)";
      }

      @Override
      protected void bind(SupportSQLiteStatement statement, Song entity) {
        bindText(statement, 1, entity.getCode());
        bindText(statement, 2, entity.getTitle());
        bindText(statement, 3, entity.getArtist());
        bindText(statement, 4, entity.getType());
      }
    };
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      protected String createQuery() {
        return "DELETE FROM songs";
      }
    };
  }

  /**
   * A null value binds SQL NULL, so a song missing a field is stored as null and read back as
   * null.
   */
  private static void bindText(SupportSQLiteProgram statement, int index, String value) {
    if (value == null) {
      statement.bindNull(index);
    } else {
      statement.bindString(index, value);
    }
  }

  @Override
  public void insertAll(List<Song> songs) {
    __db.assertNotSuspendingTransaction();
    // All songs go in one transaction: if any insert throws, setTransactionSuccessful is never
    // reached and endTransaction rolls back the whole list.
    __db.beginTransaction();
    try {
      __insertionAdapterOfSong.insert(songs);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteAll() {
    __db.assertNotSuspendingTransaction();
    // The shared statement is acquired once and released in the outer finally even when the
    // transaction fails, so it can be reused.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAll.acquire();
    try {
      __db.beginTransaction();
      try {
        _stmt.executeUpdateDelete();
        __db.setTransactionSuccessful();
      } finally {
        __db.endTransaction();
      }
    } finally {
      __preparedStmtOfDeleteAll.release(_stmt);
    }
  }

  @Override
  public List<Song> getAll() {
    return query(RoomSQLiteQuery.acquire("SELECT * FROM songs", 0));
  }

  @Override
  public Song getByCode(String code) {
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM songs WHERE code = ? LIMIT 1", 1);
    bindText(_statement, 1, code);
    final List<Song> _result = query(_statement);
    // LIMIT 1 leaves at most one row; the result is null when no song has that code.
    return _result.isEmpty() ? null : _result.get(0);
  }

  @Override
  public List<Song> search(String query) {
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM songs WHERE " + SEARCH, 3);
    for (int i = 1; i <= 3; i++) {
      bindText(_statement, i, query);
    }
    return query(_statement);
  }

  @Override
  public List<Song> getByTypes(List<String> types) {
    final StringBuilder _sql = StringUtil.newStringBuilder();
    _sql.append("SELECT * FROM songs WHERE type IN (");
    // One placeholder per type: types ["MP3","MTV"] give type IN (?,?) with 2 arguments, bound
    // from index 1.
    StringUtil.appendPlaceholders(_sql, types.size());
    _sql.append(")");
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql.toString(), types.size());
    for (int i = 0; i < types.size(); i++) {
      bindText(_statement, i + 1, types.get(i));
    }
    return query(_statement);
  }

  @Override
  public List<Song> searchByTypes(String query, List<String> types) {
    final StringBuilder _sql = StringUtil.newStringBuilder();
    _sql.append("SELECT * FROM songs WHERE ").append(SEARCH).append(" AND type IN (");
    StringUtil.appendPlaceholders(_sql, types.size());
    _sql.append(")");
    // The three search placeholders come first, so the types bind from index 4; with two types the
    // statement has 5 arguments.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql.toString(), 3 + types.size());
    for (int i = 1; i <= 3; i++) {
      bindText(_statement, i, query);
    }
    for (int i = 0; i < types.size(); i++) {
      bindText(_statement, i + 4, types.get(i));
    }
    return query(_statement);
  }

  @Override
  public List<Song> rawQuery(SupportSQLiteQuery query) {
    __db.assertNotSuspendingTransaction();
    // The caller owns this query, so only the cursor is closed; there is no pooled statement to
    // release.
    final Cursor _cursor = DBUtil.query(__db, query, false, null);
    try {
      return readSongs(_cursor);
    } finally {
      _cursor.close();
    }
  }

  @Override
  public int getCount() {
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT COUNT(*) FROM songs", 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // COUNT(*) returns one row; 0 covers a cursor with no row.
      return _cursor.moveToFirst() ? _cursor.getInt(0) : 0;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  private List<Song> query(RoomSQLiteQuery statement) {
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, statement, false, null);
    try {
      return readSongs(_cursor);
    } finally {
      _cursor.close();
      // Releasing returns the statement to Room's pool after the cursor it fed is closed.
      statement.release();
    }
  }

  /** Reads the rows by column name; a column the query did not select stays null. */
  private static List<Song> readSongs(Cursor cursor) {
    final int _code = CursorUtil.getColumnIndex(cursor, "code");
    final int _title = CursorUtil.getColumnIndex(cursor, "title");
    final int _artist = CursorUtil.getColumnIndex(cursor, "artist");
    final int _type = CursorUtil.getColumnIndex(cursor, "type");
    // Sized from the cursor's row count so the list does not grow while it is filled.
    final List<Song> _result = new ArrayList<Song>(cursor.getCount());
    while (cursor.moveToNext()) {
      _result.add(new Song(text(cursor, _code), text(cursor, _title), text(cursor, _artist), text(cursor, _type)));
    }
    return _result;
  }

  private static String text(Cursor cursor, int index) {
    return index == -1 || cursor.isNull(index) ? null : cursor.getString(index);
  }
}
