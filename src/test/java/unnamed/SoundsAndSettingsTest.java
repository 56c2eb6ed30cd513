/*
 * Checks the sounds and settings tabs as a user meets them. open builds a fresh app and activity,
 * taps a bottom-bar item and returns whatever fragment the container then shows, cast to the
 * caller's type. dialog, choose and press act on the most recent dialog and idle the main looper
 * afterwards. The Bluetooth test fills Robolectric's adapter with paired devices before the tab
 * opens.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static unnamed.HostConnection.await;

import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.SharedPreferences;
import android.os.Looper;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.google.android.material.button.MaterialButton;
import com.mivotro.smartlinkapp.AppDatabase;
import com.mivotro.smartlinkapp.MainActivity;
import com.mivotro.smartlinkapp.R;
import com.mivotro.smartlinkapp.TestApp;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowBluetoothDevice;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.LinkedHashSet;
import java.util.Set;

import karaokehost.KaraokeHost;

/** The sounds tab against the host's stand-in, and the settings tab, as the app shows them. */
@RunWith(RobolectricTestRunner.class)
public class SoundsAndSettingsTest {
    private ActivityController<MainActivity> controller;
    private MainActivity activity;
    private KaraokeHost host;

    private <T> T open(int tab) throws Exception {
        TestApp.fresh();
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        activity = controller.get();
        activity.findViewById(tab).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The cast is unchecked, so a wrong type surfaces as a ClassCastException at the caller's
        // assignment.
        return (T) activity.getSupportFragmentManager().findFragmentById(R.id.fragment_container);
    }

    @After
    public void close() throws Exception {
        controller.pause().stop().destroy();
        // Only the sounds test starts a host.
        if (host != null) host.stop(1000);
        AppDatabase.instance.close();
        AppDatabase.instance = null;
    }

