/*
 * Handles dialog button and list clicks for several fragments. kind chooses the action and fixes
 * the types expected for owner and payload. Each handler reads the clicked position n as an index
 * into the payload or as a menu choice. It then updates the view model, shared preferences, the
 * clipboard or a summary view. A mismatched kind, owner and payload throws ClassCastException at
 * the first cast.
 */
package unnamed;

import android.bluetooth.BluetoothDevice;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.SeekBar;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.mivotro.smartlinkapp.Song;

import java.util.ArrayList;

public final class DialogClickListener
  implements DialogInterface.OnClickListener
{
  /**
   * Picks the branch in onClick: 0 to 6 select specific actions, and any other value selects the
   * song-list reserve menu.
   */
  public final int kind;
  /**
   * Branch-specific data: a Song, error text, int array, EditText, SeekBar, device list or string
   * array.
   */
  public final Object payload;
  public final Fragment owner;

  public DialogClickListener(Fragment fragment, Object payload, int kind) {
      this.kind = kind;
      this.owner = fragment;
      this.payload = payload;
  }

  @Override
    public final void onClick(DialogInterface dialogInterface, int n) {
      switch (this.kind) {
          case 0:
              QueueFragment queueFragment = (QueueFragment)this.owner;
              Song song =  (Song) payload;
              // The connection check comes first, so while disconnected no choice reaches the view
              // model. Position 0 calls reserveSong with 1, position 1 sends the remove action,
              // and other positions do nothing.
              if (!Boolean.TRUE.equals(queueFragment.viewModel.connectedState.getValue())) {
                  Toast.makeText((Context)queueFragment.getContext(), (CharSequence)"Not connected", (int)0).show();
              } else if (n == 0) {
                  queueFragment.viewModel.reserveSong(song.getCode(), 1);
              } else if (n == 1) {
                  queueFragment.viewModel.sendQueueAction(song.getCode(), "remove");
              }
          break;
          case 1:
              Fragment remoteFragment = (RemoteControlFragment)this.owner;
              String errorText =  (String) payload;
              // getSystemService can return null, in which case nothing is copied.
              ClipboardManager clipboard = (ClipboardManager)remoteFragment.requireContext().getSystemService("clipboard");
              if (clipboard != null) {
                  clipboard.setPrimaryClip(ClipData.newPlainText("error", errorText));
              }
          break;
          case 2:
              SettingsFragment intervalSettings = (SettingsFragment)this.owner;
              int[] lyrixsClick =  (int[]) payload;
              Context intervalContext = intervalSettings.requireContext();
              // n indexes the payload array, so the dialog's item order must match it. With
              // payload {a, b}, a click at 1 stores b, and an index past the end throws.
              int interval = lyrixsClick[n];
              int[] intervalPresets = LyricSettings.PRESETS;
              intervalContext.getSharedPreferences("lyric_settings", 0).edit().putInt("lyric_bg_photo_interval", interval).apply();
              intervalSettings.refreshSummaries();
              dialogInterface.dismiss();
          break;
          case 3:
              SettingsFragment portSettings = (SettingsFragment)this.owner;
              String portText = ((EditText)payload).getText().toString();
              if (!portText.isEmpty()) {
                  // parseInt throws NumberFormatException on non-digit text or values beyond int
                  // range. Empty text skips this block and leaves the saved port unchanged.
                  int port = Integer.parseInt((String)portText);
                  portSettings.prefs.edit().putInt("port", port).apply();
                  portSettings.portSummary.setText(portText);
                  Toast.makeText((Context)portSettings.getContext(), (CharSequence)"Port saved", (int)0).show();
              }
          break;
          case 4:
              SettingsFragment outlineSettings = (SettingsFragment)this.owner;
              ProgressBar seekBar = (SeekBar)payload;
              Context outlineContext = outlineSettings.requireContext();
              // The integer seek position is stored as a float, so a bar at 3 saves 3.0.
              float thickness = seekBar.getProgress();
              int[] outlinePresets = LyricSettings.PRESETS;
              outlineContext.getSharedPreferences("lyric_settings", 0).edit().putFloat("lyric_outline_thickness", thickness).apply();
              outlineSettings.refreshSummaries();
          break;
          case 5:
              SettingsFragment bluetoothSettings = (SettingsFragment)this.owner;
              BluetoothDevice device = (BluetoothDevice) ((ArrayList)payload).get(n);
              String name = device.getName();
              // Falls back to the address when the device reports no name, so bt_name is never
              // null.
              bluetoothSettings.prefs.edit().putString("bt_address", device.getAddress()).putString("bt_name", (name != null ? name : device.getAddress())).apply();
              dialogInterface.dismiss();
              bluetoothSettings.refreshSummaries();
          break;
          case 6:
              SongListFragment sortFragment = (SongListFragment)this.owner;
              String[] sortKeys = (String[]) payload;
              sortFragment.sortChanged = true;
              KaraokeViewModel viewModel = sortFragment.viewModel;
              String s = sortKeys[n];
              viewModel.getClass();
              // Only the three listed keys are kept; any other chosen key, including null, becomes
              // DEFAULT before being saved. Songs are then requested again with the current search
              // text.
              viewModel.sortOrder = !"TITLE_ASC".equals((Object)s) && !"TITLE_DESC".equals(s) && !"CODE".equals(s) ? "DEFAULT" : s;
              viewModel.prefs().edit().putString("song_sort", viewModel.sortOrder).apply();
              viewModel.requestSongs(viewModel.searchText);
              dialogInterface.dismiss();
          break;
          default:
              SongListFragment songListFragment = (SongListFragment)this.owner;
              Song selectedSong = (Song) payload;
              if (!Boolean.TRUE.equals(songListFragment.viewModel.connectedState.getValue())) {
                  Toast.makeText((Context)songListFragment.getContext(), (CharSequence)"Not connected", (int)0).show();
              } else if (n == 0) {
                  songListFragment.viewModel.reserveSong(selectedSong.getCode(), 1);
              } else if (n == 1) {
                  songListFragment.viewModel.reserveSong(selectedSong.getCode(), 2);
              } else if (n == 2) {
                  songListFragment.viewModel.sendQueueAction(selectedSong.getCode(), "priority");
              }
          break;
      }

    }
}
