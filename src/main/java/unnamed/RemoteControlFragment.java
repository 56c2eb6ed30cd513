/*
 * Remote control tab. It wires the connect toggle, the 17 action buttons and a 10-key keypad to
 * the activity-scoped KaraokeViewModel. It also observes that view model's connection state, toast
 * messages and errors for the lifetime of the view. Typed digits build up in inputBuffer, which is
 * mirrored into inputField and also sent live to the host while connected. ControlClickListener
 * calls back into the host, context, launchTask and sendCommand helpers here.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import com.mivotro.smartlinkapp.R;

/**
 * The remote tab: the host to connect to and the connect toggle, the connection status, the
 * transport and mode buttons, and a keypad to enter a song code to reserve, insert or give
 * priority. Buttons remote_action_0 to remote_action_16 run ControlClickListener's actions.
 */
public class RemoteControlFragment extends Fragment {
    public KaraokeViewModel viewModel;
    public EditText hostField;
    public EditText inputField;
    public TextView statusText;
    public Button connectButton;
    /**
     * Holds the code typed so far; being a fragment field, it outlives view recreation while the
     * fragment instance lives.
     */
    public final StringBuilder inputBuffer = new StringBuilder();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_remote, container, false);
        viewModel = new ViewModelProvider(requireActivity()).get(KaraokeViewModel.class);
        hostField = root.findViewById(R.id.remote_host);
        inputField = root.findViewById(R.id.remote_input);
        statusText = root.findViewById(R.id.remote_status);
        connectButton = root.findViewById(R.id.remote_connect);
        // The host field starts with the last host a connection was made to.
        hostField.setText(viewModel.prefs().getString("last_host", ""));
        // Any id outside 0-16 is the connect/disconnect toggle.
        connectButton.setOnClickListener(new ControlClickListener(this, 17));
        // Each id is looked up by name, so the layout must define remote_action_0 through
        // remote_action_16; action i gets a ControlClickListener with kind i.
        for (int i = 0; i <= 16; i++) {
            int id = getResources().getIdentifier("remote_action_" + i, "id", requireContext().getPackageName());
            root.findViewById(id).setOnClickListener(new ControlClickListener(this, i));
        }
        for (int digit = 0; digit <= 9; digit++) {
            // Key ids are also resolved by name, so the layout must contain remote_key_0 through
            // remote_key_9.
            int id = getResources().getIdentifier("remote_key_" + digit, "id", requireContext().getPackageName());
            // Copies the loop counter into a local so the lambda can capture it, since Java
            // lambdas only capture effectively final variables.
            int typed = digit;
            root.findViewById(id).setOnClickListener(v -> typeDigit(typed));
        }
        // A null connection state counts as disconnected, because only Boolean.TRUE shows as
        // connected.
        viewModel.connectedState.observe(getViewLifecycleOwner(), value -> showStatus(Boolean.TRUE.equals(value)));
        viewModel.toasts.observe(getViewLifecycleOwner(), value -> {
            // Null values are skipped; any other value is shown through its toString text.
            if (value != null) Toast.makeText(getContext(), value.toString(), Toast.LENGTH_SHORT).show();
        });
        viewModel.errors.observe(getViewLifecycleOwner(), value -> {
            if (value != null) showError(value.toString());
        });
        return root;
    }

    /**
     * Returns the hosting activity; requireActivity throws when the fragment is not attached.
     */
    public final Activity getHostActivity() {
        return requireActivity();
    }

    /**
     * Unlike getHostActivity, this returns null when the fragment is not attached, rather than
     * throwing.
     */
    public final Context getHostContext() {
        return getContext();
    }

    /**
     * Runs the task right away on the calling thread; no executor or handler is involved.
     */
    public final void launchTask(Runnable task) {
        task.run();
    }

    public final void sendCommand(String action, Object payload) {
        // Passes the payload first and the action second, the reverse of this method's parameter
        // order.
        viewModel.sendAction(payload, action);
    }

    /** Shows the code entered so far. */
    public final void refreshInput() {
        // Copies the buffer's current text into the field; typing 1 then 2 shows "12".
        inputField.setText(inputBuffer);
    }

    /** Adds a digit to the code, and to the number the host shows while connected. */
    public final void typeDigit(int digit) {
        inputBuffer.append(digit);
        refreshInput();
        if (Boolean.TRUE.equals(viewModel.connectedState.getValue())) {
            // Opcode 11 carries only the single digit just typed, not the whole code. The digit is
            // sent only while the connection state is exactly TRUE.
            viewModel.sendOpcode(11, digit);
        }
    }

    public final void showStatus(boolean connected) {
        statusText.setText(connected ? "Connected" : "Disconnected");
        // Green is used when connected and red when disconnected; the button label always names
        // the opposite action.
        statusText.setTextColor(requireContext().getColor(connected ? R.color.status_green : R.color.status_red));
        connectButton.setText(connected ? "Disconnect" : "Connect");
    }

    /** An error from the connection, with a button that copies its text. */
    public final void showError(String errorText) {
        // The OK button has no listener, so it only closes the dialog. Copy passes the error text
        // to DialogClickListener kind 1.
        new AlertDialog.Builder(requireContext())
                .setTitle("Error")
                .setMessage(errorText)
                .setPositiveButton("OK", null)
                .setNeutralButton("Copy", new DialogClickListener(this, errorText, 1))
                .show();
    }
}
