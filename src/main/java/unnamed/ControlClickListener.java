/*
 * Routes each click to one action on the RemoteControlFragment, picked by the integer fixed when
 * the listener is built, so one class serves every control button. Most actions only pass a named
 * command to host.sendCommand. The keypad actions change host.inputBuffer, redraw it with
 * refreshInput and then send an opcode through the view model, but only while connectedState holds
 * TRUE. Any id outside 0 to 16 falls to the default branch, which connects or disconnects.
 */
package unnamed;

import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import com.google.android.material.navigation.NavigationBarView;
import com.mivotro.smartlinkapp.R;

public final class ControlClickListener implements View.OnClickListener {
    /**
     * Values 0 to 16 each have their own case; any other value, negative ones included, reaches
     * the default branch.
     */
    public final int actionId;
    public final RemoteControlFragment host;

    public ControlClickListener(RemoteControlFragment p, int i) {
        this.actionId = i;
        this.host = p;
    }

    @Override
    public final void onClick(View view) {
        int actionId = this.actionId;
        RemoteControlFragment host = this.host;
        switch (actionId) {
            case 0:
                {
                    // Prefer the bottom navigation; fall back to the rail on wide layouts
                    NavigationBarView navigationBar = host.getHostActivity().findViewById(R.id.bottom_navigation);
                    if (navigationBar == null) {
                        navigationBar = host.getHostActivity().findViewById(R.id.navigation_rail);
                    }
                    // With neither view in the layout the selection is left alone and the click
                    // does nothing.
                    if (navigationBar != null) {
                        navigationBar.setSelectedItemId(R.id.nav_lyric);
                    }
                    return;
                }
            case 1:
                host.launchTask(new FragmentTask(7, host));
                return;
            case 2:
                host.sendCommand("replay", null);
                return;
            case 3:
                // Boolean.TRUE.equals counts a null state value as not connected instead of
                // throwing on unboxing.
                if (Boolean.TRUE.equals(host.viewModel.connectedState.getValue())) {
                    host.viewModel.sendOpcodeText("", 0);
                }
                return;
            case 4:
                host.sendCommand("next", null);
                return;
            case 5:
                host.sendCommand("stop", null);
                return;
            case 6:
                host.sendCommand("melody", null);
                return;
            case 7:
                host.sendCommand("mpxch", null);
                return;
            case 8:
                host.sendCommand("bgv", null);
                return;
            case 9:
                host.sendCommand("projector", null);
                return;
            case 10:
                host.sendCommand("toggle_mode", null);
                return;
            case 11:
                // The buffer is cleared and redrawn even when offline; only the opcode send
                // depends on the connection.
                host.inputBuffer.setLength(0);
                host.refreshInput();
                if (Boolean.TRUE.equals(host.viewModel.connectedState.getValue())) {
                    host.viewModel.sendOpcodeText("", 13);
                }
                return;
            case 12:
                {
                    StringBuilder inputBuffer = host.inputBuffer;
                    // An empty buffer removes, redraws and sends nothing. Example: "123" becomes
                    // "12" and one opcode 12 message is sent.
                    if (inputBuffer.length() > 0) {
                        inputBuffer.setLength(inputBuffer.length() - 1);
                        host.refreshInput();
                        if (Boolean.TRUE.equals(host.viewModel.connectedState.getValue())) {
                            host.viewModel.sendOpcodeText("", 12);
                        }
                    }
                    return;
                }
            case 13:
                host.sendCommand("cancel", null);
                return;
            case 14:
                if (Boolean.TRUE.equals(host.viewModel.connectedState.getValue())) {
                    // The text comes from inputField, not inputBuffer; empty text sends nothing
                    // and leaves the buffer as it is.
                    String text = host.inputField.getText().toString();
                    if (!text.isEmpty()) {
                        host.viewModel.sendOpcodeText(text, 1);
                        host.inputBuffer.setLength(0);
                        host.refreshInput();
                    }
                } else {
                    Toast.makeText(host.getHostContext(), "Not connected", Toast.LENGTH_SHORT).show();
                }
                return;
            case 15:
                // Same flow as case 14 but with opcode 2; offline it shows the toast and sends
                // nothing.
                if (Boolean.TRUE.equals(host.viewModel.connectedState.getValue())) {
                    String text = host.inputField.getText().toString();
                    if (!text.isEmpty()) {
                        host.viewModel.sendOpcodeText(text, 2);
                        host.inputBuffer.setLength(0);
                        host.refreshInput();
                    }
                } else {
                    Toast.makeText(host.getHostContext(), "Not connected", Toast.LENGTH_SHORT).show();
                }
                return;
            case 16:
                // Unlike cases 14 and 15, this sends the field text without checking the
                // connection or empty text, leaving both to sendCommand.
                host.sendCommand("priority", host.inputField.getText().toString());
                return;
            default:
                {
                    // Toggles the connection: disconnect when connected, otherwise connect to the entered host
                    String hostAddress = host.hostField.getText().toString().trim();
                    // Outside Bluetooth mode a blank host stops this branch before the connected
                    // check, so it blocks a disconnect as well. Example: connected over the
                    // network with an empty field shows only the toast.
                    if (!host.viewModel.isBluetoothMode() && TextUtils.isEmpty(hostAddress)) {
                        Toast.makeText(host.getHostContext(), "Enter host IP", Toast.LENGTH_SHORT).show();
                    } else if (Boolean.TRUE.equals(host.viewModel.connectedState.getValue())) {
                        KaraokeViewModel viewModel = host.viewModel;
                        viewModel.appendLog("sys", "disconnecting...");
                        viewModel.connection.disconnect();
                    } else {
                        // The trimmed address goes to the task as it is; in Bluetooth mode it may
                        // be empty.
                        host.launchTask(new MultiTaskRunnable(host, hostAddress, 7));
                    }
                    return;
                }
        }
    }
}
