/*
 * Click listener for each settings row, chosen by kind. Lyric display values come from
 * LyricConstants.prefs, while the port and connection mode come from the fragment's own prefs.
 * Each dialog preselects the stored value. Saving is handed to SettingsDialogListener or
 * DialogClickListener with a kind that identifies the setting. The background folder and Bluetooth
 * device rows first request runtime permissions through the fragment's launchers.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Build;
import android.text.InputType;
import android.view.View;
import android.widget.EditText;
import android.widget.SeekBar;

import androidx.core.content.ContextCompat;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.mivotro.smartlinkapp.R;

/**
 * The settings screen's rows. kind picks the row: 0 port, 1 lyric alignment, 2 highlight colour,
 * 3 font sizes, 4 outline thickness, 5 connection mode, 6 background mode, 7 background folder,
 * 8 photo interval, 9 photo animation, 10 Bluetooth device and 11 Bluetooth pairing. Each opens
 * its dialog with the stored value preselected.
 */
public final class SettingsClickListener implements View.OnClickListener {
    public final SettingsFragment fragment;
    public final int kind;

    public SettingsClickListener(SettingsFragment fragment, int kind) {
        this.fragment = fragment;
        this.kind = kind;
    }

    /** The position of value in values; -1, nothing preselected, when it is not there. */
    private static int indexOf(int[] values, int value) {
        // A linear search that returns the first match; a stored value that is not among the
        // presets gives -1, so no row is preselected.
        for (int i = 0; i < values.length; i++) {
            if (values[i] == value) return i;
        }
        return -1;
    }

