/*
 * Sends one framed message over a Bluetooth socket on whatever thread runs it. It wraps the
 * socket's output stream, writes the marker, length and payload in that order, then flushes. On an
 * IOException it closes the client's connection only if the client still uses this same socket.
 */
package unnamed;

import android.bluetooth.BluetoothSocket;

import java.io.DataOutputStream;
import java.io.IOException;

/**
 * Writes one message to the Bluetooth link: the marker byte (0 JSON text, 1 binary frame), the
 * payload's length as a 4-byte big-endian int, then the payload. A failed write closes the link.
 */
public final class BluetoothWriteTask implements Runnable {
    public final BluetoothWebSocketClient client;
    public final byte[] payload;
    public final byte marker;
    public final BluetoothSocket socket;

    public BluetoothWriteTask(BluetoothWebSocketClient client, byte[] payload, byte marker, BluetoothSocket socket) {
        this.client = client;
        this.payload = payload;
        this.marker = marker;
        this.socket = socket;
    }

    @Override
    public void run() {
        try {
            DataOutputStream out = new DataOutputStream(socket.getOutputStream());
            out.writeByte(marker);
            out.writeInt(payload.length);
            out.write(payload);
            out.flush();
        } catch (IOException e) {
            // A later connection may have replaced the socket. The identity check keeps a failed
            // write on an old socket from closing the current link or reporting a disconnect.
            if (client.socket == socket) {
                client.closeResources();
                client.listener.onDisconnected();
            }
        }
    }
}
