/*
 * Shows a soundboard screen with sixteen pad buttons, stop and volume controls and a no-overlap
 * toggle, all backed by a KaraokeViewModel shared with the activity. onCreateView wires the views
 * and listeners, draws the current state once, and then observes the soundboard and connection
 * LiveData. updateUi redraws from a SoundboardState and, when asked for feedback, shows a
 * short-lived adjust panel. That panel fades in and is hidden later by hideAdjustRunnable on the
 * main-thread handler, whose callbacks are cleared when the view is destroyed.
 */
package unnamed;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import com.google.android.material.button.MaterialButton;

public class SoundboardFragment extends Fragment {
    public KaraokeViewModel viewModel;
    public TextView volumeText;
    public MaterialButton overlapButton;
    public View adjustPanel;
    public TextView adjustTitleText;
    public TextView adjustValueText;
    /**
     * Filled in onCreateView by index, from ids named "btn_sb_0" to "btn_sb_15".
     */
    public final MaterialButton[] soundButtons = new MaterialButton[16];
    public final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Set elsewhere to "volume" or "overlap" before a change, and cleared by the next feedback
     * update; it picks which panel text updateUi shows.
     */
    public String pendingAdjustKey;
    public final FadeRunnable hideAdjustRunnable = new FadeRunnable(this, 0);

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(com.mivotro.smartlinkapp.R.layout.fragment_soundboard, container, false);
        viewModel = new ViewModelProvider(requireActivity()).get(KaraokeViewModel.class);
        volumeText = root.findViewById(com.mivotro.smartlinkapp.R.id.tv_sb_volume);
        overlapButton = root.findViewById(com.mivotro.smartlinkapp.R.id.btn_sb_overlap);
        adjustPanel = root.findViewById(com.mivotro.smartlinkapp.R.id.sb_adj);
        adjustTitleText = root.findViewById(com.mivotro.smartlinkapp.R.id.sb_adj_title);
        adjustValueText = root.findViewById(com.mivotro.smartlinkapp.R.id.sb_adj_value);

        for (int i = 0; i < 16; i++) {
            // The ids are looked up by name at runtime, so each layout id must match the "btn_sb_"
            // + i pattern.
            int id = getResources().getIdentifier("btn_sb_" + i, "id", requireContext().getPackageName());
            soundButtons[i] = root.findViewById(id);
            soundButtons[i].setOnClickListener(new IndexedClickListener(i, 0, this));
        }

        root.findViewById(com.mivotro.smartlinkapp.R.id.btn_sb_stop).setOnClickListener(new ButtonClickListener(this, 0));
        root.findViewById(com.mivotro.smartlinkapp.R.id.btn_sb_vol_down).setOnClickListener(new ButtonClickListener(this, 1));
        root.findViewById(com.mivotro.smartlinkapp.R.id.btn_sb_vol_up).setOnClickListener(new ButtonClickListener(this, 2));
        overlapButton.setOnClickListener(new ButtonClickListener(this, 3));

        // Draws the current value once without feedback, so the screen is filled before the
        // observer delivers anything.
        updateUi((SoundboardState) viewModel.soundboardLive.getValue(), false);
        viewModel.soundboardLive.observe(getViewLifecycleOwner(), new StateObserver(this, 0));
        KaraokeViewModel model = viewModel;
        // The soundboard state is requested only when already connected at view creation.
        if (Boolean.TRUE.equals(model.connectedState.getValue())) {
            model.sendAction(null, "get_soundboard");
        }
        viewModel.connectedState.observe(getViewLifecycleOwner(), new StateObserver(this, 1));
        return root;
    }

    /**
     * Returns true when connected; otherwise it shows a short "Not connected" toast and returns
     * false.
     */
    public final boolean isConnected() {
        if (Boolean.TRUE.equals(viewModel.connectedState.getValue())) return true;
        Toast.makeText(getContext(), "Not connected", Toast.LENGTH_SHORT).show();
        return false;
    }

    public final void updateUi(SoundboardState state, boolean feedback) {
        // A null state draws as volume 100%, overlap off, every pad labelled "-" and dimmed.
        int volume = state != null ? state.volume : 100;
        boolean overlap = state != null && state.noOverlap;
        volumeText.setText("VOL " + volume + "%");
        overlapButton.setText(overlap ? "✓ NO OVERLAP" : "NO OVERLAP");
        overlapButton.setTextColor(overlap
                ? ViewUtils.resolveThemeColor(overlapButton, com.mivotro.smartlinkapp.R.attr.colorPrimary)
                : ViewUtils.resolveThemeColor(overlapButton, com.mivotro.smartlinkapp.R.attr.colorOnSurface));

        // State slot i drives button i + 3, so labels[0] goes to button 3 and labels[12] to button
        // 15; buttons 0 to 2 are left as they are.
        for (int i = 0; i < 13; i++) {
            MaterialButton button = soundButtons[i + 3];
            boolean enabled = state != null && state.padEnabled[i];
            String label = state != null && state.labels[i] != null ? state.labels[i] : "-";
            button.setText(label);
            // Disabled pads stay clickable and are only dimmed to 45% alpha.
            button.setAlpha(enabled ? 1f : 0.45f);
        }

        // The key is cleared after any feedback update, so a single action shows the panel at most
        // once.
        if (feedback) {
            if ("volume".equals(pendingAdjustKey)) {
                showAdjustPanel("SOUNDBOARD VOLUME", volume + "%");
            } else if ("overlap".equals(pendingAdjustKey)) {
                showAdjustPanel("NO OVERLAP", overlap ? "ON" : "OFF");
            }
            pendingAdjustKey = null;
        }
    }

    public final void showAdjustPanel(String title, String value) {
        adjustTitleText.setText(title);
        adjustValueText.setText(value);
        adjustPanel.setVisibility(View.VISIBLE);
        // Cancelling first stops a running fade from fighting the new fade-in.
        adjustPanel.animate().cancel();
        adjustPanel.animate().alpha(1f).setDuration(120).start();
        // Removing the pending hide first means each new show restarts the 1200 ms countdown
        // rather than hiding early.
        handler.removeCallbacks(hideAdjustRunnable);
        handler.postDelayed(hideAdjustRunnable, 1200);
    }

    @Override
    public final void onDestroyView() {
        // Dropping every pending callback stops hideAdjustRunnable from touching views after they
        // are gone.
        handler.removeCallbacksAndMessages(null);
        super.onDestroyView();
    }
}
