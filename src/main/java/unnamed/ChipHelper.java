/*
 * Keeps a group's checked chips in insertion order and decides whether a check or an uncheck may
 * go ahead, reporting success through the returned boolean. Changing the set does not notify
 * anyone; refreshState must be called separately to run the listener.
 */
package unnamed;

import java.util.LinkedHashSet;
import java.util.Set;

/**
 * The checked chips of a group. A chip can be unchecked unless the group requires a selection
 * (checkMode) and it is the last checked one; refreshState tells the group's listener.
 */
public class ChipHelper {
    public final Set<CheckableChip> checked = new LinkedHashSet<>();
    public boolean checkMode;
    public Runnable onStateChanged;

    public boolean canCheck(CheckableChip chip) {
        // Returns false when the chip is already checked, since the set rejects duplicates.
        return checked.add(chip);
    }

    public boolean canUncheck(CheckableChip chip, boolean selectionRequired) {
        // This blocks only the last checked chip, and only when selectionRequired is passed;
        // checkMode is not read here.
        if (selectionRequired && checked.size() == 1 && checked.contains(chip)) {
            return false;
        }
        return checked.remove(chip);
    }

    public void refreshState() {
        if (onStateChanged != null) {
            onStateChanged.run();
        }
    }
}
