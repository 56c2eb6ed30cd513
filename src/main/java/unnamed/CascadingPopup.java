/*
 * Keeps a cascade's showing menus in a raw list, plus a handler bound to the main looper, so hover
 * actions posted to it run on the UI thread.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;

/**
 * Menus showing in a cascade, in order, and the handler their hover actions are posted to.
 */
public class CascadingPopup {
    public Handler hoverHandler = new Handler(Looper.getMainLooper());
    public ArrayList showingMenus = new ArrayList();
}
