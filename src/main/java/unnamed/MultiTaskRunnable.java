/*
 * Groups several unrelated background and UI tasks in one Runnable. The kind chosen at
 * construction picks the branch run() takes, and each branch casts target and argument to the
 * types it expects. The branches replace the stored song catalogue from a JSON payload, build a
 * playlist from song codes, choose and load lyric backgrounds from preferences, and show images.
 * Others forward search text or URLs to view models, deliver a loaded typeface, or run a queued
 * task for a SerialExecutor. Branches working for the lyric screen post their view work to that
 * fragment's uiHandler.
 */
package unnamed;

import android.content.Context;
import android.content.UriPermission;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Handler;

import androidx.core.content.res.ResourcesCompat;

import com.google.gson.JsonArray;
import com.google.gson.stream.JsonReader;
import com.mivotro.smartlinkapp.AppDatabase;
import com.mivotro.smartlinkapp.Song;

import java.io.ByteArrayInputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.Objects;
import java.util.Random;

public final class MultiTaskRunnable implements Runnable {
    /**
     * Branch selector. Values 0 to 9 name specific branches, and any other value, such as the 10
     * set by the two-argument constructor, runs the default queued-task branch.
     */
    public final int kind;
    public final Object target;
    public final Object argument;

    /**
     * Parameters come in target, argument, kind order. A kind that does not match the objects
     * makes run() fail with ClassCastException on its first cast.
     */
    public MultiTaskRunnable(Object obj, Object obj2, int i) {
        this.kind = i;
        this.target = obj;
        this.argument = obj2;
    }

    /**
     * Wraps a task for the given executor: the runnable becomes argument and the executor becomes
     * target.
     */
    public MultiTaskRunnable(Runnable runnable, SerialExecutor executor) {
        this.kind = 10;
        this.argument = runnable;
        this.target = executor;
    }

