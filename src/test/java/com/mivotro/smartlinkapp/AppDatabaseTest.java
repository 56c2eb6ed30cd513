/*
 * Tests the song DAO against the database that AppDatabase.getInstance builds, running every DAO
 * call on one worker thread. The tests check inserts, lookups by code, search, type filters, raw
 * queries, replacement by code and clearing. Each test gets a new database instance, because
 * closeDatabase drops the static singleton after the test.
 */
package com.mivotro.smartlinkapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import androidx.sqlite.db.SimpleSQLiteQuery;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/** The song database as the app reaches it, on a background thread as the view model's executor runs it. */
@RunWith(RobolectricTestRunner.class)
public class AppDatabaseTest {
    /**
     * One thread runs all DAO calls in submission order, so each run finishes before the next
     * starts, and no DAO call runs on the test's own thread.
     */
    private final ExecutorService executor = Executors.newSingleThreadExecutor();
    private SongDao dao;

    @Before
    public void openDatabase() {
        dao = AppDatabase.getInstance(RuntimeEnvironment.getApplication()).getSongDao();
    }

    @After
    public void closeDatabase() {
        AppDatabase.instance.close();
        // Clearing the static field makes the next getInstance build a new database instead of
        // returning this closed one.
        AppDatabase.instance = null;
        executor.shutdown();
    }

    private <T> T run(Callable<T> call) throws Exception {
        // get blocks until the call ends; a failure inside the call surfaces here as an
        // ExecutionException wrapping the DAO's exception.
        return executor.submit(call).get();
    }

    private static List<String> codes(List<Song> songs) {
        List<String> codes = new ArrayList<>();
        for (Song song : songs) {
            codes.add(song.getCode());
        }
        return codes;
    }

    @Test
    public void storesSearchesAndClearsTheCatalogue() throws Exception {
        run(() -> {
            dao.insertAll(Arrays.asList(
                    new Song("1001", "Love Story", "Taylor", "MIDI"),
                    new Song("1002", "Yesterday", "Beatles", "MP3"),
                    new Song("2001", "Endless Love", "Diana", "MTV"),
                    new Song("2002", "Hello", "Adele", "MIDI")));
            return null;
        });

        assertEquals("Yesterday", run(() -> dao.getByCode("1002")).getTitle());
        assertEquals(Arrays.asList("1001", "1002", "2001", "2002"), codes(run(() -> dao.getAll())));
        // Search ignores case: love finds Love Story (1001) and Endless Love (2001) and nothing
        // else.
        assertEquals(Arrays.asList("1001", "2001"), codes(run(() -> dao.search("love"))));
        assertEquals(Arrays.asList("1001", "2002"), codes(run(() -> dao.getByTypes(Collections.singletonList("MIDI")))));
        // Both filters apply together: 1001 matches love but is MIDI, so only 2001 (MTV) remains.
        assertEquals(Arrays.asList("2001"), codes(run(() -> dao.searchByTypes("love", Arrays.asList("MP3", "MTV")))));
        // Only the MP3 and MIDI rows, by title descending: Yesterday, Love Story, Hello; Endless
        // Love is MTV and is filtered out.
        assertEquals(Arrays.asList("1002", "1001", "2002"), codes(run(() -> dao.rawQuery(new SimpleSQLiteQuery(
                "SELECT * FROM songs WHERE type IN (?, ?) ORDER BY title COLLATE NOCASE DESC", new Object[]{"MP3", "MIDI"})))));
        assertEquals(4, (int) run(() -> dao.getCount()));

        run(() -> {
            dao.deleteAll();
            return null;
        });
        assertEquals(0, (int) run(() -> dao.getCount()));
        assertNull(run(() -> dao.getByCode("1002")));
    }

    @Test
    public void aSongWithAStoredCodeReplacesIt() throws Exception {
        run(() -> {
            dao.insertAll(Collections.singletonList(new Song("7", "Old", "A", "MIDI")));
            // All three songs share code 7; each later insert replaces the stored row, so the last
            // one, Newest with type MTV, is what remains.
            dao.insertAll(Arrays.asList(new Song("7", "New", null, "MP3"), new Song("7", "Newest", "B", "MTV")));
            return null;
        });

        assertEquals(1, (int) run(() -> dao.getCount()));
        Song song = run(() -> dao.getByCode("7"));
        assertEquals("Newest", song.getTitle());
        assertEquals("MTV", song.getType());
    }

    @Test
    public void searchMatchesCodeTitleAndArtistButNotType() throws Exception {
        run(() -> {
            dao.insertAll(Arrays.asList(
                    new Song("5123", "Rain", "Mia", "MIDI"),
                    new Song("6000", "Sun", "Tom Rainer", "MP3"),
                    new Song("7000", "Moon", "Lee", "rain"),
                    new Song("8000", null, null, null)));
            return null;
        });

        // RAIN matches the title Rain (5123) and the artist Tom Rainer (6000) regardless of case;
        // 7000 has rain only as its type, and 8000's nulls simply fail to match.
        assertEquals(Arrays.asList("5123", "6000"), codes(run(() -> dao.search("RAIN"))));
        // Part of a code matches too: 512 finds 5123.
        assertEquals(Arrays.asList("5123"), codes(run(() -> dao.search("512"))));
        // Null columns come back as null.
        assertNull(run(() -> dao.getByCode("8000")).getTitle());
    }

    @Test
    public void aRawQueryLeavesColumnsItDoesNotSelectEmpty() throws Exception {
        run(() -> {
            dao.insertAll(Collections.singletonList(new Song("9", "Title", "Artist", "MP3")));
            return null;
        });

        // Selecting only code and title leaves the other Song fields null in the mapped result.
        Song song = run(() -> dao.rawQuery(new SimpleSQLiteQuery("SELECT code, title FROM songs"))).get(0);
        assertEquals("Title", song.getTitle());
        assertNull(song.getArtist());
    }
}
