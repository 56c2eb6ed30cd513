/*
 * onClick treats target as a SoundboardFragment and sends a play action for the pad that the index
 * maps to, but only while the fragment reports a connection.
 */
package unnamed;

import android.view.View;

/**
 * A button of a row of numbered buttons. Kind 0 is soundboard button index: buttons 3 to 15 play
 * pads 0 to 12, and buttons 0 to 2 carry no pad.
 */
public final class IndexedClickListener implements View.OnClickListener {
    public final int index;
    public final int kind;
    public final Object target;

    public IndexedClickListener(int index, int kind, Object target) {
        this.index = index;
        this.kind = kind;
        this.target = target;
    }

    @Override
    public void onClick(View view) {
        SoundboardFragment fragment = (SoundboardFragment) target;
        // Index 3 gives pad 0 and index 15 gives pad 12; indexes 0 to 2 give a negative pad and
        // send nothing.
        int pad = index - 3;
        if (pad >= 0 && fragment.isConnected()) {
            fragment.viewModel.sendAction(pad, "soundboard_play");
        }
    }
}
