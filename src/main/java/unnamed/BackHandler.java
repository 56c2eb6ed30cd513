/*
 * Registered as enabled from the start. Each back press either exits fullscreen and stops there,
 * or is dispatched again past this callback.
 */
package unnamed;

import androidx.activity.OnBackPressedCallback;

/**
 * The lyric screen's back callback: back leaves fullscreen first, and otherwise goes on to the
 * activity's other handling. mode and target are what the copied dispatch code reads.
 */
public final class BackHandler extends OnBackPressedCallback {
    public final int mode;
    public final Object target;

    public BackHandler(LyricFragment fragment) {
        super(true);
        this.mode = 1;
        this.target = fragment;
    }

    @Override
    public final void handleOnBackPressed() {
        LyricFragment fragment = (LyricFragment) this.target;
        if (fragment.fullscreen) {
            fragment.toggleFullscreen();
            return;
        }
        // Disabled around the forwarded dispatch, so it does not come back here.
        setEnabled(false);
        // If no other enabled callback handles the press, the platform dispatcher runs its
        // fallback.
        fragment.requireActivity().getOnBackPressedDispatcher().onBackPressed();
        // Re-enabling right away means the next back press reaches this callback again.
        setEnabled(true);
    }
}
