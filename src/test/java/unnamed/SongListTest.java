/*
 * Checks the song list tab's filtering, search, sorting and sending. Setup opens the tab and feeds
 * it a four-song database frame through the view model's binary handler, so the list fills with no
 * host at all. Only the sending test starts a KaraokeHost, which teardown then stops. Results are
 * read from the adapter's items, which fill asynchronously; that is why settle polls them.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static unnamed.HostConnection.await;

import android.os.Looper;
import android.view.inputmethod.EditorInfo;

import androidx.appcompat.app.AlertDialog;

import com.google.android.material.search.SearchBar;
import com.google.android.material.search.SearchView;
import com.mivotro.smartlinkapp.AppDatabase;
import com.mivotro.smartlinkapp.MainActivity;
import com.mivotro.smartlinkapp.R;
import com.mivotro.smartlinkapp.TestApp;
import com.mivotro.smartlinkapp.Song;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import karaokehost.KaraokeHost;

/** The song list tab as the app shows it, with songs put in the way the host's payload puts them. */
@RunWith(RobolectricTestRunner.class)
public class SongListTest {
    private ActivityController<MainActivity> controller;
    private SongListFragment songs;
    private KaraokeHost host;

    @Before
    public void open() throws Exception {
        TestApp.fresh();
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity activity = controller.get();
        activity.findViewById(R.id.nav_song_list).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        songs = (SongListFragment) activity.getSupportFragmentManager().findFragmentById(R.id.fragment_container);
        // c is the code, n the title that sorting uses, and t the media that the chips filter by.
        String payload = "[{\"c\":\"1\",\"n\":\"Yesterday\",\"a\":\"Beatles\",\"t\":\"MP3\"},"
                + "{\"c\":\"2\",\"n\":\"Angel\",\"a\":\"Sarah\",\"t\":\"MIDI\"},"
                + "{\"c\":\"3\",\"n\":\"hello\",\"a\":\"Adele\",\"t\":\"MIDI\"},"
                + "{\"c\":\"4\",\"n\":\"Zombie\",\"a\":\"Cranberries\",\"t\":\"MTV\"}]";
        byte[] json = payload.getBytes(StandardCharsets.UTF_8);
        byte[] frame = new byte[json.length + 1];
        // The frame is one opcode byte, 9, followed by the UTF-8 JSON, so an N-byte payload makes
        // an N+1-byte frame.
        frame[0] = 9;
        System.arraycopy(json, 0, frame, 1, json.length);
        songs.viewModel.onBinaryMessage(frame);
        await("the songs", () -> codes().size() == 4);
    }

    @After
    public void close() throws Exception {
        controller.pause().stop().destroy();
        if (host != null) host.stop(1000);
        AppDatabase.instance.close();
        AppDatabase.instance = null;
    }

    private List<String> codes() {
        List<String> codes = new ArrayList<>();
        for (Song song : songs.adapter.items) codes.add(song.getCode());
        return codes;
    }

    private void settle(String what, List<String> expected) throws InterruptedException {
        await(what, () -> codes().equals(expected));
    }

    @Test
    public void filtersByMediaAndSearchesAfterAPause() throws Exception {
        songs.requireView().findViewById(R.id.chip_midi).performClick();
        // Only Angel and hello are MIDI, and they keep their payload order, 2 then 3.
        settle("MIDI songs", Arrays.asList("2", "3"));

        SearchBar bar = songs.requireView().findViewById(R.id.search_bar);
        SearchView search = songs.requireView().findViewById(R.id.search_view_m3);
        bar.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(search.isShowing());
        search.getEditText().setText("hel");
        search.getEditText().setText("ang");
        // Nothing is searched before the pause; then only the last text is.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        assertEquals(Arrays.asList("2", "3"), codes());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        // The later wait shows that only ang took effect: hel would have matched hello, code 3,
        // while ang matches only Angel, code 2.
        settle("the search", Arrays.asList("2"));

        search.getEditText().onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("ang", bar.getText().toString());
        // The search key copies the query into the bar and closes the view.
        assertFalse(search.isShowing());

        songs.requireView().findViewById(R.id.chip_all).performClick();
        // Going back to All keeps the query, so Angel is still the only match.
        settle("all songs matching", Arrays.asList("2"));
    }

    @Test
    public void sortsByTheChosenOrderAndKeepsIt() throws Exception {
        songs.requireView().findViewById(R.id.fab_sort).performClick();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        dialog.getListView().performItemClick(null, 2, 2);
        // Choice 2 sorts titles from Z to A, ignoring case: Zombie, Yesterday, hello, Angel, which
        // is 4, 1, 3, 2.
        settle("titles Z-A", Arrays.asList("4", "1", "3", "2"));
        // The chosen order is saved under song_sort.
        assertEquals("TITLE_DESC", songs.viewModel.prefs().getString("song_sort", ""));

        songs.requireView().findViewById(R.id.fab_sort).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, 1, 1);
        // Choice 1 sorts A to Z. hello lands between Angel and Yesterday, which shows case is
        // ignored; a plain character order would put it after Zombie.
        settle("titles A-Z, ignoring case", Arrays.asList("2", "3", "1", "4"));
    }

    @Test
    public void sendsASongToTheHostOnlyWhenConnected() throws Exception {
        songs.requireView().findViewById(R.id.fab_refresh).performClick();
        assertEquals("Not connected", ShadowToast.getTextOfLatestToast());
        RecyclerViewRows.click(songs.songsRecyclerView, 0);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, 0, 0);
        // Offline, both the refresh and a send from a row's dialog only raise the Not connected
        // toast.
        assertEquals("Not connected", ShadowToast.getTextOfLatestToast());

        host = HostConnection.start(1);
        songs.viewModel.connectUrl("127.0.0.1:" + host.getPort());
        await("connected", () -> Boolean.TRUE.equals(songs.viewModel.connectedState.getValue()));
        // The refresh replaces the songs with the host's database.
        songs.requireView().findViewById(R.id.fab_refresh).performClick();
        // The host's six songs replace the four from setup.
        await("the host's songs", () -> codes().size() == 6);

        RecyclerViewRows.click(songs.songsRecyclerView, 0);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, 0, 0);
        // Choice 0 on row 0 must start 10001 at once, since nothing was playing.
        await("the reserved song plays", () -> "10001".equals(songs.viewModel.nowPlayingCode.getValue()));
        RecyclerViewRows.click(songs.songsRecyclerView, 1);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, 0, 0);
        RecyclerViewRows.click(songs.songsRecyclerView, 2);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, 1, 1);
        // Choice 0 on row 1 queues 10002 at the end, and choice 1 on row 2 puts 20001 ahead of it.
        await("the inserted song first", () -> queue().equals(Arrays.asList("20001", "10002")));
        RecyclerViewRows.click(songs.songsRecyclerView, 1);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, 2, 2);
        // Choice 2 on row 1 moves 10002 from second place to the head of the queue.
        await("priority", () -> queue().equals(Arrays.asList("10002", "20001")));
    }

    private List<String> queue() {
        List<String> codes = new ArrayList<>();
        for (Object song : (List) songs.viewModel.playlistItems.getValue()) codes.add(((Song) song).getCode());
        return codes;
    }
}