    @Override
    public void onClick(View view) {
        SettingsFragment fragment = this.fragment;
        Context context = fragment.requireContext();
        // This store holds the lyric display settings; the port and connection mode are in
        // fragment.prefs instead.
        SharedPreferences lyricPrefs = LyricConstants.prefs(context);
        switch (kind) {
            case 0: {
                EditText input = new EditText(context);
                input.setInputType(InputType.TYPE_CLASS_NUMBER);
                // When no port is stored, the field shows the default 48080.
                input.setText(String.valueOf(fragment.prefs.getInt("port", 48080)));
                new MaterialAlertDialogBuilder(context)
                        .setTitle("Port")
                        .setView(input)
                        .setPositiveButton("Save", new DialogClickListener(fragment, input, 3))
                        .setNegativeButton("Cancel", null)
                        .show();
                return;
            }
            case 1:
                // The stored alignment is used directly as the row index, with 0 as the default,
                // which is Center.
                new MaterialAlertDialogBuilder(context)
                        .setTitle("Lyric alignment")
                        .setSingleChoiceItems(new String[]{"Center", "Left-Right Split", "Close Split"},
                                lyricPrefs.getInt("lyric_alignment", 0), new SettingsDialogListener(fragment, 0))
                        .show();
                return;
            case 2:
                // The stored colour is mapped to its row in COLORS; a colour that is not in the
                // list leaves every row unselected.
                new MaterialAlertDialogBuilder(context)
                        .setTitle("Highlight colour")
                        .setSingleChoiceItems(SettingsDialogListener.COLOR_NAMES,
                                indexOf(SettingsDialogListener.COLORS, lyricPrefs.getInt("lyric_highlight_color", LyricConstants.DEFAULT_HIGHLIGHT_COLOR)),
                                new SettingsDialogListener(fragment, 1))
                        .show();
                return;
            case 3:
                // Only the portrait size chooses the preselected row. The stored float is rounded
                // first, so 42.0 matches the preset 42.
                new MaterialAlertDialogBuilder(context)
                        .setTitle("Lyric size")
                        .setSingleChoiceItems(SettingsDialogListener.SIZE_NAMES,
                                indexOf(SettingsDialogListener.PORTRAIT_SIZES, Math.round(lyricPrefs.getFloat("lyric_font_size_portrait", 42.0f))),
                                new SettingsDialogListener(fragment, 2))
                        .show();
                return;
            case 4: {
                // The progress is the thickness in dp, stored as it is.
                SeekBar seekBar = new SeekBar(context);
                // The thickness ranges from 0 to 20. The stored float is rounded, so the default
                // 6.0 starts the bar at 6.
                seekBar.setMax(20);
                seekBar.setProgress(Math.round(lyricPrefs.getFloat("lyric_outline_thickness", 6.0f)));
                new MaterialAlertDialogBuilder(context)
                        .setTitle("Outline thickness")
                        .setView(seekBar)
                        .setPositiveButton("OK", new DialogClickListener(fragment, seekBar, 4))
                        .setNegativeButton("Cancel", null)
                        .show();
                return;
            }
            case 5:
                // Only the exact string "bluetooth" selects row 1; any other stored value,
                // including the default "wifi", selects row 0.
                new MaterialAlertDialogBuilder(context)
                        .setTitle("Connection")
                        .setSingleChoiceItems(new String[]{"Wi-Fi / Hotspot", "Bluetooth"},
                                "bluetooth".equals(fragment.prefs.getString("connection_mode", "wifi")) ? 1 : 0,
                                new SettingsDialogListener(fragment, 3))
                        .show();
                return;
            case 6:
                // The stored background type, 4 by default, is mapped to its row through
                // LyricSettings.bgTypeMap; an unmapped value leaves no row selected.
                new MaterialAlertDialogBuilder(context)
                        .setTitle("Background")
                        .setSingleChoiceItems(new String[]{"None", "Photo (Folder)", "Video (Folder)", "Prebuilt (Photo)", "Prebuilt (Video)"},
                                indexOf(LyricSettings.bgTypeMap, lyricPrefs.getInt("lyric_bg_type", 4)),
                                new SettingsDialogListener(fragment, 6))
                        .show();
                return;
            case 7:
                // Reading the folder's photos and videos needs the media permissions; once they
                // are granted, PermissionResultCallback opens the folder picker.
                fragment.mediaPermissionLauncher.launch(Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU
                        ? new String[]{"android.permission.READ_MEDIA_IMAGES", "android.permission.READ_MEDIA_VIDEO"}
                        : new String[]{"android.permission.READ_EXTERNAL_STORAGE"});
                return;
            case 8: {
                int[] presets = LyricSettings.PRESETS;
                String[] labels = new String[presets.length];
                for (int i = 0; i < presets.length; i++) {
                    // Each label comes from the settings_seconds string resource, formatted with
                    // that preset's number of seconds.
                    labels[i] = fragment.getString(R.string.settings_seconds, presets[i]);
                }
                new MaterialAlertDialogBuilder(context)
                        .setTitle("Photo interval")
                        .setSingleChoiceItems(labels, indexOf(presets, LyricConstants.getPhotoIntervalSeconds(context)),
                                new DialogClickListener(fragment, presets, 2))
                        .show();
                return;
            }
            case 9:
                new MaterialAlertDialogBuilder(context)
                        .setTitle("Photo animation")
                        .setSingleChoiceItems(new String[]{fragment.getString(R.string.settings_anim_fade), fragment.getString(R.string.settings_anim_none)},
                                lyricPrefs.getInt("lyric_bg_photo_animation", 1) == 1 ? 0 : 1,
                                new SettingsDialogListener(fragment, 7))
                        .show();
                return;
            case 10:
                // Below API 31 no runtime Bluetooth permission applies. Otherwise the picker waits
                // for the grant, which PermissionResultCallback kind 0 reports.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S && ContextCompat.checkSelfPermission(context, "android.permission.BLUETOOTH_CONNECT") != PackageManager.PERMISSION_GRANTED) {
                    // The device picker is kept in pendingRunnable so it can run after the
                    // permission result; without a grant it is not shown from here.
                    fragment.pendingRunnable = fragment::showDevicePicker;
                    fragment.bluetoothPermissionLauncher.launch(new String[]{"android.permission.BLUETOOTH_CONNECT"});
                } else {
                    fragment.showDevicePicker();
                }
                return;
            default:
                // Kind 11, and any kind not matched above, opens the system Bluetooth settings.
                fragment.openBluetoothSettings();
        }
    }
}
