/*
 * Bundles many unrelated callback roles in one class: menu presenter and builder callbacks, hover
 * handling for cascading popups, list diff and adapter update callbacks, content-info wrapping and
 * building, window insets handling, reflective instance creation, emoji metadata loading and
 * WebSocket listening. The constructor sets kind, which chooses the role in methods that switch on
 * it, and target, which holds the object each role reads. Many other methods cast target straight
 * to the type their role needs. A method called with another role's target throws
 * ClassCastException, so each instance must be used only through its own role's interfaces.
 */
package unnamed;

import android.content.ClipData;
import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.SystemClock;
import android.util.Log;
import android.view.ContentInfo;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.widget.ActionMenuView;
import androidx.fragment.app.Fragment;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.ListUpdateCallback;

import com.google.android.material.appbar.AppBarLayout;
import com.mivotro.smartlinkapp.MainActivity;
import com.mivotro.smartlinkapp.R;
import com.mivotro.smartlinkapp.Song;

import java.io.PrintWriter;
import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.Objects;
import java.util.WeakHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.LinkedBlockingDeque;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import okhttp3.Response;
import okhttp3.WebSocket;
import okhttp3.WebSocketListener;
import okio.ByteString;

public class CompatDelegate extends WebSocketListener implements MenuPresenterCallback, MenuBuilderCallback, ListUpdateCallback, MenuHoverCallback,
        MetadataLoader, InsetsListener, ContentBuilderCompat, ContentCompat, InstanceConstructor {
    // Selects which of the combined roles this instance plays.
    public final int kind;
    /**
     * Role-specific object: a list, menu popup, content info or builder, view helper, diff lists,
     * adapter target, constructor, class or WebSocket client, depending on kind.
     */
    public Object target;

    /**
     * Leaves target null until it is assigned directly.
     */
    public CompatDelegate(int kind, boolean isContentProvider) {
        this.kind = kind;
    }
    public CompatDelegate(TextView view) {
        this.kind = 19;
        this.target = new TextViewHelper(view);
    }
    public CompatDelegate(EditText editText) {
        this.kind = 18;
        this.target = new Database(editText, 14);
    }

    /**
     * General form: the caller must supply a target whose type matches what kind's methods cast it
     * to.
     */
    public CompatDelegate(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }
    public CompatDelegate(Context context) {
        this.kind = 17;
        // Stores the application context instead of the given one, so no activity or other
        // short-lived context is retained.
        this.target = context.getApplicationContext();
    }

    public CompatDelegate(ContentInfo wrapped) {
        this.kind = 15;
        // Calling getClass() throws NullPointerException for a null argument, so a null content
        // info is rejected up front.
        wrapped.getClass();
        this.target = (ContentInfo) wrapped;
    }

    public CompatDelegate(ClipData clipData, int i) {
        this.kind = 14;
        this.target = ApiHelper.newContentInfoBuilder(clipData, i);
    }

    /**
     * Kind 24 gets an empty name/value list, kind 11 a connection pool, and every other kind a
     * node provider wrapper around this instance.
     */
    public CompatDelegate(int kind) {
        this.kind =  kind;
        switch (kind) {
            case 24:
                this.target = new ArrayList(20);
                return;
            case 11:
                this.target = new ConnectionPoolImpl(TaskScheduler.defaultRunner);
                return;
            default:
                this.target = new NodeProviderWrapper(this);
        }
    }

    private final void release(MenuBuilder menu) {
    }

    /**
     * Treats the list as alternating name and value entries, with names at even indexes. Both
     * entries of each pair whose name matches ignoring case are removed, and i steps back two so
     * the same index is checked again. For example, [a,1,A,2,b,3] with "a" leaves [b,3].
     */
    public void removeAll(String str) {
        ArrayList arrayCopy = (ArrayList) target;
        for (int i = 0; i < arrayCopy.size(); i += 2) {
            if (str.equalsIgnoreCase((String) arrayCopy.get(i))) {
                arrayCopy.remove(i);
                arrayCopy.remove(i);
                i -= 2;
            }
        }
    }

    @Override
    public void onCloseMenu(MenuBuilder menu, boolean z) {
        // For a submenu, the whole menu tree is closed from its root before the popup's callback
        // hears of the close.
        if (menu instanceof SubMenuBuilder) {
            ((SubMenuBuilder) menu).parentMenu.getRootMenu().close(false);
        }
        // Forwards the close to the popup's own callback, if it has one.
        MenuPresenterCallback c = ((MenuPopup)target).callback;
        if (c != null) {
            c.onCloseMenu(menu, z);
        }
    }

    @Override
    public ClipData getClip() {
        return ((ContentInfo) this.target).getClip();
    }

    @Override
    public ContentInfoWrapper build() {
        // Builds the platform ContentInfo, then wraps it in a kind-15 delegate inside a
        // ContentInfoWrapper.
        return new ContentInfoWrapper(new CompatDelegate(((ContentInfo.Builder) target).build()));
    }

    @Override
    public boolean onMenuItemSelected(MenuBuilder menu, MenuItem menuItem) {
        // Kind 2 offers the item to each registered menu provider in order and reports it handled
        // as soon as one host returns true. Every other kind handles bottom navigation.
        switch (this.kind) {
            case 2: {
                MenuItemClickListener menuBuilder = ((MenuViewHolder) target).mOnMenuItemClickListener;
                if (menuBuilder != null) {
                    Iterator it = ((CopyOnWriteArrayList)((ToolbarMenuCallback)menuBuilder).toolbar.menuHostHelper.menuProviders).iterator();
                    while (it.hasNext()) {
                        if (((MenuProviderEntry)it.next()).host.dispatchItemSelected()) {
                            return true;
                        }
                    }
                }
                return false;
            }
            default: {
                Object listener = target;
                if (listener != null) {
                    MainActivity activity = ((MainActivityListener) listener).activity;
                    int navState = MainActivity.STABLE;
                    int itemId = menuItem.getItemId();
                    // The selected id is recorded even when the visible tab does not change.
                    activity.selectedItemId = itemId;
                    Fragment current = activity.getSupportFragmentManager()
                            .findFragmentById(R.id.fragment_container);
                    // Only switch when the requested tab is not already on screen.
                    if ((itemId != R.id.nav_remote || !(current instanceof RemoteControlFragment)) && ((itemId != R.id.nav_sounds
                            || !(current instanceof SoundboardFragment)) && ((itemId != R.id.nav_song_list || !(current instanceof SongListFragment))
                            && ((itemId != R.id.nav_queue || !(current instanceof QueueFragment)) && ((itemId != R.id.nav_lyric
                            || !(current instanceof LyricFragment)) && (itemId != R.id.nav_settings || !(current instanceof SettingsFragment))))))) {
                        Fragment next;
                        if (itemId == R.id.nav_remote) {
                            next = new RemoteControlFragment();
                        } else if (itemId == R.id.nav_sounds) {
                            next = new SoundboardFragment();
                        } else if (itemId == R.id.nav_song_list) {
                            next = new SongListFragment();
                        } else if (itemId == R.id.nav_queue) {
                            next = new QueueFragment();
                        } else if (itemId == R.id.nav_lyric) {
                            next = new LyricFragment();
                        } else if (itemId == R.id.nav_settings) {
                            next = new SettingsFragment();
                        } else {
                            // Unknown ids create no fragment, so nothing is replaced.
                            next = null;
                        }
                        if (next != null) {
                            activity.setNavigationVisible(true);
                            // Replaces the tab with a fade and no back stack. This throws after the
                            // activity's state is saved.
                            activity.getSupportFragmentManager().beginTransaction().setCustomAnimations(android.R.anim.fade_in, android.R.anim.fade_out, 0, 0).replace(R.id.fragment_container, next).commit();
                        }
                    }
                }
                return false;
            }
        }
    }

    @Override
    public void initialize(ThemeUtils themeUtils) {
        // Runs the metadata load on at most one background thread. allowCoreThreadTimeOut lets
        // that thread exit after 15 idle seconds. The executor itself is handed to the task.
        NamedThreadFactory threadFactory = new NamedThreadFactory("EmojiCompatInitializer");
        TimeUnit timeUnit = TimeUnit.SECONDS;
        LinkedBlockingDeque<Runnable> workQueue = timeUnit == null ? new LinkedBlockingDeque<Runnable>() : new LinkedBlockingDeque<Runnable>();
        ThreadPoolExecutor threadPoolExecutor = new ThreadPoolExecutor(0, 1, 15L, timeUnit, workQueue, threadFactory);
        threadPoolExecutor.allowCoreThreadTimeOut(true);
        threadPoolExecutor.execute(new MetadataLoadTask(this, themeUtils, threadPoolExecutor, 0));
    }

    @Override
    public WindowInsetsWrapper onApplyWindowInsets(View view, WindowInsetsWrapper insets) {
        switch (this.kind) {
            case 6:
                // Kind 6: the app bar keeps the insets only while it fits system windows, and
                // stores null otherwise.
                InsetsAppBar abl = (InsetsAppBar) this.target;
                WindowInsetsWrapper p = null;
                if (abl.getFitsSystemWindows()) {
                    p = insets;
                }
                // Layout and draw state change only when the stored insets differ, so repeated
                // identical insets cause no relayout.
                if (!Objects.equals(abl.lastInsets, p)) {
                    abl.lastInsets = p;
                    // Drawing is enabled only when there is a status bar foreground and a positive
                    // top inset.
                    abl.setWillNotDraw(!((abl.statusBarForeground != null && abl.getTopInset() > 0) ? true : false));
                    abl.requestLayout();
                }
                break;
            default:
                InsetsCoordinator coordinatorLayout =
                        (InsetsCoordinator) this.target;
                if (!Objects.equals(coordinatorLayout.mLastInsets, insets)) {
                    coordinatorLayout.mLastInsets = insets;
                    // Any positive top system-window inset turns on the status bar background; for
                    // example, a top inset of 24 draws it and 0 does not.
                    boolean z = insets.getSystemWindowInsetTop() > 0;
                    coordinatorLayout.mDrawStatusBarBackground = z;
                    // The view skips drawing only when it has neither a status bar background nor
                    // a background of its own.
                    coordinatorLayout.setWillNotDraw(!z && ((coordinatorLayout.getBackground() == null) ? true : false));
                    View child;
                    InsetsImpl impl = insets.impl;
                    if (!impl.isConsumed()) {
                        for (int i = 0, count = coordinatorLayout.getChildCount(); i < count; i++) {
                            child = coordinatorLayout.getChildAt(i);
                            WeakHashMap viewMap = ViewSupport.viewMap;
                            if (child.getFitsSystemWindows() && ((CoordinatorParams) child.getLayoutParams()).behavior != null && impl.isConsumed()) {
                                break;
                            }
                        }
                    }
                    coordinatorLayout.requestLayout();
                }
        }
        // The same insets are returned unconsumed for every kind.
        return insets;
    }

    @Override
    public void onItemHoverExit(MenuBuilder menuBuilder, MenuItem menuItem) {
        CascadingPopup p = (CascadingPopup) this.target;
        // Drops hover runnables posted with this menu as token, cancelling a pending hover action
        // for it.
        p.hoverHandler.removeCallbacksAndMessages(menuBuilder);
    }

    @Override
    public int getFlags() {
        return ((ContentInfo) this.target).getFlags();
    }

    @Override
    public ContentInfo getWrapped() {
        return (ContentInfo) this.target;
    }

    @Override
    public void onMenuChanged(MenuBuilder menu) {
        // Only kind 2 reacts, passing the menu to the menu builder callback's onMenuModeChange
        // when one is set.
        switch (this.kind) {
            default:
                return;
            case 2:
                ToolbarMenuCallback r = ((MenuViewHolder) target).mMenuBuilderCallback;
                if (r != null) {
                    r.onMenuModeChange(menu);
                    return;
                }
                return;
        }
    }

    @Override
    public void onItemHoverEnter(MenuBuilder currentMenu, MenuItemImpl item) {
        CascadingPopup top = (CascadingPopup)this.target;
        Handler mClickHandler = top.hoverHandler;
        // Clears every pending hover action first, so only the latest hover can fire.
        mClickHandler.removeCallbacksAndMessages(null);
        ArrayList menus = top.showingMenus;
        int i = 0, sz = menus.size();
        // Finds the hovered menu among the showing menus; if it is not showing, nothing is posted.
        for (; i < sz; ++i) {
            if (currentMenu == ((CascadingMenuEntry) menus.get(i)).menu) {
                break;
            }
        }
        if (i == sz) {
            return;
        }
        int j = i + 1;
        // The menu shown after the hovered one is passed to the runnable, or null when the hovered
        // menu is the last.
        CascadingMenuEntry next = j < menus.size() ? (CascadingMenuEntry) menus.get(j) : null;
        // Posted 200 ms ahead with the menu as token so onItemHoverExit can cancel it; a hover at
        // uptime 1000 fires at 1200.
        mClickHandler.postAtTime(new HoverRunnable(this, next, item, currentMenu), currentMenu, SystemClock.uptimeMillis() + 200L);
    }

    @Override
    public void setLinkUri(Uri uri) {
        ApiHelper.setContentInfoLinkUri((ContentInfo.Builder) this.target, uri);
    }

    @Override
    public int getSource() {
        return ((ContentInfo) this.target).getSource();
    }

    @Override
    public Object getValue() {
        // Kind 12 creates an instance of the target class through the shared allocator; other
        // kinds call the target constructor with no arguments.
        switch (this.kind) {
            default:
                Constructor constructor = (Constructor) this.target;
                try {
                    // Failures become RuntimeException; when the constructor itself throws, the
                    // cause is that exception rather than the reflection wrapper.
                    return constructor.newInstance((Object[]) null);
                } catch (InstantiationException e) {
                    throw new RuntimeException("Failed to invoke constructor '" + ReflectionUtil.describeConstructor(constructor) + "' with no args", e);
                } catch (InvocationTargetException e) {
                    throw new RuntimeException("Failed to invoke constructor '" + ReflectionUtil.describeConstructor(constructor) + "' with no args", e.getCause());
                } catch (IllegalAccessException e) {
                    RecordSupport recordSupport = ReflectionUtil.recordSupport;
                    throw new RuntimeException("Unexpected IllegalAccessException occurred (Gson 2.10.1). Certain ReflectionAccessFilter features require Java >= 9 to work correctly. If you are not using ReflectionAccessFilter, report this to the Gson maintainers.", e);
                }
            case 12:
                Class cls = (Class) this.target;
                try {
                    return InstanceAllocator.INSTANCE.newInstance(cls);
                } catch (Exception e2) {
                    throw new RuntimeException("Unable to create instance of " + cls + ". Registering an InstanceCreator or a TypeAdapter for this type, or adding a no-args constructor may fix this problem.", e2);
                }
        }
    }

    @Override
    public boolean onOpenSubMenu(MenuBuilder menu) {
        MenuPopup base = (MenuPopup)target;
        // Opening the popup's own root menu is declined. Any other menu is cast as a submenu, and
        // its item id is recorded before the callback decides.
        if  (menu == base.menu) return false;

        base.openSubMenuId = ((SubMenuBuilder) menu).item.id;
        MenuPresenterCallback c =  base.callback;
        if (c != null) {
            return c.onOpenSubMenu(menu);
        }
        return false;
    }

    @Override
    public void setFlags(int flags) {
        ApiHelper.setContentInfoFlags((ContentInfo.Builder) this.target, flags);
    }

    /**
     * Compares the old song at i with the new song at i1 by title, artist and type using null-safe
     * equality. Two null items count as the same; exactly one null throws AssertionError.
     */
    public boolean areContentsTheSame(int i, int i1) {
        DiffLists lists = (DiffLists) this.target;
        Object oldItem = lists.oldList.get(i);
        Object newItem = lists.newList.get(i1);
        if (oldItem != null && newItem != null) {
            CompatDelegate itemCallback = lists.config.itemCallback;
            Song song = (Song) oldItem;
            Song song1 = (Song) newItem;
            if (!Objects.equals(song.getTitle(), song1.getTitle())
                    || !Objects.equals(song.getArtist(), song1.getArtist())
                    || !Objects.equals(song.getType(), song1.getType())) {
                return false;
            }
        } else if (oldItem != null || newItem != null) {
            throw new AssertionError();
        }
        return true;
    }

    /**
     * Songs are the same item when their codes match. equals is called on the old song's code, so
     * a null code there throws NullPointerException. Two null items match, and one null does not.
     */
    public boolean areItemsTheSame(int i, int i1) {
        DiffLists lists = (DiffLists) this.target;
        Object oldItem = lists.oldList.get(i);
        Object newItem = lists.newList.get(i1);
        if (oldItem != null && newItem != null) {
            CompatDelegate itemCallback = lists.config.itemCallback;
            Song song = (Song) oldItem;
            Song song1 = (Song) newItem;
            return song.getCode().equals(song1.getCode());
        }
        return oldItem == null && newItem == null;
    }

    public HeaderList buildHeaders() {
        // Copies the name/value list into an array in order, so each name stays next to its value.
        return new HeaderList((String[]) ((ArrayList) target).toArray(new String[0]));
    }

    public NodeInfo createAccessibilityNodeInfo(int i) {
        return null;
    }

    @Override
    public void setExtras(Bundle bundle) {
        ApiHelper.setContentInfoExtras((ContentInfo.Builder) this.target, bundle);
    }

    public NodeInfo findFocus(int i) {
        return null;
    }

    @Override
    public String toString() {
        // Only kind 15 prints its wrapped content info; other kinds use the default object text.
        switch (this.kind) {
            case 15:
                return "ContentInfoCompat{" + (ContentInfo) target + "}";
            default:
                return super.toString();
        }
    }

    public void checkChangePayload(int i, int i1) {
        DiffLists lists = (DiffLists) this.target;
        Object oldItem = lists.oldList.get(i);
        Object newItem = lists.newList.get(i1);
        // Only checks that both items exist; null on either side throws AssertionError.
        if (oldItem == null || newItem == null) {
            throw new AssertionError();
        }
        CompatDelegate itemCallback = lists.config.itemCallback;
    }

    public void noteStateNotSaved() {
        ((FragmentHostCallbacks) target).fragmentManager.noteStateNotSaved();
    }

    /**
     * Diff results go straight to the adapter's range notifications, with positions and counts
     * unchanged.
     */
    public void onInserted(int i, int i1) {
        ((AdapterUpdateTarget) target).adapter.notifyItemRangeInserted(i, i1);
    }

    public void onRemoved(int i, int i1) {
        ((AdapterUpdateTarget) target).adapter.notifyItemRangeRemoved(i, i1);
    }

    public boolean performAction(int i, int i1, Bundle bundle) {
        return false;
    }

    @Override
    public void onMoved(int fromPosition, int toPosition) {
        ((AdapterUpdateTarget) target).adapter.notifyItemMoved(fromPosition, toPosition);
    }

    @Override
    public void onChanged(int position, int count, Object payload) {
        ((AdapterUpdateTarget) target).adapter.notifyItemRangeChanged(position, count, payload);
    }

    /**
     * Kind 27 listens to the WebSocket of a BluetoothWebSocketClient (target) and reports to the
     * client's view model. Closes and failures count only for the client's current socket, or
     * after the user disconnected it, so a socket replaced by a new connect cannot report the new
     * one as down.
     */
    private boolean isCurrent(WebSocket webSocket) {
        WebSocket current = ((BluetoothWebSocketClient) target).webSocket;
        return current == null || current == webSocket;
    }

    /**
     * Open and message events are forwarded without the current-socket check, unlike close and
     * failure.
     */
    @Override
    public void onOpen(WebSocket webSocket, Response response) {
        ((BluetoothWebSocketClient) target).listener.onConnected();
    }

    @Override
    public void onMessage(WebSocket webSocket, String text) {
        ((BluetoothWebSocketClient) target).listener.onTextMessage(text);
    }

    @Override
    public void onMessage(WebSocket webSocket, ByteString bytes) {
        ((BluetoothWebSocketClient) target).listener.onBinaryMessage(bytes.toByteArray());
    }

    /**
     * Status 1000 is the WebSocket normal-closure code.
     */
    @Override
    public void onClosing(WebSocket webSocket, int code, String reason) {
        // Answers the host's close so the close handshake completes.
        webSocket.close(1000, null);
    }

    @Override
    public void onClosed(WebSocket webSocket, int code, String reason) {
        if (isCurrent(webSocket)) {
            ((BluetoothWebSocketClient) target).listener.onDisconnected();
        }
    }

    @Override
    public void onFailure(WebSocket webSocket, Throwable t, Response response) {
        if (isCurrent(webSocket)) {
            // A failure on the current socket logs the error, posts a UI message with the same
            // text, then marks the model disconnected. For a message "timeout" both show
            // "Connection failed: timeout", and a null message appears as the word null.
            KaraokeViewModel viewModel = ((BluetoothWebSocketClient) target).listener;
            viewModel.appendLog("err", "Connection failed: " + t.getMessage());
            viewModel.errors.f(new UiMessage("Connection failed: " + t.getMessage()));
            viewModel.onDisconnected();
        }
    }
}
