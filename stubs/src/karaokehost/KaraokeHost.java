package karaokehost;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;

import org.java_websocket.WebSocket;
import org.java_websocket.handshake.ClientHandshake;
import org.java_websocket.server.WebSocketServer;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

/**
 * A stand-in for the karaoke host, the player program on the karaoke machine that the app
 * remote-controls. That program can't be had here, so this small WebSocket server speaks the
 * protocol exactly as the app writes and reads it, and really plays: it keeps a queue, the song
 * playing, the play status, the number being entered, the score, the favourites and the
 * soundboard, and answers from that state.
 *
 * <p>Run it with {@code mvn -q test-compile exec:java@karaoke-host -Dexec.args="--port 48080"}
 * (options: {@code --port N} (48080), {@code --bind ADDRESS} (127.0.0.1), {@code --songs FILE}
 * (stubs/songs.json), {@code --speed X} (1.0; how much faster than real time songs play)).
 *
 * <p>The app sends JSON text frames {@code {"action":NAME,"payload":VALUE}}:
 * play, pause, play_pause, stop, next, cancel (both skip the song playing), replay, reserve,
 * insert, priority, remove (payload: a song code), key, tempo, volume (payload: a step such as 1
 * or -1), melody, mpxch, bgv, projector, toggle_mode, mute (toggles), bgv_next_folder,
 * get_database, get_soundboard, soundboard_play (payload: pad 0..12), soundboard_stop,
 * soundboard_volume (payload: a step in percent), soundboard_overlap (toggles no-overlap).
 * Binary frames are {@code [opcode][body]}: 0 toggles play and pause; 1 + code reserves the song
 * (it plays at once when nothing does), 2 + code inserts it at the head of the queue; 11 + one
 * digit byte (0..9) appends to the number being entered, 12 takes its last digit back, 13 clears
 * it; each change of the number is echoed as opcode 8.
 *
 * <p>It answers with {@code state_update} after every change (status, now_playing, score, queue
 * and its settings), {@code SONG_LOADED} when a song starts, opcode 6 clock frames and opcode 7
 * (or 10, for four-row songs) line frames while it plays, opcode 8 for the countdown, the number
 * entry and the next song, {@code interlude_update} in long instrumental gaps,
 * {@code score_update} when a song ends, {@code soundboard}, {@code favorites}, and the song
 * database as an opcode 9 frame on get_database.
 */
public final class KaraokeHost extends WebSocketServer {
    /** A song of the catalogue: its lyric lines, in MIDI ticks, and its tempo map. */
    static final class Song {
        String code;
        String title;
        String artist;
        String type;
        int ppqn;
        int rows;
        long[][] tempoMap;
        JsonArray lines;
        long[] lineStart;
        long[] lineEnd;
        long endTick;
    }

    private static final long TICK_MS = 100;
    private static final long INTERLUDE_MS = 4000;

    private final Map<String, Song> catalogue = new LinkedHashMap<>();
    private final List<String> favorites = new ArrayList<>();
    private final String[] padLabels = new String[13];
    private final boolean[] padHas = new boolean[13];
    private final double speed;
    private final long startNanos = System.nanoTime();
    private final ScheduledExecutorService player = Executors.newSingleThreadScheduledExecutor();

    private final LinkedList<String> queue = new LinkedList<>();
    private String status = "IDLE";
    private Song current;
    private double anchorTick;
    private long anchorMs;
    private int score;
    private int pauses;
    private final StringBuilder number = new StringBuilder();
    private int key;
    private int tempo;
    private int volume = 50;
    private final Map<String, Boolean> toggles = new LinkedHashMap<>();
    private int bgvFolder;
    private int soundboardVolume = 100;
    private boolean noOverlap;
    private final List<Integer> padsPlaying = new ArrayList<>();

    private int shownLine = -1;
    private String countdown = "";
    private boolean interlude;
    private boolean nextAnnounced;
    private long loops;

