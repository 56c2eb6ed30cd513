package unnamed;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.SystemClock;

import com.mivotro.smartlinkapp.AppDatabase;
import com.mivotro.smartlinkapp.Song;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.Collections;
import java.util.List;

/** The rules the view model applies to what the host sends. */
@RunWith(RobolectricTestRunner.class)
public class KaraokeViewModelTest {
    private KaraokeViewModel viewModel;

    @Before
    public void create() {
        viewModel = new KaraokeViewModel(RuntimeEnvironment.getApplication());
    }

    @After
    public void clear() {
        viewModel.onCleared();
        AppDatabase.instance.close();
        AppDatabase.instance = null;
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static ByteBuffer frame(int opcode, int length) {
        return ByteBuffer.allocate(length).order(ByteOrder.LITTLE_ENDIAN).put((byte) opcode);
    }

    private void song(String tempoMap) {
        viewModel.onTextMessage("{\"type\":\"SONG_LOADED\",\"ppqn\":480,\"tempoMap\":" + tempoMap + ",\"lines\":[]}");
        idle();
    }

    @Test
    public void readsBinaryFramesAtTheirOffsets() {
        viewModel.onBinaryMessage(frame(7, 15).putShort((short) 3).putShort((short) 4).putShort((short) 4).putInt(960).putFloat(120f).array());
        idle();
        assertArrayEquals(new int[]{3, 4}, (int[]) viewModel.padStatesLive.getValue());
        assertEquals(4, viewModel.activePadLive.getValue());

        viewModel.onBinaryMessage(frame(10, 19).putShort((short) 8).putShort((short) 9).putShort((short) 10).putShort((short) 11)
                .putShort((short) 2).putInt(100).putFloat(90f).array());
        idle();
        assertArrayEquals(new int[]{8, 9, 10, 11}, (int[]) viewModel.padStatesLive.getValue());
        assertEquals(10, viewModel.activePadLive.getValue());

        // A frame shorter than its layout is ignored.
        viewModel.onBinaryMessage(frame(7, 14).putShort((short) 1).array());
        idle();
        assertEquals(10, viewModel.activePadLive.getValue());

        viewModel.onBinaryMessage(frame(6, 17).putInt(2400).putDouble(5000.0).putFloat(128f).array());
        idle();
        assertEquals(2400L, viewModel.tickLive.getValue());
        assertEquals(128f, (Float) viewModel.bpmLive.getValue(), 0f);
        assertEquals("PLAYING", viewModel.statusLive.getValue());

        viewModel.onBinaryMessage(new byte[]{8, 'g', 'o'});
        idle();
        assertEquals("go", viewModel.numberInput.getValue());
        viewModel.onBinaryMessage("\u0008Next: Paper Kite".getBytes());
        idle();
        assertEquals("Next: Paper Kite", viewModel.interludeText.getValue());
        assertEquals("", viewModel.numberInput.getValue());
        viewModel.onBinaryMessage(new byte[]{8});
        idle();
        assertEquals("", viewModel.interludeText.getValue());
    }

    @Test
    public void extrapolatesTheTickAlongTheTempoMap() {
        // 1 beat of 480 ticks lasts 500 ms up to tick 960, then 250 ms.
        song("[{\"tick\":960,\"mpqn\":250000},{\"tick\":0,\"mpqn\":500000}]");
        viewModel.tickLive.setValue(0L);
        viewModel.clockStartLive.setValue(SystemClock.uptimeMillis() - 1500);
        // 1000 ms reach tick 960, the last 500 ms add another 960 ticks.
        assertEquals(1920, viewModel.currentTick(), 1);
        // From a tick already past 960, only the 250 ms tempo counts: 500 ms add 960 ticks.
        viewModel.tickLive.setValue(1920L);
        viewModel.clockStartLive.setValue(SystemClock.uptimeMillis() - 500);
        assertEquals(2880, viewModel.currentTick(), 1);

        viewModel.pausedLive.setValue(true);
        assertEquals(1920, viewModel.currentTick());
    }

    @Test
    public void resyncsOnlyWhenTheHostDriftsMoreThanOneAndAHalfSeconds() {
        song("[{\"tick\":0,\"mpqn\":500000}]");
        viewModel.tickLive.setValue(1000L);
        viewModel.clockStartLive.setValue(SystemClock.uptimeMillis());
        viewModel.bpmLive.setValue(120f);

        // At 120 bpm and 480 ppqn, 1000 ticks are about 1042 ms.
        viewModel.syncClock(2000, 120f);
        idle();
        assertEquals(1000L, viewModel.tickLive.getValue());
        viewModel.syncClock(3000, 120f);
        idle();
        assertEquals(3000L, viewModel.tickLive.getValue());
    }

    @Test
    public void anIdleStateWithNothingLoadedClearsThePlaybackState() {
        viewModel.onTextMessage("{\"type\":\"state_update\",\"status\":\"paused\",\"now_playing\":{\"code\":\"7\",\"title\":\"T\",\"artist\":\"A\"},\"score\":88,\"queue\":[]}");
        viewModel.onBinaryMessage(frame(7, 15).putShort((short) 0).putShort((short) 1).putShort((short) 0).putInt(10).putFloat(120f).array());
        idle();
        assertEquals(88, viewModel.scoreLive.getValue());
        assertEquals("7", viewModel.nowPlayingCode.getValue());

        viewModel.onTextMessage("{\"type\":\"state_update\",\"status\":\"IDLE\",\"now_playing\":null,\"score\":0,\"queue\":[]}");
        idle();
        assertEquals(false, viewModel.pausedLive.getValue());
        assertArrayEquals(new int[]{-1, -1}, (int[]) viewModel.padStatesLive.getValue());
        assertEquals(-1, viewModel.activePadLive.getValue());
        assertEquals(0, viewModel.scoreLive.getValue());
        assertEquals(0L, viewModel.tickLive.getValue());
        assertEquals("", viewModel.nowPlayingCode.getValue());
        assertEquals("", viewModel.songTitle.getValue());
    }

    @Test
    public void theLogKeepsTheNewest120Lines() {
        for (int i = 1; i <= 130; i++) {
            viewModel.appendLog("in", "line " + i);
        }
        viewModel.flushLog();
        idle();
        String[] lines = ((String) viewModel.logText.getValue()).split("\n");
        assertEquals(120, lines.length);
        assertEquals(true, lines[0].endsWith("line 11"));
        assertEquals(true, lines[119].endsWith("line 130"));
    }

    @Test
    public void queuedCodesMissingFromTheDatabaseShowAsLoading() throws Exception {
        viewModel.executor.submit(() -> viewModel.songDao.insertAll(Collections.singletonList(
                new Song("10001", "Morning Lantern", "The Paper Boats", "MIDI")))).get();
        viewModel.onTextMessage("{\"type\":\"state_update\",\"status\":\"IDLE\",\"queue\":[\"10001\",99999]}");
        viewModel.executor.submit(() -> { }).get();
        idle();
        List queue = (List) viewModel.playlistItems.getValue();
        assertEquals("Morning Lantern", ((Song) queue.get(0)).getTitle());
        assertEquals("Loading...", ((Song) queue.get(1)).getTitle());
        assertEquals("99999", ((Song) queue.get(1)).getCode());
    }
}
