/*
 * Stores the entry picked in one of the settings dialogs, then refreshes the settings screen.
 * onClick uses kind to choose the preference to write. It turns the entry index n into a value
 * through the parallel arrays here or through LyricSettings.bgTypeMap. It then dismisses the
 * dialog and calls refreshSummaries so the shown summaries match. Lyric settings go to
 * LyricConstants.prefs, and the connection mode goes to the fragment's own prefs.
 */
package unnamed;

import android.content.DialogInterface;
import android.content.SharedPreferences;

/**
 * The settings screen's choice dialogs. kind picks the setting the chosen entry n is stored in:
 * 0 lyric alignment, 1 highlight colour, 2 font sizes, 3 connection mode, 6 background mode and
 * 7 (or any other kind) photo animation. Kinds 4 and 5 are the Bluetooth dialogs' buttons, which
 * open the system's Bluetooth settings.
 */
public final class SettingsDialogListener implements DialogInterface.OnClickListener {
    /** The highlight colours of dialog kind 1, in their entries' order. */
    public static final String[] COLOR_NAMES = {"Blue (default)", "Red", "Green", "Orange", "Purple", "Cyan", "Pink"};
    /**
     * Parallel to COLOR_NAMES: entry n stores COLORS[n], so both arrays must keep the same length
     * and order.
     */
    public static final int[] COLORS = {LyricConstants.DEFAULT_HIGHLIGHT_COLOR, 0xFFE53935, 0xFF43A047, 0xFFFB8C00, 0xFF8E24AA, 0xFF00ACC1, 0xFFD81B60};
    /** The font sizes (sp) of dialog kind 2, portrait and landscape, in their entries' order. */
    public static final String[] SIZE_NAMES = {"Small", "Medium (default)", "Large", "Extra large"};
    /**
     * PORTRAIT_SIZES and LANDSCAPE_SIZES run parallel to SIZE_NAMES; entry 2 (Large) stores 50 for
     * portrait and 76 for landscape.
     */
    public static final int[] PORTRAIT_SIZES = {36, 42, 50, 60};
    public static final int[] LANDSCAPE_SIZES = {54, 64, 76, 90};

    public final SettingsFragment fragment;
    public final int kind;

    public SettingsDialogListener(SettingsFragment fragment, int kind) {
        this.fragment = fragment;
        this.kind = kind;
    }

    @Override
    public void onClick(DialogInterface dialog, int n) {
        SharedPreferences lyricPrefs = LyricConstants.prefs(fragment.requireContext());
        switch (kind) {
            case 0:
                lyricPrefs.edit().putInt("lyric_alignment", n).apply();
                break;
            case 1:
                lyricPrefs.edit().putInt("lyric_highlight_color", COLORS[n]).apply();
                break;
            case 2:
                lyricPrefs.edit().putFloat("lyric_font_size_portrait", PORTRAIT_SIZES[n])
                        .putFloat("lyric_font_size_landscape", LANDSCAPE_SIZES[n]).apply();
                break;
            case 3:
                // Only entry 1 is Bluetooth; any other index stores wifi.
                fragment.prefs.edit().putString("connection_mode", n == 1 ? "bluetooth" : "wifi").apply();
                break;
            case 4:
            case 5:
                fragment.openBluetoothSettings();
                // Returns instead of breaking, so this path neither dismisses the dialog nor
                // refreshes the summaries.
                return;
            case 6:
                lyricPrefs.edit().putInt("lyric_bg_type", LyricSettings.bgTypeMap[n]).apply();
                break;
            default:
                // Entry 0 is fade (stored as 1), entry 1 none (0).
                lyricPrefs.edit().putInt("lyric_bg_photo_animation", n == 0 ? 1 : 0).apply();
                break;
        }
        // apply updates the in-memory preferences at once, so refreshSummaries reads the new value
        // even before the disk write ends.
        dialog.dismiss();
        fragment.refreshSummaries();
    }
}