    public KaraokeHost(InetSocketAddress address, String songsFile, double speed) throws IOException {
        super(address);
        this.speed = speed;
        setReuseAddr(true);
        JsonObject data = JsonParser.parseString(new String(Files.readAllBytes(Paths.get(songsFile)), StandardCharsets.UTF_8)).getAsJsonObject();
        for (JsonElement element : data.getAsJsonArray("favorites")) {
            favorites.add(element.getAsString());
        }
        JsonArray pads = data.getAsJsonArray("soundboard");
        for (int i = 0; i < padLabels.length; i++) {
            JsonObject pad = pads.get(i).getAsJsonObject();
            padLabels[i] = pad.get("label").getAsString();
            padHas[i] = pad.get("has").getAsBoolean();
        }
        for (JsonElement element : data.getAsJsonArray("songs")) {
            Song song = readSong(element.getAsJsonObject());
            catalogue.put(song.code, song);
        }
        for (String name : new String[]{"melody", "mpxch", "bgv", "projector", "toggle_mode", "mute"}) {
            toggles.put(name, false);
        }
    }

    private static Song readSong(JsonObject json) {
        Song song = new Song();
        song.code = json.get("code").getAsString();
        song.title = json.get("title").getAsString();
        song.artist = json.get("artist").getAsString();
        song.type = json.get("type").getAsString();
        song.ppqn = json.get("ppqn").getAsInt();
        song.rows = json.has("rows") ? json.get("rows").getAsInt() : 2;
        JsonArray tempoMap = json.getAsJsonArray("tempoMap");
        song.tempoMap = new long[tempoMap.size()][];
        for (int i = 0; i < tempoMap.size(); i++) {
            JsonObject point = tempoMap.get(i).getAsJsonObject();
            song.tempoMap[i] = new long[]{point.get("tick").getAsLong(), point.get("mpqn").getAsLong()};
        }
        song.lines = json.getAsJsonArray("lines");
        song.lineStart = new long[song.lines.size()];
        song.lineEnd = new long[song.lines.size()];
        for (int i = 0; i < song.lines.size(); i++) {
            JsonArray syllables = song.lines.get(i).getAsJsonObject().getAsJsonArray("syllables");
            song.lineStart[i] = syllables.get(0).getAsJsonObject().get("startTick").getAsLong();
            song.lineEnd[i] = syllables.get(syllables.size() - 1).getAsJsonObject().get("endTick").getAsLong();
        }
        // A song without lyrics plays 32 beats; otherwise it ends two beats after its last line.
        song.endTick = song.lines.size() == 0 ? 32L * song.ppqn : song.lineEnd[song.lines.size() - 1] + 2L * song.ppqn;
        return song;
    }

    public static void main(String[] args) throws Exception {
        int port = 48080;
        String bind = "127.0.0.1";
        String songs = "stubs/songs.json";
        double speed = 1.0;
        for (int i = 0; i + 1 < args.length; i += 2) {
            switch (args[i]) {
                case "--port" -> port = Integer.parseInt(args[i + 1]);
                case "--bind" -> bind = args[i + 1];
                case "--songs" -> songs = args[i + 1];
                case "--speed" -> speed = Double.parseDouble(args[i + 1]);
                default -> throw new IllegalArgumentException("unknown option " + args[i]);
            }
        }
        KaraokeHost host = new KaraokeHost(new InetSocketAddress(bind, port), songs, speed);
        host.start();
        System.out.println("Karaoke host on ws://" + bind + ":" + port + "/ with " + host.catalogue.size() + " songs");
    }

    // ---- time and ticks ----

    /** The host's monotonic clock, in ms since it started. */
    private long nowMs() {
        return (System.nanoTime() - startNanos) / 1_000_000L;
    }

    private double rate() {
        return speed * (1.0 + 0.05 * tempo);
    }

    private static long mpqnAt(Song song, double tick) {
        long mpqn = song.tempoMap.length == 0 ? 500000 : song.tempoMap[0][1];
        for (long[] point : song.tempoMap) {
            if (point[0] <= tick) {
                mpqn = point[1];
            }
        }
        return mpqn;
    }

