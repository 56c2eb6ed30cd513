/*
 * Sends a click either to the diagnostic screen's code field or to the soundboard fragment's view
 * model. The constructor used decides the path: a non-null owner means a digit key, and that click
 * skips every connection check.
 */
package unnamed;

import android.view.View;

import com.mivotro.smartlinkapp.TungTungTungSahur;

/**
 * The soundboard's control buttons: kind 0 stops every pad, 1 and 2 turn the soundboard volume
 * down and up by 10%, and 3 toggles no-overlap. Volume and overlap changes mark pendingAdjustKey,
 * so the host's answer shows in the adjust panel. On the diagnostic screen (owner), kind 1 is a
 * digit key: it adds its value to the song code field.
 */
public final class ButtonClickListener implements View.OnClickListener {
    public final SoundboardFragment fragment;
    public final int kind;
    public final int value;
    public final TungTungTungSahur owner;

    /**
     * Soundboard form: value stays 0 and owner stays null, so onClick always reaches the kind
     * switch.
     */
    public ButtonClickListener(SoundboardFragment fragment, int kind) {
        this.fragment = fragment;
        this.kind = kind;
        this.value = 0;
        this.owner = null;
    }

    /**
     * Digit-key form: owner is cast to TungTungTungSahur here, so passing any other type throws at
     * construction rather than on click.
     */
    public ButtonClickListener(int value, int kind, Object owner) {
        this.fragment = null;
        this.kind = kind;
        this.value = value;
        this.owner = (TungTungTungSahur) owner;
    }

    @Override
    public void onClick(View view) {
        if (owner != null) {
            owner.codeInput.append(String.valueOf(value));
            return;
        }
        // While disconnected nothing is sent and pendingAdjustKey is left as it was, so the adjust
        // panel never waits on an answer that cannot come.
        if (!fragment.isConnected()) {
            return;
        }
        KaraokeViewModel viewModel = fragment.viewModel;
        switch (kind) {
            case 0:
                viewModel.sendAction(null, "soundboard_stop");
                return;
            case 1:
                fragment.pendingAdjustKey = "volume";
                viewModel.sendAction(-10, "soundboard_volume");
                return;
            case 2:
                fragment.pendingAdjustKey = "volume";
                viewModel.sendAction(10, "soundboard_volume");
                return;
            // Every kind other than 0, 1 and 2 lands here and sends the overlap toggle with no
            // payload.
            default:
                fragment.pendingAdjustKey = "overlap";
                viewModel.sendAction(null, "soundboard_overlap");
        }
    }
}
