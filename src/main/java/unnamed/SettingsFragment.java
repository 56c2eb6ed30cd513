/*
 * Settings screen that shows stored values as summary text and toggles. Connection values come
 * from the "mivotro_prefs" file, and lyric appearance and background values come from
 * "lyric_settings" and LyricConstants. onCreateView binds the views, opens prefs, fills the
 * summaries and then attaches listeners. Each listener is a helper instance bound to this fragment
 * with its own integer code. onResume calls refreshSummaries again so that changes made through
 * those handlers show up. The three result launchers are created in field initialisers, so they
 * are registered when the fragment is constructed, before it is created, as the AndroidX result
 * API requires.
 */
package unnamed;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.fragment.app.Fragment;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.google.android.material.materialswitch.MaterialSwitch;
import com.mivotro.smartlinkapp.R;

import java.util.Locale;

public class SettingsFragment extends Fragment {

    /**
     * The "mivotro_prefs" file; null until onCreateView assigns it, and refreshSummaries
     * dereferences it.
     */
    public SharedPreferences prefs;

    public TextView portSummary;
    public TextView alignmentSummary;
    public TextView sizeSummary;
    public TextView outlineSummary;
    public TextView bgModeSummary;
    public TextView bgFolderSummary;
    public TextView bgIntervalSummary;
    public TextView bgAnimationSummary;
    public View colorPreview;
    public View bgIntervalItem;
    public View bgAnimationItem;
    public View bgFolderItem;

    public MaterialSwitch dynamicSwitch;

    public MaterialSwitch shadowSwitch;

    // ── Bluetooth remote broadcasting ────────────────────────────────────
    public TextView connModeSummary;
    public TextView btDeviceSummary;
    public View portItem;
    public View btDeviceItem;
    public View btPairItem;
    public Runnable pendingRunnable;

    /**
     * Each launcher gets its own PermissionResultCallback bound to this fragment, with codes 0, 1
     * and 2 telling them apart.
     */
    public final ActivityResultLauncher bluetoothPermissionLauncher = registerForActivityResult(
            new ActivityResultContracts.RequestMultiplePermissions(),
            new PermissionResultCallback(this, 0)
    );
    /**
     * OpenDocumentTree delivers the tree URI of the chosen folder, or null if the user cancels.
     */
    public final ActivityResultLauncher folderPickerLauncher = registerForActivityResult(
            new ActivityResultContracts.OpenDocumentTree(),
            new PermissionResultCallback(this, 1)
    );

    public final ActivityResultLauncher mediaPermissionLauncher = registerForActivityResult(
            new ActivityResultContracts.RequestMultiplePermissions(),
            new PermissionResultCallback(this, 2)
    );