    /** The tick reached after ms of playing from tick, following the tempo map. */
    private static double advance(Song song, double tick, double ms) {
        while (ms > 0) {
            long mpqn = mpqnAt(song, tick);
            double msPerTick = mpqn / 1000.0 / song.ppqn;
            double nextChange = Double.POSITIVE_INFINITY;
            for (long[] point : song.tempoMap) {
                if (point[0] > tick) {
                    nextChange = Math.min(nextChange, point[0]);
                }
            }
            double ticks = ms / msPerTick;
            if (tick + ticks <= nextChange) {
                return tick + ticks;
            }
            ms -= (nextChange - tick) * msPerTick;
            tick = nextChange;
        }
        return tick;
    }

    private static double msBetween(Song song, long from, long to) {
        double ms = 0;
        for (long tick = from; tick < to; tick += Math.max(1, song.ppqn / 8)) {
            ms += mpqnAt(song, tick) / 1000.0 / song.ppqn * Math.min(Math.max(1, song.ppqn / 8), to - tick);
        }
        return ms;
    }

    private double tick() {
        if (current == null) {
            return 0;
        }
        if (!"PLAYING".equals(status)) {
            return anchorTick;
        }
        return advance(current, anchorTick, (nowMs() - anchorMs) * rate());
    }

    private void reanchor() {
        anchorTick = tick();
        anchorMs = nowMs();
    }

    private float bpm(double tick) {
        return (float) (60_000_000.0 / mpqnAt(current, tick) * (1.0 + 0.05 * tempo));
    }

    // ---- messages ----

    private JsonObject stateMessage() {
        JsonObject message = new JsonObject();
        message.addProperty("type", "state_update");
        message.addProperty("status", status);
        if (current == null) {
            message.add("now_playing", null);
        } else {
            JsonObject nowPlaying = new JsonObject();
            nowPlaying.addProperty("code", current.code);
            nowPlaying.addProperty("title", current.title);
            nowPlaying.addProperty("artist", current.artist);
            message.add("now_playing", nowPlaying);
        }
        message.addProperty("score", score);
        JsonArray codes = new JsonArray();
        queue.forEach(codes::add);
        message.add("queue", codes);
        message.addProperty("key", key);
        message.addProperty("tempo", tempo);
        message.addProperty("volume", volume);
        toggles.forEach(message::addProperty);
        message.addProperty("bgv_folder", bgvFolder);
        return message;
    }

    private JsonObject songLoadedMessage() {
        JsonObject message = new JsonObject();
        message.addProperty("type", "SONG_LOADED");
        message.addProperty("code", current.code);
        message.addProperty("title", current.title);
        message.addProperty("artist", current.artist);
        message.addProperty("ppqn", current.ppqn);
        JsonArray tempoMap = new JsonArray();
        for (long[] point : current.tempoMap) {
            JsonObject entry = new JsonObject();
            entry.addProperty("tick", point[0]);
            entry.addProperty("mpqn", point[1]);
            tempoMap.add(entry);
        }
        message.add("tempoMap", tempoMap);
        message.add("lines", current.lines);
        return message;
    }

    private JsonObject soundboardMessage() {
        JsonObject message = new JsonObject();
        message.addProperty("type", "soundboard");
        message.addProperty("volume", soundboardVolume);
        message.addProperty("noOverlap", noOverlap);
        JsonArray pads = new JsonArray();
        for (int i = 0; i < padLabels.length; i++) {
            JsonObject pad = new JsonObject();
            pad.addProperty("label", padLabels[i]);
            pad.addProperty("has", padHas[i]);
            pads.add(pad);
        }
        message.add("pads", pads);
        JsonArray playing = new JsonArray();
        padsPlaying.forEach(playing::add);
        message.add("playing", playing);
        return message;
    }

    private JsonObject favoritesMessage() {
        JsonObject message = new JsonObject();
        message.addProperty("type", "favorites");
        JsonArray list = new JsonArray();
        for (String code : favorites) {
            Song song = catalogue.get(code);
            JsonObject entry = new JsonObject();
            entry.addProperty("c", song.code);
            entry.addProperty("n", song.title);
            entry.addProperty("a", song.artist);
            entry.addProperty("t", song.type);
            list.add(entry);
        }
        message.add("favorites", list);
        return message;
    }

