/*
 * Exercises the TungTungTungSahur activity against a KaraokeHost on loopback at double speed. It
 * covers the connect button, keypad entry, play, reserve, volume, key and raw actions, the
 * database list and its search, lyric span styling, log throttling and the crash button. Every
 * test gets a fresh TestApp state, a new host and an activity taken through setup(). Every tap
 * idles the main looper, so work the click posts has run before the next assertion, and changes
 * from the host are polled with await.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static unnamed.HostConnection.await;

import android.graphics.Typeface;
import android.os.Looper;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.widget.TextView;

import com.mivotro.smartlinkapp.AppDatabase;
import com.mivotro.smartlinkapp.R;
import com.mivotro.smartlinkapp.TestApp;
import com.mivotro.smartlinkapp.TungTungTungSahur;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.Arrays;
import java.util.List;

import karaokehost.KaraokeHost;

/** The diagnostic screen, as its launcher entry starts it, against the host's stand-in. */
@RunWith(RobolectricTestRunner.class)
public class DiagnosticScreenTest {
    private KaraokeHost host;
    private ActivityController<TungTungTungSahur> controller;
    private TungTungTungSahur screen;

    @Before
    public void start() throws Exception {
        TestApp.fresh();
        host = HostConnection.start(2);
        // setup() takes the activity through create, start, resume and visible in one call.
        controller = Robolectric.buildActivity(TungTungTungSahur.class).setup();
        screen = controller.get();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @After
    public void stop() throws Exception {
        // The activity is destroyed before the host stops, then the shared database is closed and
        // the static cleared.
        controller.pause().stop().destroy();
        host.stop(1000);
        AppDatabase.instance.close();
        AppDatabase.instance = null;
    }

    private void tap(int id) {
        screen.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private void connect() throws InterruptedException {
        screen.hostInput.setText("127.0.0.1:" + host.getPort());
        tap(R.id.connBtn);
        // The button label changing to Disconnect is taken as the sign that the connection is up.
        await("connected", () -> "Disconnect".equals(screen.connectButton.getText().toString()));
    }

    @Test
    public void connectsPlaysAndControlsTheHost() throws Exception {
        assertEquals("Connect", screen.connectButton.getText().toString());
        connect();
        await("the connection notice", () -> "Connected Successfully".equals(screen.connStatus.getText().toString()));

        // Keys 1, 0, 0, 0 give "1000"; back removes the last digit, giving "100"; then 0, 2 give
        // "10002".
        tap(R.id.key1);
        tap(R.id.key0);
        tap(R.id.key0);
        tap(R.id.key0);
        tap(R.id.keyBack);
        tap(R.id.key0);
        tap(R.id.key2);
        assertEquals("10002", screen.codeInput.getText().toString());
        tap(R.id.btnPlayNow);
        // Play now clears the code field at once, before the host answers.
        assertEquals("", screen.codeInput.getText().toString());
        await("now playing", () -> "10002".equals(screen.nowPlayingCode.getText().toString()));
        assertEquals("Paper Kite", screen.nowPlayingTitle.getText().toString());
        assertEquals("PLAYING", screen.nowPlayingStatus.getText().toString());
        assertEquals(screen.getColor(R.color.status_green), screen.nowPlayingStatus.getCurrentTextColor());

        screen.codeInput.setText("20001");
        tap(R.id.btnReserve);
        await("the queue list", () -> screen.queueAdapter.getCount() == 1);

        // Two volume-ups and one key-down are counted on screen at once, giving "2" and "-1" with
        // no wait for the host.
        tap(R.id.btnVolUp);
        tap(R.id.btnVolUp);
        tap(R.id.btnKeyDown);
        assertEquals("2", screen.volumeCount.getText().toString());
        assertEquals("-1", screen.keyCount.getText().toString());

        // Selects spinner position 1, taking pause to sit right after play in the spinner's
        // entries.
        screen.rawActionSpinner.setSelection(Arrays.asList("play", "pause").indexOf("pause"));
        tap(R.id.btnSendRaw);
        await("paused", () -> "paused".equals(screen.nowPlayingStatus.getText().toString()));
        assertEquals(screen.getColor(R.color.status_orange), screen.nowPlayingStatus.getCurrentTextColor());

        tap(R.id.btnNext);
        await("the next song", () -> "20001".equals(screen.nowPlayingCode.getText().toString()));
        assertTrue(screen.viewModel.logQueue.toString().contains("action: next"));

        tap(R.id.connBtn);
        await("disconnected", () -> "Connect".equals(screen.connectButton.getText().toString()));
    }

    @Test
    public void listsSearchesAndPicksFromTheSongDatabase() throws Exception {
        connect();
        tap(R.id.btnGetDb);
        // The search "kite" finds the one title "Paper Kite", so the filter ignores case.
        await("the database list", () -> screen.dbAdapter.getCount() == 6);
        screen.dbSearchInput.setText("kite");
        await("the search", () -> screen.dbAdapter.getCount() == 1);
        // A click with a null view at position 0 still fills the code field with that row's code.
        screen.dbList.performItemClick(null, 0, 0);
        assertEquals("10002", screen.codeInput.getText().toString());
    }

    @Test
    public void highlightsTheSungPartOfTheActiveLine() {
        // Syllables run 0–100, 150–300 and 400–500 ms; at 200 ms the first is sung, the second is
        // in progress and the third has not started.
        LyricLine active = new LyricLine();
        for (String[] s : new String[][]{{"Sung ", "0", "100"}, {"now ", "150", "300"}, {"later", "400", "500"}}) {
            Syllable syllable = new Syllable();
            syllable.text = s[0];
            syllable.startTime = Long.parseLong(s[1]);
            syllable.endTime = Long.parseLong(s[2]);
            active.syllables.add(syllable);
        }
        LyricLine other = new LyricLine();
        // The second line reuses the "later" syllable, so only its line index tells the two
        // renderings apart.
        other.syllables.add(active.syllables.get(2));
        List<LyricLine> lines = Arrays.asList(active, other);
        screen.viewModel.activePadLive.setValue(0);

        screen.renderLyricLine(screen.lyricTopView, lines, 0, 200);
        Spanned text = (Spanned) screen.lyricTopView.getText();
        assertEquals("Sung now later", text.toString());
        assertEquals(screen.getColor(R.color.karaoke_amber), colourAt(text, 0));
        assertEquals(Typeface.BOLD, styleAt(text, 0));
        // Index 5 is the first character of "now ", the syllable in progress, shown bold italic;
        // index 9 starts "later", still white.
        assertEquals(Typeface.BOLD_ITALIC, styleAt(text, 5));
        assertEquals(0xFFFFFFFF, colourAt(text, 9));

        screen.renderLyricLine(screen.lyricBottomView, lines, 1, 200);
        assertEquals(0xFF888888, colourAt((Spanned) screen.lyricBottomView.getText(), 0));
        // An index past the end of the list renders an empty line.
        screen.renderLyricLine(screen.lyricBottomView, lines, 5, 200);
        assertEquals("", screen.lyricBottomView.getText().toString());
    }

    private static int colourAt(Spanned text, int index) {
        // Takes the first span covering that character; an uncovered character throws
        // ArrayIndexOutOfBoundsException.
        return text.getSpans(index, index + 1, ForegroundColorSpan.class)[0].getForegroundColor();
    }

    private static int styleAt(Spanned text, int index) {
        return text.getSpans(index, index + 1, StyleSpan.class)[0].getStyle();
    }

    @Test
    public void throttlesTheLogAndCrashesOnRequest() throws Exception {
        TextView log = screen.logText;
        screen.lastTimestamp = 0;
        new UiUpdater(screen, 0).onChanged("first");
        new UiUpdater(screen, 0).onChanged("second");
        // The second message arrives with the timestamp unchanged, so it falls inside the 200 ms
        // window.
        assertEquals("a line within 200 ms of the last is dropped", "first", log.getText().toString());
        // Moving the last timestamp 300 ms back puts the next line outside the window.
        screen.lastTimestamp -= 300;
        new UiUpdater(screen, 0).onChanged("third");
        assertEquals("third", log.getText().toString());

        try {
            tap(R.id.btnCrash);
            // AssertionError is not a RuntimeException, so it escapes the catch below and fails
            // the test if no crash happened.
            throw new AssertionError("no crash");
        } catch (RuntimeException crash) {
            assertEquals("Diagnostic test crash", crash.getMessage());
        }
    }
}
