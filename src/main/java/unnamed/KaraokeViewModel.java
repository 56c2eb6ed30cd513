/*
 * Android view model that keeps a karaoke client's UI state in f00 holders and feeds them from a
 * connection to a host. The connection is a WebSocket URL or a Bluetooth socket, chosen from
 * shared preferences. Incoming JSON text messages carry the queue, soundboard, favorites, song
 * load, score and interlude state. Incoming binary frames carry tick, tempo, pad and number-input
 * updates. Outgoing commands go out as JSON action objects or as opcode-prefixed byte frames. Song
 * loading and queue work run on one single-thread executor in submission order, while currentTick
 * extrapolates playback position from the last sync point and the tempo map.
 */
package unnamed;

import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothSocket;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.SystemClock;
import android.util.Log;

import androidx.core.content.ContextCompat;
import androidx.lifecycle.AndroidViewModel;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;
import com.mivotro.smartlinkapp.AppDatabase;
import com.mivotro.smartlinkapp.Song;
import com.mivotro.smartlinkapp.SongDao;

import java.io.IOException;
import java.io.StringWriter;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Map;
import java.util.Objects;
import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class KaraokeViewModel extends AndroidViewModel {

    public final BluetoothWebSocketClient connection;
    public final AppDatabase database;
    public final SongDao songDao;
    public final Gson codec = new Gson();
    /**
     * A single worker thread, so song loads, queue processing and the connect task never overlap
     * and run in the order they were submitted.
     */
    public final ExecutorService executor = Executors.newSingleThreadExecutor();

    public final f00 connectedState = new f00(Boolean.FALSE);
    public final f00 songList = new f00(new ArrayList());
    public final f00 playlistItems = new f00(new ArrayList());

    public final f00 nowPlayingCode = new f00("");

    public final f00 toasts = new f00();
    public final f00 errors = new f00();

    public final f00 lyricLines = new f00(new ArrayList());
    public final f00 padStatesLive = new f00(new int[]{-1, -1});
    public final f00 activePadLive = new f00(Integer.valueOf(-1));
    public final f00 tickLive = new f00(Long.valueOf(0L));
    public final f00 bpmLive = new f00(Float.valueOf(120.0f));
    public final f00 clockStartLive = new f00(Long.valueOf(0L));
    public final f00 ppqnLive = new f00(Integer.valueOf(480));
    public final f00 numberInput = new f00("");
    public final f00 interludeText = new f00("");
    public final f00 songTitle = new f00("");
    public final f00 songArtist = new f00("");
    public final f00 scoreLive = new f00(Integer.valueOf(0));

    public final f00 pausedLive = new f00(Boolean.FALSE);

    public final f00 statusLive = new f00("IDLE");

    public final f00 tempoMapLive = new f00(new ArrayList());

    public final f00 logText = new f00("");

    public String hostUrl;
    /**
     * Text of the last processed queue array; a state_update whose queue serializes to the same
     * string is not reprocessed, and null forces the next one through.
     */
    public String lastQueueJson = null;

    /**
     * Difference between local uptime and the sender's clock in milliseconds; NaN means no sample
     * yet, so the next opcode 6 frame takes its observed value directly.
     */
    public double clockOffset = Double.NaN;
    /**
     * Holds at most 120 formatted lines, oldest first; guarded by the synchronized log methods.
     */
    public final ArrayDeque<String> logQueue = new ArrayDeque<>();
    public volatile boolean logPending = false;
    public long lastLogFlush = 0L;
    public final java.util.Date logDate = new java.util.Date();
    public final java.text.SimpleDateFormat logFormat = new java.text.SimpleDateFormat("HH:mm:ss", java.util.Locale.getDefault());
    /**
     * Cached copies of the last values handed to the matching holders, compared by the set*
     * methods so that only real changes reach the holder.
     */
    public volatile boolean paused = false;
    public volatile String playStatus = "IDLE";
    public volatile int[] lastPadStates = new int[]{-1, -1};
    public volatile int activePad = -1;

    public final f00 soundboardLive = new f00();
    /**
     * Accepts a string made only of digits (Character.isDigit, so non-ASCII digits count) or the
     * word "go" in any case; "" gives false, "042" and "GO" give true, "4a" gives false.
     */
    public static boolean isNumericInput(String s) {
        if (s.isEmpty()) return false;
        if (s.equalsIgnoreCase("go")) return true;
        for (int i = 0; i < s.length(); i++) {
            if (!Character.isDigit(s.charAt(i))) return false;
        }
        return true;
    }

    /**
     * Compares with d() and calls f only on a difference, so re-sending the same text, such as an
     * unchanged title, causes no extra f call.
     */
    public static void setIfChanged(f00 live, String value) {
        Object old = live.d();
        if (!Objects.equals(old, value)) live.f(value);
    }

    /**
     * Filter, query, favorites and sort are volatile because they are written here and snapshotted
     * by requestSongs for tasks on the executor thread.
     */
    public volatile String filterMode = "ALL";
    public volatile String searchText = "";
    public volatile java.util.ArrayList favorites = new java.util.ArrayList<>();
    public volatile String sortOrder = "DEFAULT";

    public KaraokeViewModel(Application application) {
        super(application);

        connection = new BluetoothWebSocketClient(this);
        database = AppDatabase.getInstance(application);
        songDao = database.getSongDao();


        // Only the three known sort names are kept; any other stored value falls back to
        // "DEFAULT".
        String s = prefs().getString("song_sort", "DEFAULT");
        sortOrder = ("TITLE_ASC".equals(s) || "TITLE_DESC".equals(s) || "CODE".equals(s)) ? s : "DEFAULT";
        // Loads the song list once with an empty query before any connection exists.
        requestSongs("");

        // Auto-connect on start: Bluetooth needs both the permission and a saved device address,
        // while URL mode needs a saved last_host, which onConnected writes.
        if (isBluetoothMode()) {
            if (hasBluetoothPermission() && !prefs().getString("bt_address", "").isEmpty())
                connectBluetooth();
        } else {
            String lastHost = application.getSharedPreferences("mivotro_prefs", 0).getString("last_host", "");
            if (lastHost != null && !lastHost.isEmpty()) {
                connectUrl(lastHost);
            }
        }
    }

    /**
     * Builds "[HH:mm:ss] TAG text" with the shared Date and formatter, which is why the method is
     * synchronized; the queue is then cut back to its newest 120 lines.
     */
    public final synchronized void appendLog(String kind, String text) {
        long now = System.currentTimeMillis();
        logDate.setTime(now);
        String tag = kind.equals("in") ? "◀ IN " : kind.equals("out") ? "▶ OUT" : kind.equals("err") ? "!ERR " : "· ";
        String line = "[" + logFormat.format(logDate) + "] " + tag + " " + text;
        logQueue.addLast(line);
        while (logQueue.size() > 120) logQueue.removeFirst();
        // The log text is refreshed here only when logPending is set and at least 300 ms of uptime
        // have passed since the last flush.
        if (logPending && android.os.SystemClock.uptimeMillis() - lastLogFlush >= 300) flushLog();
    }

    /**
     * Joins all queued lines with newlines; if that exceeds 10000 characters the head is deleted,
     * so the newest text always survives.
     */
    public final synchronized void flushLog() {
        StringBuilder sb = new StringBuilder(4096);
        for (String s : logQueue) {
            sb.append(s);
            sb.append('\n');
        }
        if (sb.length() > 10000) sb.delete(0, sb.length() - 10000);
        logText.f(sb.toString());
        lastLogFlush = android.os.SystemClock.uptimeMillis();
    }

    /**
     * Clearing lastQueueJson makes the first queue after a (re)connect get processed even if it
     * matches the one before the drop.
     */
    public final void onConnected() {
        connectedState.f(Boolean.TRUE);

        lastQueueJson = null;
        appendLog("sys", "connected");
        toasts.f(new UiMessage("Connected Successfully"));
        // hostUrl is null for Bluetooth connections (connectBluetooth clears it), so only URL
        // connections are remembered as last_host.
        if (hostUrl != null) {
            prefs().edit().putString("last_host", hostUrl).apply();
        }

        executor.execute(new ConnectedTask(this, 0));
    }

    public final void onDisconnected() {
        connectedState.f(Boolean.FALSE);
        appendLog("sys", "disconnected");
        toasts.f(new UiMessage("Disconnected"));
    }

    /**
     * Logs at most the first 100 characters, then dispatches on the "type" field; any parsing
     * exception is caught and printed, leaving whatever updates ran before it in place.
     */
    public final void onTextMessage(String text) {
        appendLog("in", text.length() > 100 ? text.substring(0, 100) + "..." : text);
        try {
            JsonObject json = codec.fromJson(text, JsonObject.class);
            Map<String, JsonElement> map = json.asMap();
            String type = map.containsKey("type") ? json.get("type").getAsString() : "";

            // Always fills 13 pad slots: slots beyond the received array get label "-" and are
            // disabled; volume defaults to 100 and noOverlap to false.
            if ("soundboard".equals(type)) {
                SoundboardState state = new SoundboardState();
                state.volume = map.containsKey("volume") ? json.get("volume").getAsInt() : 100;
                state.noOverlap = map.containsKey("noOverlap") && json.get("noOverlap").getAsBoolean();
                JsonArray pads = map.containsKey("pads") && (json.get("pads") instanceof JsonArray) ? json.getAsJsonArray("pads") : new JsonArray();
                for (int i = 0; i < 13; i++) {
                    JsonObject p = i < pads.size() ? pads.get(i).getAsJsonObject() : null;
                    state.labels[i] = (p != null && p.has("label")) ? p.get("label").getAsString() : "-";
                    state.padEnabled[i] = p != null && p.has("has") && p.get("has").getAsBoolean();
                }
                soundboardLive.f(state);
                return;
            }

            // Status defaults to "IDLE" when absent; now_playing fields that are missing or JSON
            // null stay empty strings.
            if ("state_update".equals(type)) {
                JsonArray queue = json.getAsJsonArray("queue");
                String status = map.containsKey("status") ? json.get("status").getAsString() : "IDLE";
                setPlayStatus(status);

                String code = "", title = "", artist = "";
                if (map.containsKey("now_playing") && !(json.get("now_playing") instanceof JsonNull)) {
                    JsonObject np = json.getAsJsonObject("now_playing");
                    Map<String, JsonElement> npm = np.asMap();
                    if (npm.containsKey("code") && !(np.get("code") instanceof JsonNull))
                        code = np.get("code").getAsString();
                    if (npm.containsKey("title") && !(np.get("title") instanceof JsonNull))
                        title = np.get("title").getAsString();
                    if (npm.containsKey("artist") && !(np.get("artist") instanceof JsonNull))
                        artist = np.get("artist").getAsString();
                }

                // Entering IDLE resets the clock offset, and clears pads, score, texts and song
                // info when nothing is playing or the tick already passed 500; with a code present
                // and tick 300, the song info is kept.
                if ("IDLE".equals(status)) {
                    setPaused(false);
                    clockOffset = Double.NaN;
                    Long tickVal = (Long) tickLive.d();
                    if (code.isEmpty() || (tickVal != null && tickVal > 500)) {
                        setPadStates(new int[]{-1, -1});
                        setActivePad(-1);
                        tickLive.f(0L);
                        scoreLive.f(0);
                        interludeText.f("");
                        numberInput.f("");
                        code = title = artist = "";
                    }
                } else if ("paused".equals(status)) {
                    setPaused(true);
                } else {
                    setPaused(false);
                }
                // Only positive scores are applied here, so a zero in a state update never wipes a
                // score shown from score_update.
                if (map.containsKey("score")) {
                    int s2 = json.get("score").getAsInt();
                    if (s2 > 0) scoreLive.f(s2);
                }

                setIfChanged(nowPlayingCode, code);
                setIfChanged(songTitle, title);
                setIfChanged(songArtist, artist);

                // A missing queue counts as the empty string; the queue is handed to the executor
                // only when its text differs from the previous one.
                String queueJson = queue != null ? queue.toString() : "";
                if (queueJson.equals(lastQueueJson)) return;
                lastQueueJson = queueJson;
                executor.execute(new MultiTaskRunnable(this, queue, 3));
            } else if ("SONG_LOADED".equals(type)) {
                // Each tempo point stores milliseconds per tick as (mpqn / 1000) / ppqn; with mpqn
                // 600000 and ppqn 480 that is 600 / 480 = 1.25 ms per tick.
                int ppqn = map.containsKey("ppqn") ? json.get("ppqn").getAsInt() : 480;
                ppqnLive.f(ppqn);
                JsonArray tmArr = map.containsKey("tempoMap") ? json.getAsJsonArray("tempoMap") : new JsonArray();
                ArrayList<TempoPoint> loadedTempoMap = new ArrayList<>();
                for (JsonElement tel : tmArr) {
                    JsonObject te = tel.getAsJsonObject();
                    Map<String, JsonElement> tm = te.asMap();
                    long tick = tm.containsKey("tick") ? te.get("tick").getAsLong() : 0;
                    // A missing or non-positive mpqn falls back to 500000, giving 500 / ppqn ms
                    // per tick.
                    long mpqn = tm.containsKey("mpqn") && te.get("mpqn").getAsLong() > 0 ? te.get("mpqn").getAsLong() : 500000;
                    loadedTempoMap.add(new TempoPoint(tick, (mpqn / 1000.0) / ppqn));
                }
                // An empty map gets one point at tick 0, so currentTick always has a segment to
                // walk.
                if (loadedTempoMap.isEmpty())
                    loadedTempoMap.add(new TempoPoint(0L, 500.0 / ppqn));
                // Sorted with the TickComparator because currentTick walks the points in list
                // order and treats each next point as the end of the current segment.
                Collections.sort(loadedTempoMap, new TickComparator(3));
                tempoMapLive.f(loadedTempoMap);
                numberInput.f("");
                interludeText.f("");
                scoreLive.f(0);
                tickLive.f(0L);
                setActivePad(-1);
                setPadStates(new int[]{-1, -1});
                clockOffset = Double.NaN;
                // "lines" and each "syllables" array are read without a presence check; if either
                // is absent the loop throws and the outer catch stops handling after the tempo map
                // and counters were already reset.
                JsonArray linesJson = json.getAsJsonArray("lines");
                ArrayList<LyricLine> loadedLines = new ArrayList<>();
                if (map.containsKey("code")) nowPlayingCode.f(json.get("code").getAsString());
                if (map.containsKey("title")) songTitle.f(json.get("title").getAsString());
                if (map.containsKey("artist")) songArtist.f(json.get("artist").getAsString());
                setPlayStatus("PLAYING");
                for (JsonElement lineEl : linesJson) {
                    JsonObject lineJson = lineEl.getAsJsonObject();
                    LyricLine line = new LyricLine();
                    line.syllables = new ArrayList<>();
                    line.speaker = "";
                    if (lineJson.has("speaker"))
                        line.speaker = lineJson.get("speaker").getAsString();
                    JsonArray sylArr = lineJson.getAsJsonArray("syllables");
                    for (JsonElement sylEl : sylArr) {
                        JsonObject sylJson = sylEl.getAsJsonObject();
                        Map<String, JsonElement> sm = sylJson.asMap();
                        String text2 = sm.containsKey("text") ? sylJson.get("text").getAsString() : "";
                        long startTick = sm.containsKey("startTick") ? sylJson.get("startTick").getAsLong() : 0;
                        long endTick = sm.containsKey("endTick") ? sylJson.get("endTick").getAsLong() : 0;
                        Syllable word = new Syllable();
                        word.progress = 0.0f;
                        // startTime and endTime hold tick values taken straight from startTick and
                        // endTick.
                        word.startTime = startTick;
                        word.text = text2;
                        word.endTime = endTick;
                        line.syllables.add(word);
                    }
                    loadedLines.add(line);
                }
                lyricLines.f(loadedLines);
                // Pad, score and interlude state are reset a second time after the lyrics are
                // published.
                setPadStates(new int[]{-1, -1});
                setActivePad(-1);
                scoreLive.f(0);
                interludeText.f("");
            } else if ("favorites".equals(type)) {
                loadFavorites(json);
            } else if ("interlude_update".equals(type)) {
                boolean state = map.containsKey("state") && json.get("state").getAsBoolean();
                String label = map.containsKey("text") ? json.get("text").getAsString() : "Interlude";
                interludeText.f(state ? label : "");
            } else if ("score_update".equals(type)) {
                int score = map.containsKey("score") ? json.get("score").getAsInt() : 0;
                Log.d("KaraokeViewModel", "Score received: " + score);
                scoreLive.f(score);
            } else if ("welcome".equals(type)) {
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Rebuilds the favorites list from compact keys c, n, a and t; entries without a code or with
     * an empty code are skipped, and missing name and singer default to "Untitled" and "Unknown".
     */
    public final void loadFavorites(JsonObject json) {
        ArrayList<Song> fav = new ArrayList<>();
        JsonArray arr = (json.has("favorites") && (json.get("favorites") instanceof JsonArray))
                ? json.getAsJsonArray("favorites")
                : new JsonArray();
        for (JsonElement element : arr) {
            JsonObject obj = element.getAsJsonObject();
            String code = obj.has("c") ? obj.get("c").getAsString() : "";
            if (code.isEmpty()) continue;
            String name = obj.has("n") ? obj.get("n").getAsString() : "Untitled";
            String singer = obj.has("a") ? obj.get("a").getAsString() : "Unknown";
            String language = obj.has("t") ? obj.get("t").getAsString() : "";
            fav.add(new Song(code, name, singer, language));
        }
        favorites = fav;
        // The song list is reloaded only while the FAV filter is active, reusing the current
        // search text.
        if ("FAV".equals(filterMode)) {
            requestSongs(searchText);
        }
    }

    /**
     * Frames start with an opcode byte and use little-endian fields after it; frames shorter than
     * a branch needs fall through and are ignored.
     */
    public final void onBinaryMessage(byte[] data) {
        if (data.length == 0) return;
        int opcode = data[0] & 0xFF;
        // Opcodes 6, 7 and 10 are left out of the log; all other opcodes, including unknown ones,
        // are logged.
        if (opcode != 6 && opcode != 7 && opcode != 10)
            appendLog("in", "binary opcode " + opcode + " (" + data.length + " bytes)");

        if (opcode == 9) {
            executor.execute(new MultiTaskRunnable(this, data, 2));
        } else if (opcode == 6 && data.length >= 17) {
            ByteBuffer buffer = ByteBuffer.wrap(data).order(ByteOrder.LITTLE_ENDIAN);
            int newTick = buffer.getInt(1);
            double msSinceStart = buffer.getDouble(5);
            float newBpm = buffer.getFloat(13);
            if (msSinceStart > 1e9) msSinceStart *= 1000.0;
            double observedOffset = SystemClock.uptimeMillis() - msSinceStart;
            // Smooth the offset between the sender's clock and the local uptime clock
            if (Double.isNaN(clockOffset)) clockOffset = observedOffset;
            else clockOffset = clockOffset * 0.99 + observedOffset * 0.01;
            tickLive.f((long) newTick);
            bpmLive.f(newBpm);
            // The sender's time plus the smoothed offset gives the local uptime at which the tick
            // applies, which currentTick measures elapsed time from.
            clockStartLive.f((long) (msSinceStart + clockOffset));
            setPaused(false);
            setPlayStatus("PLAYING");
        } else if (opcode == 7 && data.length >= 15) {
            // Layout: two unsigned 16-bit pad values at 1 and 3, active pad at 5, int tick at 7,
            // float bpm at 11; the tick only resets through syncClock when drift is large.
            ByteBuffer buffer = ByteBuffer.wrap(data).order(ByteOrder.LITTLE_ENDIAN);
            int l1 = buffer.getShort(1) & 0xFFFF;
            int l2 = buffer.getShort(3) & 0xFFFF;
            int lPressed = buffer.getShort(5) & 0xFFFF;
            int tickValue = buffer.getInt(7);
            float bpmValue = buffer.getFloat(11);
            int[] newStates = {l1, l2};
            setPadStates(newStates);
            setActivePad(lPressed);
            syncClock(tickValue, bpmValue);
            setPaused(false);
            setPlayStatus("PLAYING");
        } else if (opcode == 8) {
            // The payload after the opcode is decoded with the platform default charset; empty
            // clears both texts, numeric or "go" goes to numberInput, anything else to
            // interludeText.
            String val = new String(data, 1, data.length - 1);
            if (val.isEmpty()) {
                numberInput.f("");
                interludeText.f("");
            } else if (isNumericInput(val)) {
                numberInput.f(val);
                interludeText.f("");
            } else {
                interludeText.f(val);
                numberInput.f("");
            }
        } else if (opcode == 10 && data.length >= 19) {
            ByteBuffer buffer = ByteBuffer.wrap(data).order(ByteOrder.LITTLE_ENDIAN);
            int lb1 = buffer.getShort(1) & 0xFFFF;
            int lb2 = buffer.getShort(3) & 0xFFFF;
            int lb3 = buffer.getShort(5) & 0xFFFF;
            int lb4 = buffer.getShort(7) & 0xFFFF;
            int activePadId = buffer.getShort(9) & 0xFFFF;
            int tickValue2 = buffer.getInt(11);
            float bpmValue2 = buffer.getFloat(15);
            // The active index picks one of the four values; index 2 selects the third value, and
            // an index of 4 or more gives -1 since the unsigned read is never negative.
            int activeLabel = (activePadId >= 0 && activePadId < 4) ? new int[]{lb1, lb2, lb3, lb4}[activePadId] : -1;
            setPadStates(new int[]{lb1, lb2, lb3, lb4});
            setActivePad(activeLabel);
            syncClock(tickValue2, bpmValue2);
            setPaused(false);
            setPlayStatus("PLAYING");
        }
    }

    /**
     * Extrapolates the playback tick from the last base tick and its local clock start; while
     * paused, or before any base is set, it returns the base or 0.
     */
    public final long currentTick() {
        Long base = (Long) tickLive.d();
        Long clockStart = (Long) clockStartLive.d();
        Boolean paused = (Boolean) pausedLive.d();
        java.util.List tempoMap = (java.util.List) tempoMapLive.d();

        if (base == null || clockStart == null || Boolean.TRUE.equals(paused))
            return base != null ? base : 0L;


        long endTimeMs = android.os.SystemClock.uptimeMillis();
        double remainingMs = endTimeMs - clockStart;


        long currentTick = base;

        // Without a tempo map it uses 500 / ppqn ms per tick, so with ppqn 480 and 960 ms elapsed
        // the tick advances by 921.
        if (tempoMap == null || tempoMap.isEmpty()) {
            Integer pval = (Integer) ppqnLive.d();
            double fbMpqn = 500.0;
            double fbTpDouble = fbMpqn / (pval != null ? pval : 480);
            return currentTick + (long) (remainingMs / fbTpDouble);
        }

        // Spend the elapsed time segment by segment along the tempo map
        for (int mi = 0; mi < tempoMap.size(); mi++) {
            TempoPoint p = (TempoPoint) tempoMap.get(mi);
            if (currentTick < p.tick || (mi + 1) < tempoMap.size() && currentTick >= ((TempoPoint) tempoMap.get(mi + 1)).tick) continue;

            long ticksAvailableInChunk = (mi + 1) < tempoMap.size() ? ((TempoPoint) tempoMap.get(mi + 1)).tick - currentTick : Long.MAX_VALUE;
            double durationOfChunkMs = ticksAvailableInChunk * p.msPerTick;

            // The last segment has no end, so its Long.MAX_VALUE tick count is never added and the
            // remaining time is always converted at its rate.
            if (remainingMs > durationOfChunkMs && ticksAvailableInChunk != Long.MAX_VALUE) {
                currentTick += ticksAvailableInChunk;
                remainingMs -= durationOfChunkMs;
            } else {
                currentTick += (long) (remainingMs / p.msPerTick);
                remainingMs = 0;
                break;
            }
        }
        return currentTick;
    }

    public final void setPlayStatus(String s) {
        if (Objects.equals(s, playStatus)) return;
        playStatus = s;
        statusLive.f(s);
    }

    public final void setActivePad(int i) {
        if (activePad == i) return;
        activePad = i;
        activePadLive.f(i);
    }

    /**
     * Arrays.equals compares contents, so a new array with the same values is not passed on; the
     * given array itself is kept as the cache.
     */
    public final void setPadStates(int[] padStates) {
        if (Arrays.equals(lastPadStates, padStates)) return;
        lastPadStates = padStates;
        padStatesLive.f(padStates);
    }

    public final void setPaused(boolean paused2) {
        if (this.paused == paused2) return;
        this.paused = paused2;
        pausedLive.f(paused2);
    }

    /**
     * Rebases the clock only when the reported tick differs from the prediction by more than 1500
     * ms of playback; smaller drift is left to extrapolation.
     */
    public final void syncClock(long newTick, float newBpm) {
        Long currentTickVal = (Long) tickLive.d();
        Long localClockStart = (Long) clockStartLive.d();
        if (currentTickVal == null || localClockStart == null) return;
        long predicted = currentTick();
        Integer ppqInt = (Integer) ppqnLive.d();
        int ppqn = ppqInt != null ? ppqInt : 480;
        // A non-positive bpm falls back to the last known bpm, then to 120.
        float effectiveBpm = newBpm > 0 ? newBpm : ((Float) bpmLive.d() != null ? (Float) bpmLive.d() : 120.0f);
        // Ticks per millisecond is ppqn * bpm / 60000: ppqn 480 at 120 bpm gives 0.96, so a
        // 2000-tick gap is about 2083 ms and triggers a rebase.
        double expectedTicksPerMs = ppqn * effectiveBpm / 60000.0;
        double driftMs = Math.abs(newTick - predicted) / Math.max(0.001, expectedTicksPerMs);
        if (driftMs > 1500) {
            tickLive.f(newTick);
            bpmLive.f(effectiveBpm);
            clockStartLive.f(SystemClock.uptimeMillis());
        }
    }

    public final boolean isBluetoothMode() {
        return "bluetooth".equals(prefs().getString("connection_mode", "wifi"));
    }

    public final android.content.SharedPreferences prefs() {
        return getApplication().getSharedPreferences("mivotro_prefs", Context.MODE_PRIVATE);
    }

    /**
     * Below API 31 there is no BLUETOOTH_CONNECT runtime permission, so access is assumed.
     */
    public final boolean hasBluetoothPermission() {
        if (android.os.Build.VERSION.SDK_INT < 31)
            return true;
        return ContextCompat.checkSelfPermission(getApplication(), "android.permission.BLUETOOTH_CONNECT") == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * Checks address, permission, adapter and enabled state in that order, reporting the first
     * failure through errors and returning without connecting.
     */
    public final void connectBluetooth() {
        String address = prefs().getString("bt_address", "");
        if (address == null || address.isEmpty()) {
            errors.f(new UiMessage("Choose a Bluetooth device in Settings > Connection first"));
            return;
        }
        if (!hasBluetoothPermission()) {
            errors.f(new UiMessage("Bluetooth permission is required (Settings > Connection)"));
            return;
        }
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        if (adapter == null) {
            errors.f(new UiMessage("This device has no Bluetooth"));
            return;
        }
        if (!adapter.isEnabled()) {
            errors.f(new UiMessage("Bluetooth is turned off"));
            return;
        }
        try {
            BluetoothDevice device = adapter.getRemoteDevice(address);
            String name = prefs().getString("bt_name", address);
            hostUrl = null;
            appendLog("sys", "connecting via Bluetooth to " + name);
            toasts.f(new UiMessage("Connecting via Bluetooth to " + name + "..."));
            BluetoothWebSocketClient client = connection;
            // Any existing connection is dropped before the new attempt is numbered and started on
            // its own thread.
            client.disconnect();
            // Each connect attempt gets its own generation number
            int generation;
            synchronized (client) {
                // The generation counter is incremented inside the client's monitor, and the
                // connect task receives the value for its attempt.
                generation = ++client.connectGeneration;
            }
            new Thread(new BluetoothConnectTask(client, device, generation), "BtConnect").start();
        } catch (Exception e) {
            errors.f(new UiMessage("Bluetooth error: " + e.getMessage()));
        }
    }

    /**
     * In Bluetooth mode the input is ignored and the saved device is used; otherwise blank input
     * is ignored.
     */
    public final void connectUrl(String input) {
        if (isBluetoothMode()) {
            connectBluetooth();
            return;
        }
        try {
            String clean = input.trim();
            if (clean.isEmpty()) return;
            // hostUrl keeps the trimmed input with its scheme, and that is what onConnected saves
            // as last_host.
            hostUrl = clean;
            String prefix = "ws://";
            if (clean.startsWith("ws://")) {
                clean = clean.substring("ws://".length());
            } else if (clean.startsWith("wss://")) {
                prefix = "wss://";
                clean = clean.substring("wss://".length());
            }
            if (!clean.contains(":")) {
                int defaultPort = getApplication().getSharedPreferences("mivotro_prefs", Context.MODE_PRIVATE).getInt("port", 48080);
                clean = clean + ":" + defaultPort;
            }
            String fullUrl = prefix + clean;
            Log.d("KaraokeViewModel", "Connecting to: " + fullUrl);
            appendLog("sys", "connecting to " + fullUrl);
            toasts.f(new UiMessage("Connecting to " + clean + "..."));
            connection.connect(fullUrl);
        } catch (Exception e) {
            errors.f(new UiMessage("URL Error: " + e.getMessage()));
            appendLog("err", "URL Error: " + e.getMessage());
        }
    }

    /**
     * A null query becomes ""; filter, query and sort are copied now so the task uses the values
     * from the moment of the call.
     */
    public final void requestSongs(String query) {
        searchText = query != null ? query : "";
        String safeQuery = searchText;
        String finalFilter = filterMode;
        String finalSort = sortOrder;
        executor.execute(new SongsLoadTask(this, finalFilter, safeQuery, finalSort));
    }

    /**
     * Logs the action in every case, then sends over the Bluetooth socket when one is set, else
     * over the WebSocket; with neither, nothing is sent.
     */
    public final void sendAction(Object payload, String action) {
        appendLog("out", "action: " + action + (payload != null ? " (" + payload + ")" : ""));
        BluetoothWebSocketClient client = connection;
        if (client.socket != null) {
            String json = toJsonString(client.codec, buildActionMessage(action, payload));
            byte[] bytes = json.getBytes(StandardCharsets.UTF_8);
            BluetoothSocket socket = client.socket;
            Executor writeExecutor = client.executor;
            // The socket and write executor are read into locals and checked again before the
            // write is queued.
            if (socket != null && writeExecutor != null) {
                try {
                    writeExecutor.execute(new BluetoothWriteTask(client, bytes, (byte) 0, socket));
                } catch (Exception e) {
                    // A rejected write is dropped
                }
            }
        } else if (client.webSocket != null) {
            String json = toJsonString(client.codec, buildActionMessage(action, payload));
            client.webSocket.send(json);
            Log.d("KaraokeClient", "Sent: " + json);
        }
    }

    /**
     * Numbers and booleans stay JSON primitives and anything else is sent as its toString text, so
     * (5, "x") becomes {"action":"x","payload":5}; a null payload omits the field.
     */
    private static JsonObject buildActionMessage(String action, Object payload) {
        JsonObject message = new JsonObject();
        message.addProperty("action", action);
        if (payload != null) {
            if (payload instanceof Number) {
                message.add("payload", new JsonPrimitive((Number) payload));
            } else if (payload instanceof Boolean) {
                message.add("payload", new JsonPrimitive((Boolean) payload));
            } else {
                message.addProperty("payload", payload.toString());
            }
        }
        return message;
    }

    private static String toJsonString(Gson jsonCodec, JsonObject message) {
        return jsonCodec.toJson(message);
    }

    /** Sends a song code to the host: opcode 1 reserves it, opcode 2 inserts it at the head of the queue. */
    public final void reserveSong(String code, int opcode) {
        sendOpcodeText(code, opcode);
    }

    /** Asks the host to apply a queue action, such as "remove" or "priority", to a song. */
    public final void sendQueueAction(String code, String action) {
        sendAction(code, action);
    }

    /**
     * Sends two bytes, opcode then arg, each cut to its low 8 bits, so an arg of 300 arrives as
     * 44.
     */
    public final void sendOpcode(int opcode, int arg) {
        appendLog("out", "opcode " + opcode + " (int): " + arg);
        ByteBuffer buffer = ByteBuffer.allocate(2).order(ByteOrder.LITTLE_ENDIAN);
        buffer.put((byte) opcode);
        buffer.put((byte) arg);
        connection.sendBytes(buffer.array());
    }

    /**
     * The text is encoded with the platform default charset and placed after a one-byte opcode.
     */
    public final void sendOpcodeText(String text, int opcode) {
        appendLog("out", "opcode " + opcode + ": " + text);
        byte[] stringBytes = text.getBytes();
        byte[] outBuffer = new byte[stringBytes.length + 1];
        outBuffer[0] = (byte) opcode;
        System.arraycopy(stringBytes, 0, outBuffer, 1, stringBytes.length);
        connection.sendBytes(outBuffer);
    }

    @Override
    public final void onCleared() {
        executor.shutdown();
        connection.disconnect();
    }

}
