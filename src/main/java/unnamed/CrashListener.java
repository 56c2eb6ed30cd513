/*
 * Throws an unchecked exception from onClick. Nothing here catches it, so it reaches the main
 * thread's uncaught-exception handler.
 */
package unnamed;

import android.view.View;

/**
 * The diagnostic screen's crash button: it crashes the app on purpose, to test crash handling.
 */
public final class CrashListener implements View.OnClickListener {
    @Override
    public void onClick(View view) {
        throw new RuntimeException("Diagnostic test crash");
    }
}
