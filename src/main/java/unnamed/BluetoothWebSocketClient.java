package unnamed;

import android.bluetooth.BluetoothSocket;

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

/**
 * Sends bytes over a Bluetooth socket while one is open, otherwise over the WebSocket.
 */
public final class BluetoothWebSocketClient {
    public static final UUID serviceUuid = UUID.fromString("5f0d7b6a-3c1e-4a8f-9b52-0c6e8d4a1f37");
    public final KaraokeViewModel listener;
    public final cq requestBuilder = new cq();

    public volatile BluetoothSocket socket;
    public u50 webSocket;
    public final l20 client;
    public volatile int disconnectCount = 0;
    public ExecutorService executor;

    public BluetoothWebSocketClient(KaraokeViewModel listener) {
        // Double-checked locking on the volatile field, so every instance shares one l20.
        if (sharedClient == null) {
            synchronized (BluetoothWebSocketClient.class) {
                if (sharedClient == null) {
                    sharedClient = new l20(new k20());
                }
            }
        }
        this.client = sharedClient;
        this.listener = listener;
    }

    public static volatile l20 sharedClient;

    /**
     * Fields are nulled before closing, so concurrent readers of the volatile socket see no link
     * instead of a closing one.
     */
    public final synchronized void closeResources() {
        disconnectCount++;
        BluetoothSocket s = socket;
        ExecutorService ex = executor;
        socket = null;
        executor = null;
        if (s != null) try { s.close(); } catch (IOException ignored) {}
        if (ex != null) ex.shutdownNow();
    }