    @android.annotation.SuppressLint("SetTextI18n")
    public final void refreshSummaries() {
        // refreshSummaries calls requireContext and getResources, which throw once the fragment is
        // detached, so it returns early then.
        if (!isAdded()) return;
        // Load settings
        int port = prefs.getInt("port", 48080);
        boolean dynamic = prefs.getBoolean("dynamic_theme", false);

        portSummary.setText(String.valueOf(port));

        dynamicSwitch.setChecked(dynamic);

        // ── Bluetooth remote broadcasting ─────────────────────────────
        boolean isBluetooth = "bluetooth".equals(prefs.getString("connection_mode", "wifi"));
        connModeSummary.setText(isBluetooth ? "Bluetooth" : "Wi-Fi / Hotspot");
        // The port row and the two Bluetooth rows are shown in opposite states, so only one mode's
        // controls appear.
        portItem.setVisibility(isBluetooth ? View.GONE : View.VISIBLE);
        btDeviceItem.setVisibility(isBluetooth ? View.VISIBLE : View.GONE);
        btPairItem.setVisibility(isBluetooth ? View.VISIBLE : View.GONE);
        String btName = prefs.getString("bt_name", "");
        // An empty or missing bt_name shows the prompt instead of a device name.
        btDeviceSummary.setText(btName.isEmpty()
                ? "Not selected - tap to choose a paired device" : btName);

        int align = requireContext().getSharedPreferences("lyric_settings", Context.MODE_PRIVATE)
                .getInt("lyric_alignment", 0);
        // Code 1 gives Left-Right Split, 2 gives Close Split, and any other value, including the
        // default 0, gives Center.
        String alignText = align == 1 ? "Left-Right Split" : (align == 2 ? "Close Split" : "Center");

        alignmentSummary.setText(alignText);

        int lyricColor = LyricConstants.prefs(requireContext()).getInt("lyric_highlight_color", LyricConstants.DEFAULT_HIGHLIGHT_COLOR);
        colorPreview.setBackgroundColor(lyricColor);


        // Locale.US keeps the decimal format fixed; with the defaults this reads "P: 42sp, L:
        // 64sp", and %.0f rounds half up, so 42.5 shows as 43.
        sizeSummary.setText(String.format(Locale.US, "P: %.0fsp, L: %.0fsp",
                LyricConstants.prefs(requireContext()).getFloat("lyric_font_size_portrait", 42.0f),
                LyricConstants.prefs(requireContext()).getFloat("lyric_font_size_landscape", 64.0f)));

        float outline = requireContext().getSharedPreferences("lyric_settings", Context.MODE_PRIVATE)
                .getFloat("lyric_outline_thickness", 6.0f);

        // One decimal place, e.g. the default 6.0 shows as "6.0".
        outlineSummary.setText(String.format(Locale.US, "%.1f", outline));

        shadowSwitch.setChecked(LyricConstants.isShadowEnabled(requireContext()));

        // The default 4 means Prebuilt (Video); codes outside 1 to 4 show "None".
        int bgType = requireContext().getSharedPreferences("lyric_settings", Context.MODE_PRIVATE)
                .getInt("lyric_bg_type", 4);

        String bgMode = "None";
        switch(bgType) {
            case 1: bgMode = "Photo (Folder)"; break;
            case 2: bgMode = "Video (Folder)"; break;
            case 3: bgMode = "Prebuilt (Photo)"; break;
            case 4: bgMode = "Prebuilt (Video)"; break;
        }

        bgModeSummary.setText(bgMode);

        String uriStr = requireContext().getSharedPreferences("lyric_settings", Context.MODE_PRIVATE)
                .getString("lyric_bg_path", null);

        // If parsing throws, the catch leaves uriStr as the raw stored string, which is then
        // shown.
        if (uriStr != null) {
            try {
                Uri uri = Uri.parse(uriStr);

                // Decode the stored string to get actual characters (e.g. "...tree/primary:Music/2")
                String decodedPath = Uri.decode(uriStr);

                // Find the last colon to isolate the folder path
                int colonIndex = decodedPath.lastIndexOf(':');

                if (colonIndex != -1) {
                    // Extract everything after the volume name (e.g. ":Music/2")
                    uriStr = "/" + decodedPath.substring(colonIndex + 1);
                } else if (uri.getLastPathSegment() != null) {
                    // Fall back to the last path segment
                    uriStr = uri.getLastPathSegment();
                } else {
                    uriStr = decodedPath; // Show the full decoded path if no colon exists
                }
            } catch (Exception e) {}
        } else {
            uriStr = "Not selected";
        }

        bgFolderSummary.setText(uriStr);

        // Interval and animation rows apply only to photo modes 1 and 3; the folder row below
        // applies only to folder modes 1 and 2.
        if (bgType == 1 || bgType == 3) {
            bgIntervalItem.setVisibility(View.VISIBLE);
            bgAnimationItem.setVisibility(View.VISIBLE);

            int secs = LyricConstants.getPhotoIntervalSeconds(requireContext());
            bgIntervalSummary.setText(getResources().getString(R.string.settings_seconds, secs));

            int animType = requireContext().getSharedPreferences("lyric_settings", Context.MODE_PRIVATE)
                    .getInt("lyric_bg_photo_animation", 1);
            // Animation code 1 (also the default) shows fade, and any other code shows none.
            int animStringId = (animType == 1) ? R.string.settings_anim_fade : R.string.settings_anim_none;
            bgAnimationSummary.setText(getResources().getString(animStringId));
        } else {
            bgIntervalItem.setVisibility(View.GONE);
            bgAnimationItem.setVisibility(View.GONE);
        }

        if (bgType == 1 || bgType == 2) {
            bgFolderItem.setVisibility(View.VISIBLE);
        } else {
            bgFolderItem.setVisibility(View.GONE);
        }
    }



    // ── Bluetooth remote broadcasting ────────────────────────────────────

    public final void openBluetoothSettings() {
        // The catch shows a toast instead of crashing when no activity handles the settings
        // intent.
        try {
            Intent intent = new Intent(android.provider.Settings.ACTION_BLUETOOTH_SETTINGS);
            startActivity(intent);
        } catch (Exception e) {
            Toast.makeText(getContext(), "Cannot open Bluetooth settings", Toast.LENGTH_SHORT).show();
        }
    }

