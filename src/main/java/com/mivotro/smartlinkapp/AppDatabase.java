/*
 * Provides one lazily built Room database file named "song_database" for the whole process,
 * exposing its song DAO. The first call to getInstance builds the database and later calls return
 * the same object.
 */
package com.mivotro.smartlinkapp;

import android.content.Context;

import androidx.room.Room;
import androidx.room.RoomDatabase;

import unnamed.StringUtils;

public abstract class AppDatabase extends RoomDatabase {
    public abstract SongDao getSongDao();

    public static volatile AppDatabase instance;

    /**
     * Double-checked locking on the volatile field means only the first caller builds the database
     * while later callers skip the lock.
     */
    public static AppDatabase getInstance(Context context) {
        if (instance == null) {
            synchronized (AppDatabase.class) {
                if (instance == null) {
                    // Uses the application context so the long-lived singleton never holds on to
                    // an Activity passed in as context.
                    Context applicationContext = context.getApplicationContext();
                    if (StringUtils.isBlank("song_database")) {
                        throw new IllegalArgumentException("Cannot build a database with null or empty name. If you are trying to create an in memory database, use Room.inMemoryDatabaseBuilder");
                    }
                    // With destructive fallback, a schema version change without a migration drops
                    // and recreates the tables, losing the stored songs.
                    instance = Room.databaseBuilder(applicationContext, AppDatabase.class, "song_database")
                            .fallbackToDestructiveMigration().build();
                }
            }
        }
        return instance;
    }
}
