/*
 * Room's open helper calls these hooks. createAllTables runs on a fresh database. onValidateSchema
 * compares the on-disk songs table with the expected columns. onOpen hands the open database to
 * AppDatabase_Impl. The schema is a single table keyed by a non-null code, with three nullable
 * text columns.
 */
package unnamed;

import androidx.room.RoomOpenHelper;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;

import com.mivotro.smartlinkapp.AppDatabase_Impl;

import java.util.HashMap;
import java.util.HashSet;

/**
 * Creates, drops and checks the "songs" table for AppDatabase_Impl, as Room's generated open
 * delegate does. A version change drops the table, since the database falls back to destructive
 * migration.
 */
public final class AppDatabaseOpenDelegate extends RoomOpenHelper.Delegate {
  public static final String IDENTITY_HASH = "5b0c5a3f4e1d2c7b8a9f6e5d4c3b2a19";
  public static final String LEGACY_HASH = "0e7f1c2b3a4d5e6f7a8b9c0d1e2f3a4b";

  private final AppDatabase_Impl database;

  public AppDatabaseOpenDelegate(AppDatabase_Impl database) {
    // The 1 is the schema version this delegate describes.
    super(1);
    this.database = database;
  }

  @Override
  public void createAllTables(SupportSQLiteDatabase db) {
    // IF NOT EXISTS makes creation harmless when the table is already there.
    db.execSQL("CREATE TABLE IF NOT EXISTS `songs` (`code` TEXT NOT NULL, `title` TEXT, `artist` TEXT, `type` TEXT, PRIMARY KEY(`code`))");
  }

  @Override
  public void dropAllTables(SupportSQLiteDatabase db) {
    db.execSQL("DROP TABLE IF EXISTS `songs`");
  }

  @Override
  public void onCreate(SupportSQLiteDatabase db) {
  }

  @Override
  public void onOpen(SupportSQLiteDatabase db) {
    database.onOpened(db);
  }

  @Override
  public void onPreMigrate(SupportSQLiteDatabase db) {
    // Room's FTS content sync triggers are removed before any migration steps run.
    DBUtil.dropFtsSyncTriggers(db);
  }

  @Override
  public void onPostMigrate(SupportSQLiteDatabase db) {
  }

  @Override
  public RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase db) {
    final HashMap<String, TableInfo.Column> _columnsSongs = new HashMap<String, TableInfo.Column>(4);
    // The Column arguments are name, type, not-null and primary key position; only code is not
    // null, and it is the first and only primary key column.
    _columnsSongs.put("code", new TableInfo.Column("code", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
    _columnsSongs.put("title", new TableInfo.Column("title", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
    _columnsSongs.put("artist", new TableInfo.Column("artist", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
    _columnsSongs.put("type", new TableInfo.Column("type", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
    final TableInfo _infoSongs = new TableInfo("songs", _columnsSongs, new HashSet<TableInfo.ForeignKey>(0), new HashSet<TableInfo.Index>(0));
    // The existing table is read from the database's own schema, so any difference in columns,
    // foreign keys or indices makes equals fail.
    final TableInfo _existingSongs = TableInfo.read(db, "songs");
    if (!_infoSongs.equals(_existingSongs)) {
      // A failed result carries both table descriptions, so the mismatch is readable in Room's
      // error.
      return new RoomOpenHelper.ValidationResult(false, "songs(com.mivotro.smartlinkapp.Song).\n"
              + " Expected:\n" + _infoSongs + "\n"
              + " Found:\n" + _existingSongs);
    }
    return new RoomOpenHelper.ValidationResult(true, null);
  }
}