    private byte[] databaseFrame() {
        JsonArray songs = new JsonArray();
        for (Song song : catalogue.values()) {
            JsonObject entry = new JsonObject();
            entry.addProperty("c", song.code);
            entry.addProperty("n", song.title);
            entry.addProperty("a", song.artist);
            entry.addProperty("t", song.type);
            songs.add(entry);
        }
        return frame(9, songs.toString().getBytes(StandardCharsets.UTF_8));
    }

    private static byte[] frame(int opcode, byte[] body) {
        byte[] frame = new byte[body.length + 1];
        frame[0] = (byte) opcode;
        System.arraycopy(body, 0, frame, 1, body.length);
        return frame;
    }

    private byte[] clockFrame(double tick) {
        ByteBuffer buffer = ByteBuffer.allocate(17).order(ByteOrder.LITTLE_ENDIAN);
        buffer.put((byte) 6).putInt((int) tick).putDouble(nowMs()).putFloat(bpm(tick));
        return buffer.array();
    }

    /**
     * The line frame: the line shown on each row, and the line being sung. The rows show a block
     * of lines; a row whose line has been sung already shows its line of the next block.
     */
    private byte[] lineFrame(int active, double tick) {
        int rows = current.rows;
        int block = active - active % rows;
        ByteBuffer buffer = ByteBuffer.allocate(rows == 4 ? 19 : 15).order(ByteOrder.LITTLE_ENDIAN);
        buffer.put((byte) (rows == 4 ? 10 : 7));
        for (int row = 0; row < rows; row++) {
            int line = block + row >= active ? block + row : block + rows + row;
            buffer.putShort((short) (line < current.lines.size() ? line : 0xFFFF));
        }
        buffer.putShort((short) (rows == 4 ? active % 4 : active));
        buffer.putInt((int) tick).putFloat(bpm(tick));
        return buffer.array();
    }

    private void send(JsonObject message) {
        broadcast(message.toString());
    }

    private void sendState() {
        send(stateMessage());
    }

    private void sendNumber() {
        broadcast(frame(8, number.toString().getBytes(StandardCharsets.UTF_8)));
    }

    // ---- playing ----

    private void play(Song song) {
        current = song;
        anchorTick = 0;
        anchorMs = nowMs();
        status = "PLAYING";
        pauses = 0;
        score = 0;
        shownLine = -1;
        countdown = "";
        interlude = false;
        nextAnnounced = false;
        number.setLength(0);
        send(songLoadedMessage());
        sendState();
    }

    private void playNextOrIdle() {
        Song next = null;
        while (next == null && !queue.isEmpty()) {
            next = catalogue.get(queue.poll());
        }
        if (next != null) {
            play(next);
        } else {
            current = null;
            status = "IDLE";
            sendState();
        }
    }

    /** The score: a base from the song, less 5 for each pause and 3 for each key step. */
    private int computeScore() {
        int syllables = 0;
        for (JsonElement line : current.lines) {
            syllables += line.getAsJsonObject().getAsJsonArray("syllables").size();
        }
        int digits = 0;
        for (char c : current.code.toCharArray()) {
            digits += Character.isDigit(c) ? c - '0' : 0;
        }
        int base = 70 + (syllables * 7 + digits * 3) % 31;
        return Math.max(10, Math.min(100, base - 5 * pauses - 3 * Math.abs(key)));
    }

    private void finishSong() {
        score = computeScore();
        status = "SCORING";
        JsonObject message = new JsonObject();
        message.addProperty("type", "score_update");
        message.addProperty("score", score);
        send(message);
        sendState();
        Song scored = current;
        player.schedule(() -> {
            synchronized (this) {
                if (current == scored && "SCORING".equals(status)) {
                    score = 0;
                    playNextOrIdle();
                }
            }
        }, (long) (4000 / speed), TimeUnit.MILLISECONDS);
    }

