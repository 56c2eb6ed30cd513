/*
 * Handles three kinds of activity result for the settings fragment, chosen by kind. Kind 0 is a
 * permission batch that gates a pending Bluetooth action. Kind 1 is a picked document URI that is
 * saved as the lyric background. Any other kind is a permission batch that must be fully granted
 * before the folder picker opens.
 */
package unnamed;

import android.content.Context;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.widget.Toast;

import androidx.activity.result.ActivityResultCallback;
import androidx.core.content.ContextCompat;

import java.util.Iterator;
import java.util.Map;

public final class PermissionResultCallback implements ActivityResultCallback {
    public final int kind;
    public final SettingsFragment host;

    public PermissionResultCallback(SettingsFragment host, int kind) {
        this.host = host;
        this.kind = kind;
    }

    @Override
    public final void onActivityResult(Object result) {
        SettingsFragment fragment;
        int kind = this.kind;
        fragment = this.host;
        switch(kind) {
            case 0:
                Map grants = (Map) result;
                // The pending action is taken and cleared before the check, so it runs at most
                // once and is discarded when the permission is refused.
                Runnable pending = fragment.pendingRunnable;
                fragment.pendingRunnable = null;
                // Below Android 12 (S) no runtime check is made; from S on, BLUETOOTH_CONNECT must
                // be granted for the action to run.
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.S || ContextCompat.checkSelfPermission(fragment.requireContext(), "android.permission.BLUETOOTH_CONNECT") == PackageManager.PERMISSION_GRANTED) {
                    if (pending != null) {
                        pending.run();
                        return;
                    }
                } else {
                    Toast.makeText(fragment.requireActivity(), "Bluetooth permission is required for Bluetooth connection", 1).show();
                }

                return;
            case 1:
                Uri uri = (Uri) result;
                // A null URI means the picker returned nothing, so no setting is stored.
                if (uri != null) {
                    Context resolverContext = fragment.requireContext();
                    // Takes persistable access to the URI so the stored path can still be opened
                    // later, and only then records it and refreshes the summaries.
                    resolverContext.getContentResolver().takePersistableUriPermission(uri, 1);
                    Context prefsContext = fragment.requireContext();
                    prefsContext.getSharedPreferences("lyric_settings", 0).edit().putString("lyric_bg_path", uri.toString()).apply();
                    fragment.refreshSummaries();
                }

                return;
            default:
                Iterator granted = ((Map) result).values().iterator();

                // The loop stops at the first false value. The picker launches only when every
                // value is true, which includes an empty map. For example, {A: true, B: false}
                // stops at B and shows the toast.
                do {
                    if (!granted.hasNext()) {
                        fragment.folderPickerLauncher.launch(null);
                        return;
                    }
                } while ((Boolean) granted.next());

                Toast.makeText(fragment.requireActivity(), "Permission denied. Cannot select folder.", 0).show();
        }
    }
}