    public final void connect(String url) {
        // Drops any Bluetooth link and closes the previous WebSocket with code 1000 before a new
        // one starts.
        closeResources();
        if (webSocket != null) webSocket.b(null, 1000);

        Map<Class<?>, Object> emptyTagsMap = new LinkedHashMap<>();
        ArrayList<String> headersBuilder = new ArrayList<>(20);
        if (!xe0.b0(url, "ws:", true)) {
            if (xe0.b0(url, "wss:", true)) {
                url = "https:".concat(url.substring(4));
            }
        } else {
            url = "http:".concat(url.substring(3));
        }
        zr urlBuilder = new zr();
        urlBuilder.c(null, url);
        as httpUrl = urlBuilder.a();
        rq headers = new rq(headersBuilder.toArray(new String[0]));
        byte[] emptyByteArray = bk0.a;
        Map<Class<?>, Object> tagsMap = emptyTagsMap.isEmpty() ?
                ok.a : Collections.unmodifiableMap(new LinkedHashMap<>(emptyTagsMap));
        cq request = new cq(httpUrl, "GET", headers, null, tagsMap);

        l20 clientConfig = client;
        CompatDelegate listener = new CompatDelegate(27, this);
        u50 ws = new u50(
                ig0.h,
                request,
                listener,
                new Random(),
                0L,
                clientConfig.y
        );
        // The extension header is added below, so a caller-supplied one is rejected.
        if (headers.a("Sec-WebSocket-Extensions") != null) {
            ws.c(new ProtocolException("Request header not permitted: 'Sec-WebSocket-Extensions'"));
        } else {
            // Copies every setting of the shared client so the overrides below leave sharedClient
            // unchanged.
            k20 builder = new k20();
            builder.a = clientConfig.a;
            builder.b = clientConfig.b;
            lb.c0(builder.c, clientConfig.c);
            lb.c0(builder.d, clientConfig.d);
            builder.e = clientConfig.e;
            builder.f = clientConfig.f;
            builder.g = clientConfig.g;
            builder.h = clientConfig.h;
            builder.i = clientConfig.i;
            builder.j = clientConfig.j;
            builder.k = clientConfig.k;
            builder.l = clientConfig.l;
            builder.m = clientConfig.m;
            builder.n = clientConfig.n;
            builder.o = clientConfig.o;
            builder.p = clientConfig.p;
            builder.q = clientConfig.q;
            builder.r = clientConfig.r;
            builder.s = clientConfig.s;
            builder.t = clientConfig.t;
            builder.u = clientConfig.u;
            builder.v = clientConfig.v;
            builder.w = clientConfig.w;
            builder.x = clientConfig.x;
            builder.y = clientConfig.y;
            builder.z = clientConfig.z;
            builder.e = new c80(11);
            // Protocols must include h2_prior_knowledge or http/1.1; h2_prior_knowledge must stand
            // alone, and http/1.0 and null are refused. Any refusal returns without assigning
            // webSocket.
            List<l40> protocolsList1 = new ArrayList<>(u50.w);
            l40 h2Protocol = l40.H2_PRIOR_KNOWLEDGE;
            if (protocolsList1.contains(h2Protocol) || protocolsList1.contains(l40.HTTP_1_1)) {
                if (!protocolsList1.contains(h2Protocol) || protocolsList1.size() <= 1) {
                    if (protocolsList1.contains(l40.HTTP_1_0)) {
                        c80.c(protocolsList1, "protocols must not contain http/1.0: ");
                        return;
                    } else {
                        if (protocolsList1.contains((Object) null)) {
                            w8.h("protocols must not contain null");
                            return;
                        } else
                            protocolsList1.remove(l40.SPDY_3);
                        if (!protocolsList1.equals(builder.r))
                            builder.z = null;
                        List<l40> immutableProtocols1 = Collections.unmodifiableList(protocolsList1);
                        builder.r = immutableProtocols1;
                        l20 client = new l20(builder);
                        og newBuilderClassic = request.c();
                        // These are the RFC 6455 upgrade headers; the key comes from ws.f.
                        newBuilderClassic.n("Upgrade", "websocket");
                        newBuilderClassic.n("Connection", "Upgrade");
                        newBuilderClassic.n("Sec-WebSocket-Key", ws.f);
                        newBuilderClassic.n("Sec-WebSocket-Version", "13");
                        newBuilderClassic.n("Sec-WebSocket-Extensions", "permessage-deflate");
                        cq upgradeRequestClassic = newBuilderClassic.d();
                        i50 call = new i50(client, upgradeRequestClassic);
                        ws.g = call;
                        y4 callback = new y4(ws, upgradeRequestClassic, 24, false);
                        // compareAndSet makes sure the call is enqueued at most once.
                        if (!call.e.compareAndSet(false, true)) {
                            w8.q("Already Executed");
                            return;
                        } else {
                            i30 platform = i30.a;
                            call.f = i30.a.g();
                            og dispatcher = client.a;
                            f50 asyncCall = new f50(call, callback);
                            // Enqueue under the dispatcher's lock, then call t() outside it.
                            synchronized (dispatcher) {
                                ((ArrayDeque) dispatcher.b).add(asyncCall);
                            }
                            dispatcher.t();
                        }
                    }
                } else {
                    c80.c(protocolsList1, "protocols containing h2_prior_knowledge cannot use other protocols: ");
                    return;
                }
            } else {
                c80.c(protocolsList1, "protocols must contain h2_prior_knowledge or http/1.1: ");
                return;
            }
        }
        webSocket = ws;
    }

    public final void disconnect() {
        // Read before closeResources nulls the socket, so the listener hears only about a real
        // Bluetooth disconnect.
        boolean wasConnected = (socket != null);
        closeResources();
        if (wasConnected && listener != null) {
            listener.onDisconnected();
        }
        if (webSocket != null) {
            webSocket.b("User disconnect", 1000);
            webSocket = null;
        }
    }

    public final void sendBytes(byte[] data) {
        if (socket != null) {
            BluetoothSocket sCopy;
            Executor exCopy;
            // Local copies keep a concurrent closeResources from nulling these between the check
            // and the use.
            sCopy = socket;
            exCopy = executor;
            if (sCopy != null && exCopy != null) {
                try {
                    // A shut-down executor rejects the task; that failure is swallowed and the
                    // bytes are dropped.
                    exCopy.execute(new BtWriteTask(this, data, (byte) 1, sCopy));
                } catch (Exception ignored) {}
            }
        } else if (webSocket != null) {
            // The copy means later changes to the caller's array do not alter the queued message.
            webSocket.g(2, new c9(Arrays.copyOf(data, data.length)));
        }
    }
}