    /** Lets the user pick which paired Bluetooth device is the host. */
    @android.annotation.SuppressLint("MissingPermission")
    public final void showDevicePicker() {
        // getDefaultAdapter returns null on hardware without Bluetooth.
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        if (adapter == null) {
            Toast.makeText(getContext(), "This device has no Bluetooth", Toast.LENGTH_LONG).show();
            return;
        }
        if (!adapter.isEnabled()) {
            Toast.makeText(getContext(), "Turn on Bluetooth first", Toast.LENGTH_LONG).show();
            return;
        }
        // Copies the bonded set into a list so that label indices and the list given to
        // DialogClickListener refer to the same device.
        java.util.List<BluetoothDevice> devices =
                new java.util.ArrayList<>(adapter.getBondedDevices());
        if (devices.isEmpty()) {
            MaterialAlertDialogBuilder d = new MaterialAlertDialogBuilder(requireContext());
            d.setTitle("No paired devices");
            d.setMessage("Pair this phone with the device running StageCast first " +
                    "(on StageCast: Settings > Remote Broadcasting > Enable Bluetooth " +
                    "Remote Broadcasting > Pair a Remote).");
            d.setPositiveButton("Open Bluetooth settings", new SettingsDialogListener(this, 4));
            d.show();
            return;
        }
        String[] labels = new String[devices.size()];
        // The stored address preselects its row; if it is empty or no longer bonded, checked stays
        // -1 and no row is selected.
        String selected = prefs.getString("bt_address", "");
        int checked = -1;
        for (int i = 0; i < devices.size(); i++) {
            String name = devices.get(i).getName();
            // Each label is the name, or "Unknown" when the name is null, followed by a newline
            // and the hardware address.
            labels[i] = (name != null ? name : "Unknown")
                    + "\n" + devices.get(i).getAddress();
            if (devices.get(i).getAddress().equals(selected)) checked = i;
        }

        MaterialAlertDialogBuilder d = new MaterialAlertDialogBuilder(requireContext());
        d.setTitle("Choose the StageCast device");
        d.setSingleChoiceItems(labels, checked, new DialogClickListener(this, devices, 5));
        d.setNegativeButton("Pair new", new SettingsDialogListener(this, 5));

        d.show();
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        View view = inflater.inflate(R.layout.fragment_settings, container, false);

        portSummary = view.findViewById(R.id.text_port_summary);
        alignmentSummary = view.findViewById(R.id.text_alignment_summary);
        sizeSummary = view.findViewById(R.id.text_size_summary);
        outlineSummary = view.findViewById(R.id.text_outline_summary);
        bgModeSummary = view.findViewById(R.id.text_bg_mode_summary);
        bgFolderSummary = view.findViewById(R.id.text_bg_folder_summary);
        bgIntervalSummary = view.findViewById(R.id.text_bg_interval_summary);
        bgAnimationSummary = view.findViewById(R.id.text_bg_animation_summary);

        colorPreview = view.findViewById(R.id.view_color_preview);

        dynamicSwitch = view.findViewById(R.id.switch_dynamic);

        shadowSwitch = view.findViewById(R.id.switch_shadow);

        portItem = view.findViewById(R.id.item_port);
        connModeSummary = view.findViewById(R.id.text_conn_mode_summary);
        btDeviceSummary = view.findViewById(R.id.text_bt_device_summary);
        btDeviceItem = view.findViewById(R.id.item_bt_device);
        btPairItem = view.findViewById(R.id.item_bt_pair);

        // Each row's SettingsClickListener gets a distinct code (connection mode 5, device 10,
        // pairing 11), and that code is what tells the rows apart.
        view.findViewById(R.id.item_conn_mode).setOnClickListener(new SettingsClickListener(this, 5));
        btDeviceItem.setOnClickListener(new SettingsClickListener(this, 10));
        btPairItem.setOnClickListener(new SettingsClickListener(this, 11));
        View alignmentItem = view.findViewById(R.id.item_lyric_alignment);
        View colorItem = view.findViewById(R.id.item_lyric_color);
        View sizeItem = view.findViewById(R.id.item_lyric_size);
        View outlineItem = view.findViewById(R.id.item_lyric_outline);
        View bgModeItem = view.findViewById(R.id.item_bg_mode);
        bgFolderItem = view.findViewById(R.id.item_bg_folder);
        bgIntervalItem = view.findViewById(R.id.item_bg_interval);
        bgAnimationItem = view.findViewById(R.id.item_bg_animation);

        // Must be assigned before refreshSummaries, which reads prefs first.
        prefs = requireContext().getSharedPreferences("mivotro_prefs", Context.MODE_PRIVATE);

        // Summaries are filled before the switch listeners are attached, so the setChecked calls
        // during this first fill do not reach CheckedChangeHandler.
        refreshSummaries();


        dynamicSwitch.setOnCheckedChangeListener(new CheckedChangeHandler(0, this));

        shadowSwitch.setOnCheckedChangeListener(new CheckedChangeHandler(1, this));

        portItem.setOnClickListener(new SettingsClickListener(this, 0));
        alignmentItem.setOnClickListener(new SettingsClickListener(this, 1));
        colorItem.setOnClickListener(new SettingsClickListener(this, 2));
        sizeItem.setOnClickListener(new SettingsClickListener(this, 3));
        outlineItem.setOnClickListener(new SettingsClickListener(this, 4));
        bgModeItem.setOnClickListener(new SettingsClickListener(this, 6));
        bgFolderItem.setOnClickListener(new SettingsClickListener(this, 7));
        bgIntervalItem.setOnClickListener(new SettingsClickListener(this, 8));
        bgAnimationItem.setOnClickListener(new SettingsClickListener(this, 9));

        return view;
    }

    @Override
    public final void onResume() {
        super.onResume();
        // Re-reads every preference on each resume, so values changed by dialogs or other screens
        // appear.
        refreshSummaries();
    }

    /** The activity this screen is in; null once it is detached. */
    public final android.app.Activity getHostActivity() {
        return getActivity();
    }
}
