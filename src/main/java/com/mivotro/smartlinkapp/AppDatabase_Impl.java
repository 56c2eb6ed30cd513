/*
 * Concrete Room database for a single table, "songs". Room calls createOpenHelper to build the
 * SQLite helper, which is wired to an open delegate that calls back into onOpened once the
 * connection exists. The invalidation tracker watches only the songs table, and the song DAO is
 * created lazily and shared. Auto-migrations, auto-migration specs and type converters are all
 * empty.
 */
package com.mivotro.smartlinkapp;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import unnamed.AppDatabaseOpenDelegate;
import unnamed.SongDaoImpl;

@SuppressWarnings({"unchecked", "deprecation"})
public final class AppDatabase_Impl extends AppDatabase {
  // Volatile so a DAO published inside the lock in getSongDao is seen fully built by threads
  // reading it without the lock.
  public volatile SongDaoImpl songDao;

  @Override
  public final SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration config) {
    // The identity and legacy hashes let Room check that the schema on disk matches the schema
    // expected by the open delegate.
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(config, new AppDatabaseOpenDelegate(this), AppDatabaseOpenDelegate.IDENTITY_HASH, AppDatabaseOpenDelegate.LEGACY_HASH);
    return config.sqliteOpenHelperFactory.create(SupportSQLiteOpenHelper.Configuration.builder(config.context).name(config.name).callback(_openCallback).build());
  }

  /** Called by the open delegate: the database is open, so the invalidation tracker can use it. */
  public void onOpened(SupportSQLiteDatabase db) {
    mDatabase = db;
    internalInitInvalidationTracker(db);
  }

  @Override
  public void clearAllTables() {
    // Throws if called on the main thread, because the delete below is blocking I/O.
    assertNotMainThread();
    final SupportSQLiteDatabase _db = getOpenHelper().getWritableDatabase();
    // The delete runs inside a transaction, so it is either committed whole or rolled back when
    // execSQL throws.
    try {
      beginTransaction();
      _db.execSQL("DELETE FROM `songs`");
      setTransactionSuccessful();
    } finally {
      endTransaction();
    }
  }

  @Override
  public final InvalidationTracker createInvalidationTracker() {
    final HashMap<String, String> shadowTablesMap = new HashMap<String, String>(0);
    final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    // No shadow tables or views, so only writes to "songs" notify observers.
    return new InvalidationTracker(this, shadowTablesMap, _viewTables, "songs");
  }

  @Override
  public final List getAutoMigrations(final Map autoMigrationSpecs) {
    final List _autoMigrations = new ArrayList();
    return _autoMigrations;
  }

  @Override
  public final Map getRequiredTypeConverters() {
    final HashMap __typeConvertersMap = new HashMap();
    // An empty list tells Room that SongDao needs no type converters.
    __typeConvertersMap.put(SongDao.class, Collections.EMPTY_LIST);
    return __typeConvertersMap;
  }

  @Override
  public final Set getRequiredAutoMigrationSpecs() {
    final HashSet _autoMigrationSpecsSet = new HashSet();
    return _autoMigrationSpecsSet;
  }

  @Override
  public final SongDao getSongDao() {
    // The first check skips the lock once the DAO exists, and the second check inside the lock
    // stops two threads from each creating one.
    if (songDao != null) {
      return songDao;
    } else {
      synchronized(this) {
        if(songDao == null) {
          songDao = new SongDaoImpl(this);
        }
        return songDao;
      }
    }
  }
}
