/*
 * Blocks in both connect and the read loop, so it needs a thread of its own. A generation check
 * under the client's lock decides whether this socket becomes the client's socket. On success, the
 * socket and a fresh single-thread executor are stored, the listener hears onConnected, and every
 * framed message goes to onTextMessage or onBinaryMessage in arrival order. A failed connect is
 * reported through the listener's log and its errors channel.
 */
package unnamed;

import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothSocket;

import java.io.DataInputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.Executors;

/**
 * Opens the RFCOMM link to the host's service and then reads it until it closes. Each message is
 * framed as BluetoothWriteTask writes it: a marker byte (0 JSON text, 1 binary frame), the
 * payload's length as a 4-byte big-endian int, then the payload. A result that arrives after a
 * newer connect or a disconnect (another generation) is dropped.
 */
public final class BluetoothConnectTask implements Runnable {
    public final BluetoothWebSocketClient client;
    public final BluetoothDevice device;
    public final int generation;

    public BluetoothConnectTask(BluetoothWebSocketClient client, BluetoothDevice device, int generation) {
        this.client = client;
        this.device = device;
        this.generation = generation;
    }

    @Override
    public void run() {
        BluetoothSocket socket;
        try {
            socket = device.createRfcommSocketToServiceRecord(BluetoothWebSocketClient.serviceUuid);
            socket.connect();
        } catch (Exception e) {
            client.listener.appendLog("err", "Bluetooth connect failed: " + e.getMessage());
            client.listener.errors.f(new UiMessage("Bluetooth connect failed: " + e.getMessage()));
            return;
        }
        // Reading connectGeneration and storing the socket under the client's lock makes the check
        // and the store a single step.
        synchronized (client) {
            if (generation != client.connectGeneration) {
                try {
                    // The stale socket is closed quietly; its connect succeeded, but a newer
                    // connect or a disconnect has replaced it.
                    socket.close();
                } catch (IOException ignored) {
                }
                return;
            }
            client.socket = socket;
            client.executor = Executors.newSingleThreadExecutor();
        }
        client.listener.onConnected();
        try {
            DataInputStream in = new DataInputStream(socket.getInputStream());
            // The loop exits only through an IOException, which includes EOFException when the
            // host closes the stream.
            while (true) {
                byte marker = in.readByte();
                // Example: the bytes 00, then 00 00 00 05, then five UTF-8 bytes form one
                // five-byte text message.
                byte[] payload = new byte[in.readInt()];
                in.readFully(payload);
                // Any marker other than 0 is treated as a binary frame.
                if (marker == 0) {
                    client.listener.onTextMessage(new String(payload, StandardCharsets.UTF_8));
                } else {
                    client.listener.onBinaryMessage(payload);
                }
            }
        } catch (IOException e) {
            // A link closed by a disconnect or a newer connect was reported there already.
            if (generation == client.connectGeneration) {
                // Only the current generation cleans up and reports, so a stale reader ending does
                // not tear down a newer connection.
                client.closeResources();
                client.listener.onDisconnected();
            }
        }
    }
}
