/*
 * run reads the stored last host from the view model's preferences. When there is a host, or
 * Bluetooth mode is on, it puts the host in the host field and connects to it.
 */
package unnamed;

import android.widget.Toast;

/**
 * A task a remote tab button starts. Kind 7 reconnects to the last host a connection was made to
 * (or to the chosen Bluetooth device in Bluetooth mode).
 */
public final class FragmentTask implements Runnable {
    public final int kind;
    public final RemoteControlFragment host;

    public FragmentTask(int kind, RemoteControlFragment host) {
        this.kind = kind;
        this.host = host;
    }

    @Override
    public void run() {
        KaraokeViewModel viewModel = host.viewModel;
        String lastHost = viewModel.prefs().getString("last_host", "");
        // A missing key reads as the empty default. Outside Bluetooth mode an empty host stops
        // here with a toast; in Bluetooth mode connectUrl is called even with the empty string.
        if (!viewModel.isBluetoothMode() && lastHost.isEmpty()) {
            Toast.makeText(host.getHostContext(), "Enter host IP", Toast.LENGTH_SHORT).show();
            return;
        }
        host.hostField.setText(lastHost);
        viewModel.connectUrl(lastHost);
    }
}
