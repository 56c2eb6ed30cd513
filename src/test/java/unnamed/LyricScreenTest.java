package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Color;
import android.os.Looper;
import android.os.SystemClock;
import android.view.View;

import com.mivotro.smartlinkapp.AppDatabase;
import com.mivotro.smartlinkapp.MainActivity;
import com.mivotro.smartlinkapp.R;
import com.mivotro.smartlinkapp.TestApp;
import com.mivotro.smartlinkapp.ui.LyricView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowChoreographer;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.time.Duration;

/** The lyric tab as the app shows it, fed by the view model the way the host's messages feed it. */
@RunWith(RobolectricTestRunner.class)
public class LyricScreenTest {
    private static final String SONG = "{\"type\":\"SONG_LOADED\",\"code\":\"10001\",\"title\":\"Morning Lantern\","
            + "\"artist\":\"The Paper Boats\",\"ppqn\":480,\"tempoMap\":[{\"tick\":0,\"mpqn\":500000}],\"lines\":["
            + "{\"speaker\":\"\",\"syllables\":[{\"text\":\"Wake \",\"startTick\":1920,\"endTick\":2300},{\"text\":\"up\",\"startTick\":2400,\"endTick\":2800}]},"
            + "{\"speaker\":\"@w\",\"syllables\":[{\"text\":\"Count \",\"startTick\":3840,\"endTick\":4200}]}]}";

    private ActivityController<MainActivity> controller;
    private MainActivity activity;
    private LyricFragment lyric;
    private KaraokeViewModel viewModel;

    /**
     * With clockByTest, frames come only as the test moves the clock on (the lyric's per-frame
     * callback posts itself again every frame while a song plays); otherwise each frame moves the
     * clock, so animations run to their end.
     */
    private void open(int backgroundType, boolean clockByTest) throws Exception {
        TestApp.fresh();
        ShadowChoreographer.setPaused(clockByTest);
        ShadowChoreographer.setFrameDelay(Duration.ofMillis(16));
        controller = Robolectric.buildActivity(MainActivity.class).create();
        controller.get().getSharedPreferences("lyric_settings", 0).edit().putInt("lyric_bg_type", backgroundType).commit();
        controller.start().resume().visible();
        activity = controller.get();
        activity.findViewById(R.id.nav_lyric).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        lyric = (LyricFragment) activity.getSupportFragmentManager().findFragmentById(R.id.fragment_container);
        viewModel = lyric.lyricViewModel;
    }