    @Override
    public final void run() {
        int taskKind = this.kind;
        // The kind selects which task this runnable performs on its target and argument
        switch (taskKind) {
            case 0:
                SerialExecutor executor = (SerialExecutor) this.target;
                Runnable runnable = (Runnable) this.argument;
                try {
                    runnable.run();
                    return;
                } finally {
                    // a() is in finally, so it is reached even when the runnable throws.
                    executor.a();
                }
            case 1:
                ComponentActivityOwner componentActivityOwner = (ComponentActivityOwner) this.target;
                BackPressedDispatcher dispatcher = (BackPressedDispatcher) this.argument;
                componentActivityOwner.lifecycle.addObserver(new BackDispatcherConnector(dispatcher, componentActivityOwner));
                return;
            case 2:
                // Replaces the whole song table with the JSON array in the payload, inside one
                // database transaction.
                KaraokeViewModel karaokeViewModel = (KaraokeViewModel) this.target;
                byte[] payload = (byte[]) this.argument;
                // One-element array used as a mutable flag. It is true only between the begin call
                // and the end call, so the catch ends the transaction only when one was begun.
                boolean[] inTransaction = {false};
                // The JSON song list starts after the first byte of the payload
                try (ByteArrayInputStream byteStream = new ByteArrayInputStream(payload, 1, payload.length - 1);
                     InputStreamReader streamReader = new InputStreamReader(byteStream, "UTF-8")) {
                    JsonReader jsonReader = new JsonReader(streamReader);
                    AppDatabase database = karaokeViewModel.database;
                    // deleteAll and every insert run inside this transaction, which is marked
                    // successful only after the whole array has been read and inserted.
                    database.beginTransaction();
                    inTransaction[0] = true;
                    karaokeViewModel.songDao.deleteAll();
                    ArrayList batch = new ArrayList();
                    jsonReader.beginArray();
                    while (jsonReader.hasNext()) {
                        // Defaults are reset for each object, so a song missing "n" or "a" gets
                        // these values, and one missing "c" or "t" gets empty strings.
                        String name = "Untitled";
                        String artist = "Unknown";
                        jsonReader.beginObject();
                        String code = "";
                        String type = "";
                        while (jsonReader.hasNext()) {
                            String key = jsonReader.nextName();
                            // A one-character string's hashCode is its char value, so 97, 99, 110
                            // and 116 are the hashes of "a", "c", "n" and "t". The equals check
                            // rejects any other key that has the same hash.
                            switch (key.hashCode()) {
                                case 97:
                                    if (key.equals("a")) {
                                        artist = jsonReader.nextString();
                                        continue;
                                    }
                                    break;
                                case 99:
                                    if (key.equals("c")) {
                                        code = jsonReader.nextString();
                                        continue;
                                    }
                                    break;
                                case 110:
                                    if (key.equals("n")) {
                                        name = jsonReader.nextString();
                                        continue;
                                    }
                                    break;
                                case 116:
                                    if (key.equals("t")) {
                                        type = jsonReader.nextString();
                                        continue;
                                    }
                                    break;
                            }
                            // Any other key has its value skipped by skipValue().
                            jsonReader.skipValue();
                        }
                        jsonReader.endObject();
                        // Constructor order is code, name, artist, type.
                        batch.add(new Song(code, name, artist, type));
                        // Songs are inserted in batches of 1000
                        if (batch.size() >= 1000) {
                            karaokeViewModel.songDao.insertAll(batch);
                            batch.clear();
                        }
                    }
                    jsonReader.endArray();
                    // Flushes the remainder: 2,500 songs give inserts of 1,000 and 1,000 in the
                    // loop and 500 here. With exactly 2,000 songs the batch is empty and this
                    // insert is skipped.
                    if (!batch.isEmpty()) {
                        karaokeViewModel.songDao.insertAll(batch);
                    }
                    karaokeViewModel.database.setTransactionSuccessful();
                    karaokeViewModel.database.endTransaction();
                    // Cleared before the follow-up calls, so an exception from them never ends the
                    // transaction a second time.
                    inTransaction[0] = false;
                    karaokeViewModel.lastQueueJson = null;
                    // After a successful import the cached queue JSON is cleared and songs are
                    // requested again for the current search text.
                    karaokeViewModel.requestSongs(karaokeViewModel.searchText);
                } catch (Exception error) {
                    // A failure inside endTransaction() is swallowed, so the original error is the
                    // one logged and shown.
                    if (inTransaction[0]) {
                        try {
                            karaokeViewModel.database.endTransaction();
                        } catch (Exception ignored) {
                        }
                    }
                    error.printStackTrace();
                    // The text is the exception's message, which may be null and then shows as
                    // "null".
                    karaokeViewModel.errors.f(new UiMessage("Database Error: " + error.getMessage()));
                }
                return;
            case 3:
                KaraokeViewModel karaokeViewModel2 = (KaraokeViewModel) this.target;
                // Turns a JSON array of song codes into a playlist in the same order, looking each
                // code up in songDao.
                JsonArray codes = (JsonArray) this.argument;
                ArrayList playlist = new ArrayList();
                Iterator it = codes.iterator();
                while (it.hasNext()) {
                    String songCode = ((com.google.gson.JsonElement) it.next()).getAsString();
                    Song byCode = karaokeViewModel2.songDao.getByCode(songCode);
                    if (byCode != null) {
                        playlist.add(byCode);
                    } else {
                        // An unknown code still gets an entry, with "Loading..." as its name and
                        // an empty artist and type, so every code keeps its place in the list.
                        playlist.add(new Song(songCode, "Loading...", "", ""));
                    }
                }
                // The finished list is handed to playlistItems.f in one call.
                karaokeViewModel2.playlistItems.f(playlist);
                return;
            case 4:
                // Chooses the lyric background from the lyric_settings preferences and posts the
                // outcome to uiHandler for the fragment to apply.
                LyricFragment lyricFragment = (LyricFragment) this.target;
                Context context = (Context) this.argument;
                Handler handler = lyricFragment.uiHandler;
                try {
                    int[] bgTypeMap = LyricSettings.bgTypeMap;
                    // Type defaults to 4 and path to null when nothing is saved.
                    int bgType = context.getSharedPreferences("lyric_settings", 0).getInt("lyric_bg_type", 4);
                    String bgPath = context.getSharedPreferences("lyric_settings", 0).getString("lyric_bg_path", null);
                    // No background is shown for type 0, or for a folder-based type with no saved
                    // folder, since only types 3 and 4 need no path. For example, type 1 with a
                    // null path posts status 0.
                    if (bgType == 0 || (bgType != 3 && bgType != 4 && bgPath == null)) {
                        handler.post(new BackgroundStatusRunnable(lyricFragment, 0));
                    } else {
                        // The current background is kept when one is loaded, songUrl equals
                        // songTitle, and backgroundType holds the same type. backgroundType is
                        // reassigned on every reload below.
                        if (lyricFragment.backgroundUri != null && Objects.equals(lyricFragment.songUrl, lyricFragment.songTitle) && bgType == lyricFragment.backgroundType) {
                            handler.post(new KeepBackgroundRunnable(bgType, 0, lyricFragment));
                        } else {
                            lyricFragment.backgroundType = bgType;
                            if (bgType == 3) {
                                ArrayList backgroundNames = LyricFragment.getDefaultBackgrounds();
                                // An empty default list makes nextInt throw
                                // IllegalArgumentException, which lands in the catch and posts
                                // status 3.
                                String backgroundName = (String) backgroundNames.get(new Random().nextInt(backgroundNames.size()));
                                handler.post(new BackgroundLoadRunnable(lyricFragment, backgroundName, context, 1));
                            } else if (bgType == 4) {
                                // getIdentifier returns 0 when the raw resource is absent, and
                                // then nothing is posted.
                                int identifier = context.getResources().getIdentifier("video", "raw", context.getPackageName());
                                if (identifier != 0) {
                                    handler.post(new PrebuiltVideoTask(lyricFragment, identifier, context, 4));
                                }
                            } else {
                                // Any other type reads media from the saved folder URI.
                                Uri bgUri = Uri.parse(bgPath);
                                // Only a folder with a persisted read permission can be used
                                boolean hasReadPermission = false;
                                try {
                                    // An error while reading the persisted permissions is ignored
                                    // and leaves the permission unfound, which posts status 1.
                                    Iterator<UriPermission> permissions = context.getContentResolver().getPersistedUriPermissions().iterator();
                                    while (true) {
                                        if (permissions.hasNext()) {
                                            UriPermission permission = permissions.next();
                                            if (permission.getUri().equals(bgUri) && permission.isReadPermission()) {
                                                hasReadPermission = true;
                                                break;
                                            }
                                        } else {
                                            break;
                                        }
                                    }
                                } catch (Exception ignored) {
                                }
                                if (hasReadPermission) {
                                    // A random file from the folder is chosen, and status 2 is
                                    // posted when the folder holds none.
                                    ArrayList mediaUris = lyricFragment.listMediaUris(bgUri, bgType);
                                    if (mediaUris.isEmpty()) {
                                        handler.post(new BackgroundStatusRunnable(lyricFragment, 2));
                                    } else {
                                        Uri mediaUri = (Uri) mediaUris.get(new Random().nextInt(mediaUris.size()));
                                        handler.post(new ApplyBackgroundUriRunnable(lyricFragment, mediaUri, bgType, context));
                                    }
                                } else {
                                    handler.post(new BackgroundStatusRunnable(lyricFragment, 1));
                                }
                            }
                        }
                    }
                    return;
                } catch (Exception error) {
                    error.printStackTrace();
                    // Any failure in this branch, including a bad URI or a failed resource lookup,
                    // ends with status 3.
                    handler.post(new BackgroundStatusRunnable(lyricFragment, 3));
                    return;
                }
            case 5:
                // Shows the bitmap and fades the background image in to full opacity over 500 ms.
                LyricFragment imageFragment = (LyricFragment) this.target;
                Bitmap bitmap = (Bitmap) this.argument;
                imageFragment.backgroundImage.setImageBitmap(bitmap);
                imageFragment.backgroundImage.animate().alpha(1.0f).setDuration(500L).start();
                return;
            case 6:
                // Picks the next background for the slideshow step: a random built-in one for type
                // 3, otherwise a random file from the saved folder.
                PhotoSlideshowStep clickHandler = (PhotoSlideshowStep) this.target;
                Context clickContext = (Context) this.argument;
                LyricFragment clickFragment = clickHandler.fragment;
                Handler clickUiHandler = clickFragment.uiHandler;
                try {
                    int[] clickBgTypeMap = LyricSettings.bgTypeMap;
                    int clickBgType = clickContext.getSharedPreferences("lyric_settings", 0).getInt("lyric_bg_type", 4);
                    if (clickBgType == 3) {
                        ArrayList clickBackgroundNames = LyricFragment.getDefaultBackgrounds();
                        String clickBackgroundName = (String) clickBackgroundNames.get(new Random().nextInt(clickBackgroundNames.size()));
                        clickUiHandler.post(new BackgroundLoadRunnable(clickHandler, clickBackgroundName, clickContext, 2));
                    } else {
                        String clickBgPath = clickContext.getSharedPreferences("lyric_settings", 0).getString("lyric_bg_path", null);
                        if (clickBgPath != null) {
                            // The folder is listed with type 1, whatever the stored type is.
                            ArrayList clickMediaUris = clickFragment.listMediaUris(Uri.parse(clickBgPath), 1);
                            // With no saved folder or an empty one, nothing is posted and the
                            // background stays as it is.
                            if (!clickMediaUris.isEmpty()) {
                                Uri clickMediaUri = (Uri) clickMediaUris.get(new Random().nextInt(clickMediaUris.size()));
                                clickUiHandler.post(new BackgroundLoadRunnable(clickHandler, clickMediaUri, clickContext, 3));
                            }
                        }
                    }
                    return;
                } catch (Exception error) {
                    // Failures here are only printed; unlike case 4, no status is posted.
                    error.printStackTrace();
                    return;
                }
            case 7:
                RemoteControlFragment remoteControlFragment = (RemoteControlFragment) this.target;
                String message = (String) this.argument;
                // Passes the text straight to the view model's connectUrl.
                remoteControlFragment.viewModel.connectUrl(message);
                return;
            // Delivers the loaded typeface to the font callback.
            case 8:
                ((ResourcesCompat.FontCallback) this.target).onFontRetrieved((Typeface) this.argument);
                return;
            case 9:
                SearchTextWatcher songListCallback = (SearchTextWatcher) this.target;
                // Starts a song search for the typed query through the owning SongListFragment's
                // view model. owner must be that fragment, or the cast fails.
                String query = (String) this.argument;
                ((SongListFragment) songListCallback.owner).viewModel.requestSongs(query);
                return;
            default:
                // Same as case 0, and reached through the two-argument constructor's kind 10.
                Runnable queuedRunnable = (Runnable) this.argument;
                SerialExecutor queueExecutor = (SerialExecutor) this.target;
                try {
                    queuedRunnable.run();
                    return;
                } finally {
                    queueExecutor.a();
                }
        }
    }
}
