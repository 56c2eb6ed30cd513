/*
 * Routes checked-state changes from compound buttons to one of three behaviours, picked by the
 * kind given at construction. With kind 0 or 1, target is a SettingsFragment and the new value is
 * saved to shared preferences. Any other kind treats target as a CheckableChip: its chip helper
 * may refresh, and the change is passed on to the chip's own listener. The cast in each branch
 * depends on the caller pairing kind and target correctly.
 */
package unnamed;

import android.content.Context;
import android.widget.CompoundButton;

import com.google.android.material.chip.Chip;

public final class CheckedChangeHandler implements CompoundButton.OnCheckedChangeListener {
    /**
     * Chooses the branch in onCheckedChanged; 0 and 1 are settings switches, and every other value
     * means the chip case.
     */
    public final int kind;
    public final Object target;

    public CheckedChangeHandler(int i, Object obj) {
        this.kind = i;
        this.target = obj;
    }

    @Override
    public final void onCheckedChanged(CompoundButton compoundButton, boolean checked) {
        switch (this.kind) {
            case 0:
                SettingsFragment settingsFragment = (SettingsFragment) this.target;
                settingsFragment.prefs.edit().putBoolean("dynamic_theme", checked).apply();
                // The activity is recreated only when the fragment is attached, so the stored flag
                // takes effect at once; otherwise only the preference is written.
                if (settingsFragment.getHostActivity() != null) {
                    settingsFragment.getHostActivity().recreate();
                    return;
                }
                return;
            case 1:
                Context context = ((SettingsFragment) this.target).requireContext();
                int[] lyricDefaults = LyricConstants.DEFAULTS;
                // Writes to the private "lyric_settings" file, not to the fragment's prefs, so
                // readers of this flag must open that same file.
                context.getSharedPreferences("lyric_settings", 0).edit().putBoolean("lyric_show_shadow", checked).apply();
                return;
            default:
                CheckableChip chip = (CheckableChip) this.target;
                ChipConfig chipConfig = chip.j;
                // When chip.j is set, its wrapped ChipHelper decides whether the change is
                // accepted. Checking asks canCheck; unchecking asks canUncheck with the helper's
                // checkMode. refreshState runs only when that answer is true.
                if (chipConfig != null) {
                    ChipHelper chipHelper = (ChipHelper) ((CompatDelegate) chipConfig).target;
                    if (checked ? chipHelper.canCheck(chip) : chipHelper.canUncheck(chip, chipHelper.checkMode)) {
                        chipHelper.refreshState();
                    }
                }
                // Forwarding happens even when no helper is set, so chip.i always sees the change.
                CompoundButton.OnCheckedChangeListener onCheckedChangeListener = chip.i;
                if (onCheckedChangeListener != null) {
                    onCheckedChangeListener.onCheckedChanged(compoundButton, checked);
                    return;
                }
                return;
        }
    }
}