    /** Runs every 100 ms: clock and line frames, countdown, interludes, the song's end. */
    private synchronized void step() {
        loops++;
        if (current == null || !"PLAYING".equals(status)) {
            return;
        }
        double tick = tick();
        if (loops % 5 == 0) {
            broadcast(clockFrame(tick));
        }
        int lines = current.lines.size();
        long beat = current.ppqn;
        int active = -1;
        for (int i = 0; i < lines; i++) {
            if (current.lineStart[i] - beat <= tick) {
                active = i;
            }
        }
        if (lines > 0 && active < 0 && tick >= current.lineStart[0] - 4 * beat) {
            active = 0;
        }
        if (active >= 0 && active != shownLine) {
            shownLine = active;
            broadcast(lineFrame(active, tick));
        }
        // Countdown to the first line, and to a line after a long gap.
        String count = "";
        boolean gap = false;
        for (int i = 0; i < lines; i++) {
            boolean afterGap = i == 0 || msBetween(current, current.lineEnd[i - 1], current.lineStart[i]) > INTERLUDE_MS;
            if (!afterGap) {
                continue;
            }
            long until = current.lineStart[i] - (long) tick;
            if (until > 0 && until <= 3 * beat) {
                count = String.valueOf((until + beat - 1) / beat);
            } else if (until <= 0 && until > -beat) {
                count = "go";
            }
            if (i > 0 && tick > current.lineEnd[i - 1] + beat && until > 3 * beat) {
                gap = true;
            }
        }
        if (!count.equals(countdown)) {
            countdown = count;
            broadcast(frame(8, count.getBytes(StandardCharsets.UTF_8)));
        }
        if (gap != interlude) {
            interlude = gap;
            JsonObject message = new JsonObject();
            message.addProperty("type", "interlude_update");
            message.addProperty("state", gap);
            message.addProperty("text", "Instrumental");
            send(message);
        }
        if (!nextAnnounced && lines > 0 && tick > current.lineEnd[lines - 1] && !queue.isEmpty() && catalogue.containsKey(queue.peek())) {
            nextAnnounced = true;
            broadcast(frame(8, ("Next: " + catalogue.get(queue.peek()).title).getBytes(StandardCharsets.UTF_8)));
        }
        if (tick >= current.endTick) {
            finishSong();
        }
    }

    // ---- what the app sends ----

    private void reserve(String code, boolean atHead) {
        if (!catalogue.containsKey(code)) {
            return;
        }
        if (atHead) {
            queue.addFirst(code);
        } else {
            queue.addLast(code);
        }
        if (current == null) {
            playNextOrIdle();
        } else {
            sendState();
        }
    }

    private void togglePause() {
        if ("PLAYING".equals(status)) {
            reanchor();
            status = "paused";
            pauses++;
        } else if ("paused".equals(status)) {
            anchorMs = nowMs();
            status = "PLAYING";
        } else if (current == null) {
            playNextOrIdle();
            return;
        }
        sendState();
    }

