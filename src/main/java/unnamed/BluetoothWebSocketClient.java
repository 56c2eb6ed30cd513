/*
 * Sends bytes to a peer over either a Bluetooth socket, whose writes run on an executor, or an
 * OkHttp WebSocket opened by connect, and the Bluetooth socket wins when both are set.
 * closeResources tears down the Bluetooth side and raises connectGeneration under the lock.
 * connect and disconnect both call it before closing the WebSocket, and disconnect reports to the
 * view model only if a Bluetooth socket was open.
 */
package unnamed;

import android.bluetooth.BluetoothSocket;

import com.google.gson.Gson;

import java.io.IOException;
import java.net.ProtocolException;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.UUID;
import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.WebSocket;
import okio.ByteString;

public final class BluetoothWebSocketClient {
    public static final UUID serviceUuid = UUID.fromString("5f0d7b6a-3c1e-4a8f-9b52-0c6e8d4a1f37");
    public final KaraokeViewModel listener;
    public final Gson codec = new Gson();

    public volatile BluetoothSocket socket;
    public WebSocket webSocket;
    public final OkHttpClient client;
    public volatile int connectGeneration = 0;
    public ExecutorService executor;

    public BluetoothWebSocketClient(KaraokeViewModel listener) {
        // Double-checked locking on the volatile field, so every instance shares one client.
        if (sharedClient == null) {
            synchronized (BluetoothWebSocketClient.class) {
                if (sharedClient == null) {
                    sharedClient = new OkHttpClient();
                }
            }
        }
        this.client = sharedClient;
        this.listener = listener;
    }

    public static volatile OkHttpClient sharedClient;

    public final synchronized void closeResources() {
        connectGeneration++;
        BluetoothSocket s = socket;
        ExecutorService ex = executor;
        // The fields are cleared before the close calls, so a later sendBytes finds null and skips
        // the Bluetooth path instead of using a closed socket.
        socket = null;
        executor = null;
        if (s != null) try { s.close(); } catch (IOException ignored) {}
        if (ex != null) ex.shutdownNow();
    }

    public final void connect(String url) {
        closeResources();
        // The earlier WebSocket is closed with the normal-closure code 1000 before its reference
        // is replaced.
        if (webSocket != null) webSocket.close(1000, null);

        // Request.Builder turns ws: and wss: into http: and https: itself, and rejects a bad URL.
        Request request = new Request.Builder().url(url).build();
        CompatDelegate listener = new CompatDelegate(27, this);
        WebSocket ws = client.newWebSocket(request, listener);
        webSocket = ws;
    }

    public final void disconnect() {
        // This is read before closeResources clears the socket, so onDisconnected fires only when
        // a Bluetooth link was actually open.
        boolean wasConnected = (socket != null);
        closeResources();
        if (wasConnected && listener != null) {
            listener.onDisconnected();
        }
        if (webSocket != null) {
            webSocket.close(1000, "User disconnect");
            webSocket = null;
        }
    }

    public final void sendBytes(byte[] data) {
        if (socket != null) {
            BluetoothSocket sCopy;
            Executor exCopy;
            // The fields are copied into locals because closeResources may clear them after the
            // null check above.
            sCopy = socket;
            exCopy = executor;
            if (sCopy != null && exCopy != null) {
                try {
                    // A shut-down executor rejects the task with an exception, which is swallowed,
                    // so the bytes are silently dropped.
                    exCopy.execute(new BluetoothWriteTask(this, data, (byte) 1, sCopy));
                } catch (Exception ignored) {}
            }
        } else if (webSocket != null) {
            webSocket.send(ByteString.of(data));
        }
    }
}