    private static AlertDialog dialog() {
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    private static void choose(int item) {
        ListView list = dialog().getListView();
        // The position also serves as the row id; idling then runs whatever the choice posted.
        list.performItemClick(null, item, item);
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void press(int button) {
        dialog().getButton(button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void showsTheHostsPadsAndPlaysStopsAndAdjustsThem() throws Exception {
        SoundboardFragment sounds = open(R.id.nav_sounds);
        sounds.soundButtons[3].performClick();
        // Offline, pressing a pad is refused with a toast.
        assertEquals("Not connected", ShadowToast.getTextOfLatestToast());

        host = HostConnection.start(1);
        sounds.viewModel.connectUrl("127.0.0.1:" + host.getPort());
        await("the host's pads", () -> "Applause".equals(sounds.soundButtons[3].getText().toString()));
        assertEquals("Empty", sounds.soundButtons[15].getText().toString());
        assertEquals(1f, sounds.soundButtons[3].getAlpha(), 0f);
        // Once connected, button 3 has a sound and stays fully opaque, while button 15 reads Empty
        // and is dimmed to 0.45.
        assertEquals(0.45f, sounds.soundButtons[15].getAlpha(), 0f);
        assertEquals("VOL 100%", sounds.volumeText.getText().toString());

        // Lets the host answer the soundboard request made on connecting.
        Thread.sleep(300);
        shadowOf(Looper.getMainLooper()).idle();
        sounds.requireView().findViewById(R.id.btn_sb_vol_down).performClick();
        await("the lower volume", () -> "VOL 90%".equals(sounds.volumeText.getText().toString()));
        assertEquals("SOUNDBOARD VOLUME", sounds.adjustTitleText.getText().toString());
        // One step down takes 100 to 90, so a step is 10 percent; the adjust overlay shows its
        // title and the new value.
        assertEquals("90%", sounds.adjustValueText.getText().toString());
        sounds.requireView().findViewById(R.id.btn_sb_vol_up).performClick();
        await("the volume back up", () -> "VOL 100%".equals(sounds.volumeText.getText().toString()));
        sounds.overlapButton.performClick();
        // After the toggle, the button's label carries a check mark and reads NO OVERLAP.
        await("no overlap", () -> "\u2713 NO OVERLAP".equals(sounds.overlapButton.getText().toString()));
        sounds.soundButtons[4].performClick();
        sounds.requireView().findViewById(R.id.btn_sb_stop).performClick();
        String log = sounds.viewModel.logQueue.toString();
        // Play and stop are sent back to back with no wait, so the check reads the view model's
        // log of sent actions, which must hold both. The log is also the failure message.
        assertTrue(log, log.contains("action: soundboard_play (1)") && log.contains("action: soundboard_stop"));
    }

    @Test
    public void storesEachSettingAndShowsItsSummary() throws Exception {
        SettingsFragment settings = open(R.id.nav_settings);
        // Lyric options live in their own preferences file, lyric_settings, apart from
        // settings.prefs.
        SharedPreferences lyric = activity.getSharedPreferences("lyric_settings", 0);

        settings.portItem.performClick();
        findEditText().setText("");
        press(AlertDialog.BUTTON_POSITIVE);
        assertEquals("an empty port keeps the old one", 48080, settings.prefs.getInt("port", 48080));
        // Saving an empty port keeps the stored value. getInt falls back to 48080 when nothing is
        // stored, so it is the summary reading 48080 that shows the old port was kept.
        assertEquals("48080", settings.portSummary.getText().toString());
        settings.portItem.performClick();
        findEditText().setText("50000");
        press(AlertDialog.BUTTON_POSITIVE);
        assertEquals(50000, settings.prefs.getInt("port", 0));
        // A valid port is stored as an int and shown as the summary.
        assertEquals("50000", settings.portSummary.getText().toString());

        settings.requireView().findViewById(R.id.item_lyric_alignment).performClick();
        choose(2);
        assertEquals(2, lyric.getInt("lyric_alignment", 0));
        // Choice 2 is stored as 2 and summarised as Close Split.
        assertEquals("Close Split", settings.alignmentSummary.getText().toString());

        settings.requireView().findViewById(R.id.item_lyric_outline).performClick();
        ((SeekBar) dialog().findViewById(DialogViews.seekBarId(dialog()))).setProgress(9);
        press(AlertDialog.BUTTON_POSITIVE);
        // The slider, found through DialogViews.seekBarId and set to 9, is saved as the float 9.
        assertEquals(9f, lyric.getFloat("lyric_outline_thickness", 0f), 0f);

        settings.requireView().findViewById(R.id.item_bg_mode).performClick();
        choose(3);
        assertEquals(3, lyric.getInt("lyric_bg_type", 0));
        assertEquals("Prebuilt (Photo)", settings.bgModeSummary.getText().toString());

        settings.shadowSwitch.performClick();
        // With true as the fallback, a stored false can only come from the switch.
        assertEquals(false, lyric.getBoolean("lyric_show_shadow", true));

        settings.requireView().findViewById(R.id.item_bg_interval).performClick();
        choose(2);
        assertEquals(15, LyricConstants.getPhotoIntervalSeconds(activity));
        // Choice 2 of the interval list stores 15 seconds, read back through LyricConstants.
        assertEquals("15 seconds", settings.bgIntervalSummary.getText().toString());
        settings.requireView().findViewById(R.id.item_bg_animation).performClick();
        choose(1);
        assertEquals("None", settings.bgAnimationSummary.getText().toString());

        settings.requireView().findViewById(R.id.item_conn_mode).performClick();
        choose(1);
        // Choice 1 of the connection modes stores bluetooth.
        assertEquals("bluetooth", settings.prefs.getString("connection_mode", ""));

        settings.dynamicSwitch.performClick();
        // Idling lets the switch's posted work finish before the preference is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(true, settings.prefs.getBoolean("dynamic_theme", false));
    }

    private EditText findEditText() {
        return DialogViews.find(dialog().getWindow().getDecorView(), EditText.class);
    }

    @Test
    public void picksThePairedBluetoothDevice() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // BLUETOOTH_CONNECT is granted on the shadow application so that reading the paired
        // devices is allowed.
        shadowOf(app).grantPermissions("android.permission.BLUETOOTH_CONNECT");
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        shadowOf(adapter).setEnabled(true);
        BluetoothDevice box = ShadowBluetoothDevice.newInstance("00:11:22:33:44:55");
        shadowOf(box).setName("Karaoke Box");
        BluetoothDevice speaker = ShadowBluetoothDevice.newInstance("66:77:88:99:AA:BB");
        shadowOf(speaker).setName("Speaker");
        Set<BluetoothDevice> paired = new LinkedHashSet<>();
        paired.add(speaker);
        paired.add(box);
        // The speaker is added first, so the box is found by its row text rather than by its
        // position.
        shadowOf(adapter).setBondedDevices(paired);

        SettingsFragment settings = open(R.id.nav_settings);
        settings.btDeviceItem.performClick();
        ListView list = dialog().getListView();
        int boxItem = -1;
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            // A row's text begins with the device name, a newline and its address.
            if (String.valueOf(list.getAdapter().getItem(i)).startsWith("Karaoke Box\n00:11:22:33:44:55")) boxItem = i;
        }
        choose(boxItem);
        assertEquals("00:11:22:33:44:55", settings.prefs.getString("bt_address", ""));
        assertEquals("Karaoke Box", settings.prefs.getString("bt_name", ""));
        // The summary must show the chosen device's name.
        assertTrue(((TextView) settings.btDeviceSummary).getText().toString().contains("Karaoke Box"));
    }
}