    synchronized void onAction(WebSocket socket, String action, JsonElement payload) {
        String text = payload == null || payload.isJsonNull() ? "" : payload.getAsString();
        switch (action) {
            case "play" -> {
                if (!"PLAYING".equals(status)) togglePause();
            }
            case "pause" -> {
                if ("PLAYING".equals(status)) togglePause();
            }
            case "play_pause" -> togglePause();
            case "stop" -> {
                current = null;
                status = "IDLE";
                sendState();
            }
            case "next", "cancel" -> playNextOrIdle();
            case "replay" -> {
                if (current != null) play(current);
            }
            case "reserve" -> reserve(text, false);
            case "insert" -> reserve(text, true);
            case "priority" -> {
                if (catalogue.containsKey(text)) {
                    queue.remove(text);
                    queue.addFirst(text);
                    sendState();
                }
            }
            case "remove" -> {
                queue.remove(text);
                sendState();
            }
            case "key" -> {
                key = Math.max(-6, Math.min(6, key + step(payload)));
                sendState();
            }
            case "tempo" -> {
                reanchor();
                tempo = Math.max(-5, Math.min(5, tempo + step(payload)));
                sendState();
            }
            case "volume" -> {
                volume = Math.max(0, Math.min(100, volume + step(payload)));
                sendState();
            }
            case "melody", "mpxch", "bgv", "projector", "toggle_mode", "mute" -> {
                toggles.put(action, !toggles.get(action));
                sendState();
            }
            case "bgv_next_folder" -> {
                bgvFolder++;
                sendState();
            }
            case "get_database" -> socket.send(databaseFrame());
            case "get_soundboard" -> socket.send(soundboardMessage().toString());
            case "soundboard_play" -> {
                int pad = payload == null ? -1 : payload.getAsInt();
                if (pad >= 0 && pad < padHas.length && padHas[pad]) {
                    if (noOverlap) padsPlaying.clear();
                    padsPlaying.add(pad);
                }
                send(soundboardMessage());
            }
            case "soundboard_stop" -> {
                padsPlaying.clear();
                send(soundboardMessage());
            }
            case "soundboard_volume" -> {
                soundboardVolume = Math.max(0, Math.min(100, soundboardVolume + step(payload)));
                send(soundboardMessage());
            }
            case "soundboard_overlap" -> {
                noOverlap = !noOverlap;
                send(soundboardMessage());
            }
            default -> System.out.println("unknown action " + action);
        }
    }

    private static int step(JsonElement payload) {
        if (payload == null || payload.isJsonNull()) {
            return 1;
        }
        JsonPrimitive value = payload.getAsJsonPrimitive();
        return value.isNumber() ? value.getAsInt() : Integer.parseInt(value.getAsString().trim());
    }

    synchronized void onOpcode(int opcode, byte[] body) {
        String text = new String(body, StandardCharsets.UTF_8).trim();
        switch (opcode) {
            case 0 -> togglePause();
            case 1, 2 -> {
                number.setLength(0);
                sendNumber();
                reserve(text, opcode == 2);
            }
            case 11 -> {
                if (body.length > 0 && body[0] >= 0 && body[0] <= 9) {
                    number.append((char) ('0' + body[0]));
                    sendNumber();
                }
            }
            case 12 -> {
                if (number.length() > 0) {
                    number.setLength(number.length() - 1);
                    sendNumber();
                }
            }
            case 13 -> {
                number.setLength(0);
                sendNumber();
            }
            default -> System.out.println("unknown opcode " + opcode);
        }
    }

    // ---- the WebSocket server ----

    @Override
    public void onStart() {
        player.scheduleAtFixedRate(() -> {
            try {
                step();
            } catch (RuntimeException e) {
                e.printStackTrace();
            }
        }, TICK_MS, TICK_MS, TimeUnit.MILLISECONDS);
    }

    @Override
    public synchronized void onOpen(WebSocket socket, ClientHandshake handshake) {
        JsonObject welcome = new JsonObject();
        welcome.addProperty("type", "welcome");
        welcome.addProperty("songs", catalogue.size());
        socket.send(welcome.toString());
        if (current != null) {
            socket.send(songLoadedMessage().toString());
            if (shownLine >= 0) {
                socket.send(lineFrame(shownLine, tick()));
            }
        }
        socket.send(stateMessage().toString());
        socket.send(soundboardMessage().toString());
        socket.send(favoritesMessage().toString());
    }

    @Override
    public void onMessage(WebSocket socket, String message) {
        JsonObject json = JsonParser.parseString(message).getAsJsonObject();
        onAction(socket, json.get("action").getAsString(), json.get("payload"));
    }

    @Override
    public void onMessage(WebSocket socket, ByteBuffer message) {
        if (!message.hasRemaining()) {
            return;
        }
        int opcode = message.get() & 0xFF;
        byte[] body = new byte[message.remaining()];
        message.get(body);
        onOpcode(opcode, body);
    }

    @Override
    public void onClose(WebSocket socket, int code, String reason, boolean remote) {
    }

    @Override
    public void onError(WebSocket socket, Exception e) {
        e.printStackTrace();
    }

    @Override
    public void stop(int timeout) throws InterruptedException {
        player.shutdownNow();
        super.stop(timeout);
    }
}
