/*
 * Observes two values for SoundboardFragment, chosen by kind. Kind 0 casts the value to
 * SoundboardState and redraws it with updateUi. Any other kind treats the value as the connection
 * flag.
 */
package unnamed;

import androidx.lifecycle.Observer;

/**
 * The soundboard's observers. Kind 0 draws each new SoundboardState, with the adjust panel's
 * feedback; kind 1 asks the host for its soundboard whenever the connection comes up.
 */
public final class StateObserver implements Observer {
    public final SoundboardFragment fragment;
    public final int kind;

    public StateObserver(SoundboardFragment fragment, int kind) {
        this.fragment = fragment;
        this.kind = kind;
    }

    @Override
    public void onChanged(Object value) {
        switch (kind) {
            case 0:
                fragment.updateUi((SoundboardState) value, true);
                return;
            default:
                // null and false send nothing; only true asks the host for the soundboard.
                if (Boolean.TRUE.equals(value)) {
                    fragment.viewModel.sendAction(null, "get_soundboard");
                }
        }
    }
}