    @After
    public void close() {
        controller.pause().stop().destroy();
        AppDatabase.instance.close();
        AppDatabase.instance = null;
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private void host(String json) {
        viewModel.onTextMessage(json);
        idle();
    }

    private void host(byte[] frame) {
        viewModel.onBinaryMessage(frame);
        idle();
    }

    private static byte[] lineFrame(int row0, int row1, int active, int tick) {
        return ByteBuffer.allocate(15).order(ByteOrder.LITTLE_ENDIAN).put((byte) 7)
                .putShort((short) row0).putShort((short) row1).putShort((short) active).putInt(tick).putFloat(120f).array();
    }

    private void playing() {
        host(SONG);
        host("{\"type\":\"state_update\",\"status\":\"PLAYING\",\"now_playing\":{\"code\":\"10001\",\"title\":\"Morning Lantern\","
                + "\"artist\":\"The Paper Boats\"},\"score\":0,\"queue\":[]}");
    }

    @Test
    public void showsTheIntroThenTheLinesSungInTimeWithTheHostsClock() throws Exception {
        open(0, true);
        playing();
        assertTrue(lyric.introView.visible);
        assertEquals("Morning Lantern", lyric.introView.title);
        assertEquals("The Paper Boats", lyric.introView.singer);
        assertEquals(View.INVISIBLE, lyric.lyricView.getVisibility());

        host(lineFrame(0, 1, 0, 1800));
        assertFalse(lyric.introView.visible);
        assertEquals(View.VISIBLE, lyric.lyricView.getVisibility());
        assertEquals("Wake ", lyric.lyricView.lines[0].syllables.get(0).text);
        assertEquals(1, lyric.lyricView.states[0]);
        assertEquals(0, lyric.lyricView.states[1]);
        assertEquals(LyricView.COLOR_RED, lyric.lyricView.lines[1].color);

        // The host's clock says tick 2000 now; a second later the view has sung on by about 960 ticks.
        host(ByteBuffer.allocate(17).order(ByteOrder.LITTLE_ENDIAN).put((byte) 6).putInt(2000)
                .putDouble(SystemClock.uptimeMillis()).putFloat(120f).array());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
        assertEquals(2960, lyric.lyricView.playbackTick, 40);
    }

    @Test
    public void showsTheCountdownAndTheInterludeWithTheNextSong() throws Exception {
        open(0, true);
        playing();
        host(lineFrame(0, 1, 0, 1000));
        host(new byte[]{8, '3'});
        assertEquals("3", lyric.lyricView.countdownText);
        // A countdown the host does not clear ends by itself after the countdown time.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(LyricConstants.getCountdownSeconds(activity) + 1));
        assertNull(lyric.lyricView.countdownText);

        host("{\"type\":\"interlude_update\",\"state\":true,\"text\":\"Instrumental\"}");
        assertTrue(lyric.interludeView.active);
        assertEquals(View.INVISIBLE, lyric.lyricView.getVisibility());

        host("\u0008Next: Paper Kite".getBytes());
        assertEquals("Interlude", lyric.interludeView.title);
        assertEquals("Next Song: Paper Kite", lyric.interludeView.subtitle);

        host("{\"type\":\"interlude_update\",\"state\":false}");
        assertFalse(lyric.interludeView.active);
        assertEquals(View.VISIBLE, lyric.lyricView.getVisibility());
    }

    @Test
    public void rotatesTheIdleTextsBetweenSongs() throws Exception {
        open(0, true);
        assertEquals(View.VISIBLE, lyric.idleContainer.getVisibility());
        assertEquals("Enjoy Singing!", lyric.idleSubtitle.getText().toString());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(4900));
        assertEquals("Enjoy Singing!", lyric.idleSubtitle.getText().toString());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        assertEquals("MivoTro", lyric.idleSubtitle.getText().toString());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(5000));
        assertEquals("Smart Link", lyric.idleSubtitle.getText().toString());
    }

    @Test
    public void countsTheScoreUpAndShowsItsMessage() throws Exception {
        open(0, false);
        host("{\"type\":\"score_update\",\"score\":87}");
        assertEquals(View.VISIBLE, lyric.scoreScreen.getVisibility());
        assertEquals(View.GONE, lyric.lyricView.getVisibility());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1600));
        assertEquals(87, lyric.scoreScreen.score);
        assertTrue(lyric.scoreScreen.phase >= 3);
        assertEquals(Color.YELLOW, lyric.scoreScreen.subtitleColor);
        assertTrue(lyric.scoreScreen.subtitle.contains("Good voice!"));

        // The next song clears the score screen, and a later score shows again.
        host("{\"type\":\"score_update\",\"score\":0}");
        assertEquals(View.GONE, lyric.scoreScreen.getVisibility());
        host("{\"type\":\"score_update\",\"score\":55}");
        assertEquals(View.VISIBLE, lyric.scoreScreen.getVisibility());
        assertEquals(Color.RED, lyric.scoreScreen.subtitleColor);
    }

    @Test
    public void fullscreenHidesTheNavigationAndBackLeavesIt() throws Exception {
        open(0, false);
        View bar = activity.findViewById(R.id.bottom_navigation);
        lyric.fullscreenButton.performClick();
        idle();
        assertEquals(View.GONE, bar.getVisibility());
        assertEquals("EXIT FULLSCREEN", ((android.widget.TextView) lyric.fullscreenButton).getText().toString());

        activity.getOnBackPressedDispatcher().onBackPressed();
        idle();
        assertEquals(View.VISIBLE, bar.getVisibility());
        assertFalse(lyric.fullscreen);
        assertFalse(activity.isFinishing());
    }

    @Test
    public void choosesTheBackgroundTheSettingsName() throws Exception {
        open(3, false);
        waitForBackground();
        assertEquals(View.VISIBLE, lyric.backgroundImage.getVisibility());
        assertNotNull(lyric.backgroundImage.getDrawable());
        assertTrue(lyric.backgroundUri.startsWith("bg"));
        close();

        open(4, false);
        waitForBackground();
        assertEquals(View.VISIBLE, lyric.backgroundVideo.getVisibility());
        assertEquals("android.resource://com.mivotro.smartlinkapp/" + R.raw.video,
                shadowOf(lyric.backgroundVideo).getVideoURIString());
        close();

        // A folder the app holds no permission for shows no background.
        open(1, false);
        lyric.requireContext().getSharedPreferences("lyric_settings", 0).edit()
                .putString("lyric_bg_path", "content://com.android.externalstorage.documents/tree/primary%3APictures").commit();
        lyric.onPause();
        lyric.onResume();
        waitForBackground();
        assertEquals(View.GONE, lyric.backgroundImage.getVisibility());
        assertEquals(View.GONE, lyric.backgroundVideo.getVisibility());
    }

    private void waitForBackground() throws Exception {
        lyric.executor.submit(() -> { }).get();
        idle();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
    }
}
