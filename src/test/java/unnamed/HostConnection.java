/*
 * Starts a KaraokeHost on a free loopback port and returns only once a plain socket can connect to
 * it. The port comes from briefly binding port 0. Connect attempts repeat every 20 ms, and the
 * last IOException is rethrown after five seconds. await idles the main looper before each check
 * of its condition, so posted LiveData values and handlers are seen. It retries every 20 ms and
 * fails with the given label after ten seconds.
 */
package unnamed;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.function.BooleanSupplier;

import karaokehost.KaraokeHost;

/** Test helper: the karaoke host's stand-in on a free loopback port, and waiting for the app. */
public final class HostConnection {
    private HostConnection() {
    }

    /** Starts the stand-in on a free loopback port, playing songs speed times faster. */
    public static KaraokeHost start(double speed) throws Exception {
        int port;
        try (ServerSocket probe = new ServerSocket(0)) {
            port = probe.getLocalPort();
        }
        KaraokeHost host = new KaraokeHost(new InetSocketAddress("127.0.0.1", port), "stubs/songs.json", speed);
        host.start();
        long end = System.currentTimeMillis() + 5000;
        while (true) {
            // A successful connect proves the host is listening; the socket closes at once.
            try (Socket socket = new Socket("127.0.0.1", port)) {
                return host;
            } catch (IOException notYet) {
                if (System.currentTimeMillis() > end) throw notYet;
                Thread.sleep(20);
            }
        }
    }

    /** Runs the main looper until the condition holds, failing after ten seconds. */
    public static void await(String what, BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) return;
            // fail throws AssertionError, which ends the loop.
            if (System.currentTimeMillis() > end) fail("timed out waiting for " + what);
            Thread.sleep(20);
        }
    }
}
