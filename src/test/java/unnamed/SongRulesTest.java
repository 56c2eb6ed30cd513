/*
 * Exercises the song list's loading rules without any screen. A KaraokeViewModel is built on the
 * Robolectric application, and four songs are inserted on its executor. Each load runs a
 * SongsLoadTask on that same executor, waits for it, idles the main looper and reads the codes
 * from songList. The last test checks DiffLists directly.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.mivotro.smartlinkapp.AppDatabase;
import com.mivotro.smartlinkapp.Song;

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

/** The song list's rules: filter, search and sort together, and which rows a new list redraws. */
@RunWith(RobolectricTestRunner.class)
public class SongRulesTest {
    private KaraokeViewModel viewModel;

    @Before
    public void fill() throws Exception {
        viewModel = new KaraokeViewModel(RuntimeEnvironment.getApplication());
        // Waiting on the future makes the rows present before any load and rethrows a failed
        // insert.
        viewModel.executor.submit(() -> viewModel.songDao.insertAll(Arrays.asList(
                new Song("30", "banana", "Lee", "MIDI"),
                new Song("10", "Apple", "Kim", "MIDI"),
                new Song("20", "Cherry", "Lee", "MP3"),
                new Song("40", "apricot", "Ann", "MIDI")))).get();
    }

    @After
    public void clear() {
        viewModel.onCleared();
        AppDatabase.instance.close();
        AppDatabase.instance = null;
    }

    private List<String> load(String filter, String query, String sort) throws Exception {
        viewModel.executor.submit(new SongsLoadTask(viewModel, filter, query, sort)).get();
        // Idling delivers anything the task posted to the main thread before songList is read.
        shadowOf(Looper.getMainLooper()).idle();
        List<String> codes = new ArrayList<>();
        for (Object song : (List) viewModel.songList.getValue()) codes.add(((Song) song).getCode());
        return codes;
    }

    @Test
    public void filtersSearchesAndSortsTogether() throws Exception {
        // DEFAULT keeps insertion order: 30, 10, 20, 40.
        assertEquals(Arrays.asList("30", "10", "20", "40"), load("ALL", "", "DEFAULT"));
        assertEquals(Arrays.asList("30", "10", "40"), load("MIDI", "", "DEFAULT"));
        // Titles sort ignoring case, Apple, apricot, banana, which gives 10, 40, 30.
        assertEquals(Arrays.asList("10", "40", "30"), load("MIDI", "", "TITLE_ASC"));
        // The query lee matches the artist Lee regardless of case; in Z to A order Cherry comes
        // before banana, giving 20, 30.
        assertEquals(Arrays.asList("20", "30"), load("ALL", "lee", "TITLE_DESC"));
        assertEquals(Arrays.asList("30"), load("MIDI", "lee", "CODE"));
        assertEquals(Arrays.asList("10", "20", "30", "40"), load("ALL", "", "CODE"));
        // No MTV song gives an empty list, not null.
        assertEquals(Collections.emptyList(), load("MTV", "", "TITLE_ASC"));

        // Favourites come from the host, not the database, and are filtered and sorted in memory.
        viewModel.favorites = new ArrayList<>(Arrays.asList(new Song("7", "zeta", "Bo", "MP3"), new Song("5", "Alpha", "Cy", "MTV"),
                new Song("6", "beta", "Bo", "MIDI")));
        assertEquals(Arrays.asList("7", "5", "6"), load("FAV", "", "DEFAULT"));
        assertEquals(Arrays.asList("5", "6", "7"), load("FAV", "", "TITLE_ASC"));
        // BO matches the artist Bo among the favourites, and zeta before beta gives 7, 6.
        assertEquals(Arrays.asList("7", "6"), load("FAV", "BO", "TITLE_DESC"));
    }

    @Test
    public void aSongIsTheSameItemByCodeAndRedrawnWhenItsDetailsChange() {
        DiffLists lists = new DiffLists(
                Arrays.asList(new Song("1", "Title", "Artist", "MP3"), new Song("2", "Two", "B", "MIDI"), null),
                Arrays.asList(new Song("1", "New title", "Artist", "MP3"), new Song("2", "Two", "B", "MIDI"), null));
        assertTrue(lists.areItemsTheSame(0, 0));
        // The same code with a changed title is the same item but must be redrawn.
        assertFalse(lists.areContentsTheSame(0, 0));
        assertTrue(lists.areContentsTheSame(1, 1));
        assertFalse(lists.areItemsTheSame(0, 1));
        // Two null entries count as the same item, while a null never matches a song.
        assertTrue(lists.areItemsTheSame(2, 2));
        assertFalse(lists.areItemsTheSame(1, 2));
    }
}
