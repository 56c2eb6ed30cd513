/*
 * Declares the song data operations: bulk insert, lookup by code, text search, filtering by type
 * lists, arbitrary raw queries, deleting all songs, and counting them.
 */
package com.mivotro.smartlinkapp;

import java.util.List;

import androidx.sqlite.db.SupportSQLiteQuery;

public interface SongDao {
    void insertAll(List<Song> songs);

    List<Song> getAll();
    
    Song getByCode(String code);

    List<Song> search(String query);

    List<Song> getByTypes(List<String> types);

    List<Song> searchByTypes(String query, List<String> types);

    List<Song> rawQuery(SupportSQLiteQuery query);

    void deleteAll();

    int getCount();
}
