/*
 * Drives KaraokeViewModel end to end twice: over TCP against a KaraokeHost on a loopback port, and
 * over a Robolectric-shadowed Bluetooth socket. In the Bluetooth test the test plays the host by
 * writing and reading raw frames. Each frame is one type byte (0 for JSON text, 1 for binary), a
 * four-byte big-endian length from DataOutputStream.writeInt, then the payload.
 * AppDatabase.instance is a static shared by every test, so teardown closes it and nulls it for
 * the next test to open afresh.
 */
package unnamed;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static unnamed.HostConnection.await;

import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothSocket;

import com.mivotro.smartlinkapp.AppDatabase;
import com.mivotro.smartlinkapp.Song;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.List;

import karaokehost.KaraokeHost;

/** Connecting to the karaoke host and taking in what it sends, over Wi-Fi and over Bluetooth. */
@RunWith(RobolectricTestRunner.class)
public class ConnectionTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private KaraokeHost host;
    private KaraokeViewModel viewModel;

    @After
    public void stop() throws Exception {
        // Null checks cover the Bluetooth test, which never starts a host, and a test that fails
        // before creating either.
        if (viewModel != null) viewModel.onCleared();
        if (host != null) host.stop(1000);
        // Nulling the static makes the next test open a new database instead of reusing a closed
        // one.
        AppDatabase.instance.close();
        AppDatabase.instance = null;
    }

    @Test
    public void connectsTakesInTheHostsStateAndFillsTheSongDatabase() throws Exception {
        // Speed 4 plays songs four times faster, so the song load and clock frames arrive within
        // await's ten seconds.
        host = HostConnection.start(4);
        viewModel = new KaraokeViewModel(app);
        viewModel.connectUrl("127.0.0.1:" + host.getPort());

        await("connected", () -> Boolean.TRUE.equals(viewModel.connectedState.getValue()));
        // The empty database was asked for; its songs land in Room and in the song list.
        await("the database", () -> ((List) viewModel.songList.getValue()).size() == 6);
        // The DAO query runs on the view model's executor, and get() blocks until it returns,
        // which keeps Room off the main thread.
        assertEquals("Paper Kite", viewModel.executor.submit(() -> viewModel.songDao.getByCode("10002")).get().getTitle());
        await("favourites and soundboard", () -> viewModel.favorites.size() == 2 && viewModel.soundboardLive.getValue() != null);

        // Two reservations: the first starts playing and the second stays queued, hence the queue
        // of one checked below.
        viewModel.reserveSong("10001", 1);
        viewModel.reserveSong("10002", 1);
        await("the song load", () -> "10001".equals(viewModel.nowPlayingCode.getValue())
                && !((List) viewModel.lyricLines.getValue()).isEmpty());
        LyricLine first = (LyricLine) ((List) viewModel.lyricLines.getValue()).get(0);
        assertEquals("Wake ", first.syllables.get(0).text);
        assertEquals("Morning Lantern", viewModel.songTitle.getValue());
        await("the queue", () -> ((List) viewModel.playlistItems.getValue()).size() == 1);
        assertEquals("Paper Kite", ((Song) ((List) viewModel.playlistItems.getValue()).get(0)).getTitle());
        assertEquals("PLAYING", viewModel.statusLive.getValue());
        // Clock frames move the tick on.
        await("the clock", () -> (Long) viewModel.tickLive.getValue() > 0);

        // After disconnect the address just used must have been saved as last_host.
        viewModel.connection.disconnect();
        await("disconnected", () -> Boolean.FALSE.equals(viewModel.connectedState.getValue()));
        assertEquals("127.0.0.1:" + host.getPort(), viewModel.prefs().getString("last_host", ""));
    }

    @Test
    public void talksToThePairedDeviceOverBluetooth() throws Exception {
        // The permission and an enabled adapter both have to be in place before connecting over
        // Bluetooth.
        shadowOf(app).grantPermissions("android.permission.BLUETOOTH_CONNECT");
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
        viewModel = new KaraokeViewModel(app);
        // commit writes synchronously, so the mode and address are stored before connectUrl runs,
        // and the empty URL leaves the address to bt_address.
        viewModel.prefs().edit().putString("connection_mode", "bluetooth").putString("bt_address", "00:11:22:33:44:55").commit();
        viewModel.connectUrl("");

        await("connected", () -> Boolean.TRUE.equals(viewModel.connectedState.getValue()));
        BluetoothSocket socket = viewModel.connection.socket;
        // Bytes written to the shadow socket's input feeder are what the app reads as coming from
        // the host.
        DataOutputStream toApp = new DataOutputStream(shadowOf(socket).getInputStreamFeeder());
        byte[] json = "{\"type\":\"score_update\",\"score\":77}".getBytes(StandardCharsets.UTF_8);
        toApp.writeByte(0);
        toApp.writeInt(json.length);
        toApp.write(json);
        // Binary opcode 8 followed by the ASCII text "42" is expected to reach numberInput as the
        // string "42".
        byte[] frame = {8, '4', '2'};
        toApp.writeByte(1);
        toApp.writeInt(frame.length);
        toApp.write(frame);
        toApp.flush();
        await("the score and the number", () -> Integer.valueOf(77).equals(viewModel.scoreLive.getValue())
                && "42".equals(viewModel.numberInput.getValue()));

        viewModel.sendAction(null, "next");
        viewModel.sendOpcodeText("10001", 1);
        // The output sink holds everything the app sent, in order: get_database from the connect,
        // then next, then the binary code frame.
        DataInputStream fromApp = new DataInputStream(shadowOf(socket).getOutputStreamSink());
        // On connect the empty song database is asked for first.
        for (String expected : new String[]{"{\"action\":\"get_database\"}", "{\"action\":\"next\"}"}) {
            assertEquals(0, fromApp.readByte());
            byte[] action = new byte[fromApp.readInt()];
            fromApp.readFully(action);
            assertEquals(expected, new String(action, StandardCharsets.UTF_8));
        }
        assertEquals(1, fromApp.readByte());
        byte[] code = new byte[fromApp.readInt()];
        fromApp.readFully(code);
        // The code frame is opcode byte 1 followed by the code's ASCII characters.
        assertArrayEquals(new byte[]{1, '1', '0', '0', '0', '1'}, code);

        viewModel.connection.disconnect();
        await("disconnected", () -> Boolean.FALSE.equals(viewModel.connectedState.getValue()));
        // The disconnect drops the socket reference as well as the connected flag.
        assertTrue(viewModel.connection.socket == null);
    }
}
