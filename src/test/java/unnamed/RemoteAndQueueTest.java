/*
 * Drives the app's remote and queue tabs by real taps against a KaraokeHost on loopback. Each test
 * starts a fresh app, a host and a MainActivity showing the remote tab, and teardown undoes them
 * in reverse, down to the static database instance. Values that come back from the host are polled
 * with HostConnection.await. Local effects, such as toasts and the input field, are asserted right
 * after idling the main looper.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static unnamed.HostConnection.await;

import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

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

import java.util.List;

import karaokehost.KaraokeHost;

/** The remote tab and the queue tab, as the app shows them, against the host's stand-in. */
@RunWith(RobolectricTestRunner.class)
public class RemoteAndQueueTest {
    private KaraokeHost host;
    private ActivityController<MainActivity> controller;
    private MainActivity activity;
    private RemoteControlFragment remote;

    @Before
    public void start() throws Exception {
        TestApp.fresh();
        host = HostConnection.start(1);
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        activity = controller.get();
        shadowOf(Looper.getMainLooper()).idle();
        // The cast holds only while the remote tab is the fragment the activity shows first after
        // setup.
        remote = (RemoteControlFragment) shown();
    }

    @After
    public void stop() throws Exception {
        controller.pause().stop().destroy();
        host.stop(1000);
        AppDatabase.instance.close();
        AppDatabase.instance = null;
    }

    private Fragment shown() {
        return activity.getSupportFragmentManager().findFragmentById(R.id.fragment_container);
    }

    private void tap(String idName) {
        View root = remote.requireView();
        // Buttons are looked up by resource name; a misspelt name resolves to 0, finds no view,
        // and the click throws a NullPointerException.
        root.findViewById(root.getResources().getIdentifier(idName, "id", activity.getPackageName())).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private void connect() throws InterruptedException {
        remote.hostField.setText("127.0.0.1:" + host.getPort());
        remote.connectButton.performClick();
        // The connection completes off the main thread, so the test polls connectedState instead
        // of asserting right after the click.
        await("connected", () -> Boolean.TRUE.equals(remote.viewModel.connectedState.getValue()));
        assertEquals("Connected", remote.statusText.getText().toString());
        assertEquals("Disconnect", remote.connectButton.getText().toString());
    }

    @Test
    public void connectsEntersACodeAndControlsTheHost() throws Exception {
        connect();
        KaraokeViewModel viewModel = remote.viewModel;

        tap("remote_key_1");
        tap("remote_key_0");
        tap("remote_key_0");
        tap("remote_key_7");
        tap("remote_action_12");
        tap("remote_key_0");
        tap("remote_key_1");
        // Keys 1, 0, 0, 7 type 1007, remote_action_12 must take the 7 back to leave 100, and then
        // 0, 1 make 10001.
        assertEquals("10001", remote.inputField.getText().toString());
        // The view model's number is what the host echoes back, so it lags the field and has to be
        // awaited.
        await("the host's number entry", () -> "10001".equals(viewModel.numberInput.getValue()));

        tap("remote_action_14");
        // Sending empties the field at once; with nothing playing, the host starts the sent code
        // straight away.
        assertEquals("", remote.inputField.getText().toString());
        await("the song to play", () -> "10001".equals(viewModel.nowPlayingCode.getValue()));

        remote.inputField.setText("20002");
        tap("remote_action_14");
        // With 10001 already playing, the second code only joins the queue, which therefore holds
        // exactly one song.
        await("the queue", () -> ((List) viewModel.playlistItems.getValue()).size() == 1);
        tap("remote_action_4");
        await("the next song", () -> "20002".equals(viewModel.nowPlayingCode.getValue()));
        tap("remote_action_3");
        await("the pause", () -> "paused".equals(viewModel.statusLive.getValue()));
        tap("remote_action_5");
        // Both values are awaited together, so an update that has set only one of them does not
        // pass as the stop.
        await("the stop", () -> "".equals(viewModel.nowPlayingCode.getValue()) && "IDLE".equals(viewModel.statusLive.getValue()));

        tap("remote_action_0");
        assertTrue(shown() instanceof LyricFragment);
    }

    @Test
    public void refusesWhatItCannotDo() throws Exception {
        tap("remote_action_14");
        assertEquals("Not connected", ShadowToast.getTextOfLatestToast());

        remote.hostField.setText("  ");
        remote.connectButton.performClick();
        assertEquals("Enter host IP", ShadowToast.getTextOfLatestToast());

        // Backspace on an empty code and clear change nothing, and send nothing offline.
        tap("remote_action_12");
        tap("remote_key_5");
        tap("remote_action_11");
        assertEquals("", remote.inputField.getText().toString());

        connect();
        // The toast record is cleared so that a null afterwards proves the empty send raised no
        // toast.
        ShadowToast.reset();
        tap("remote_action_15");
        assertNull("an empty code is not sent", ShadowToast.getTextOfLatestToast());
        // The pause gives the host time to answer if anything had been sent; the playing code must
        // still be empty after it.
        Thread.sleep(300);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("", remote.viewModel.nowPlayingCode.getValue());
    }

    @Test
    public void theQueueShowsTheHostsQueueAndActsOnASong() throws Exception {
        connect();
        KaraokeViewModel viewModel = remote.viewModel;
        await("the database", () -> ((List) viewModel.songList.getValue()).size() == 6);
        viewModel.reserveSong("10001", 1);
        viewModel.reserveSong("10002", 1);
        // The first reservation starts playing at once because nothing plays, so only 10002 and
        // 20001 end up queued.
        viewModel.reserveSong("20001", 1);

        activity.findViewById(R.id.nav_queue).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        QueueFragment queue = (QueueFragment) shown();
        RecyclerView list = queue.requireView().findViewById(R.id.queue_list);
        await("two queued songs", () -> rows(list) == 2);
        TextView title = list.getChildAt(1).findViewById(android.R.id.text1);
        // Rows are numbered by queue position, so the second row, 20001, reads 2. Neon Rain.
        assertEquals("2. Neon Rain", title.getText().toString());

        list.getChildAt(0).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((AlertDialog) dialog).getListView().performItemClick(null, 1, 1);
        // Choice 1 in the first row's dialog removes that song, so of 10002 and 20001 only 20001
        // is left.
        await("the removal", () -> ((List) viewModel.playlistItems.getValue()).size() == 1
                && "20001".equals(((Song) ((List) viewModel.playlistItems.getValue()).get(0)).getCode()));
        await("one queued song", () -> rows(list) == 1);
        title = list.getChildAt(0).findViewById(android.R.id.text1);
        assertEquals("1. Neon Rain", title.getText().toString());
    }

    private static int rows(RecyclerView list) {
        // Measuring with 0, an unspecified spec, and then laying out to 1000 by 1000 binds the
        // rows that fit, so the child count follows the adapter.
        list.measure(0, 0);
        list.layout(0, 0, 1000, 1000);
        return list.getChildCount();
    }
}
