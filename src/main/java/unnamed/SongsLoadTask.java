/*
 * Builds one song list and hands it to the view model's songList through f. run picks between two
 * sources: favourites filters and sorts the in-memory favorites in Java, and fromDatabase uses the
 * songDao. For the DEFAULT order fromDatabase calls the fixed queries; otherwise it assembles an
 * ordered SQL query with bound arguments. The fields are captured at construction, so a task keeps
 * its filter, query and sort even if the view model changes before it runs.
 */
package unnamed;

import androidx.sqlite.db.SimpleSQLiteQuery;

import com.mivotro.smartlinkapp.Song;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;

/**
 * Loads the song list for the current filter, search text and sort order, and posts it to the
 * view model's songList. The media filters (MIDI, MP3, MTV) match the song's type; FAV filters
 * the host's favourites, which the view model keeps in memory. Search matches code, title and
 * artist, ignoring case.
 */
public final class SongsLoadTask implements Runnable {
    public final KaraokeViewModel viewModel;
    public final String filterMode;
    public final String query;
    public final String sortOrder;

    public SongsLoadTask(KaraokeViewModel viewModel, String filterMode, String query, String sortOrder) {
        this.viewModel = viewModel;
        this.filterMode = filterMode;
        this.query = query;
        this.sortOrder = sortOrder;
    }

    @Override
    public void run() {
        viewModel.songList.f("FAV".equals(filterMode) ? favourites() : fromDatabase());
    }

    private List<Song> favourites() {
        // query must not be null; an empty query keeps every favourite.
        String needle = query.toLowerCase(Locale.ROOT);
        List<Song> result = new ArrayList<>();
        for (Object item : viewModel.favorites) {
            Song song = (Song) item;
            if (needle.isEmpty() || contains(song.getCode(), needle) || contains(song.getTitle(), needle) || contains(song.getArtist(), needle)) {
                result.add(song);
            }
        }
        Comparator<Song> order = null;
        if ("TITLE_ASC".equals(sortOrder) || "TITLE_DESC".equals(sortOrder)) {
            // String.valueOf turns a null title into "null", so the comparator never sees null.
            order = Comparator.comparing(song -> String.valueOf(song.getTitle()), String.CASE_INSENSITIVE_ORDER);
            if ("TITLE_DESC".equals(sortOrder)) {
                order = order.reversed();
            }
        } else if ("CODE".equals(sortOrder)) {
            order = Comparator.comparing(song -> String.valueOf(song.getCode()));
        }
        // With DEFAULT or an unknown order nothing is sorted, and the favourites keep their stored
        // order.
        if (order != null) {
            Collections.sort(result, order);
        }
        return result;
    }

    private static boolean contains(String value, String needle) {
        return value != null && value.toLowerCase(Locale.ROOT).contains(needle);
    }

    private List<Song> fromDatabase() {
        boolean all = "ALL".equals(filterMode);
        // Used only when filterMode names a type such as MP3; ALL applies no type filter.
        List<String> types = Collections.singletonList(filterMode);
        if ("DEFAULT".equals(sortOrder)) {
            if (query.isEmpty()) {
                return all ? viewModel.songDao.getAll() : viewModel.songDao.getByTypes(types);
            }
            return all ? viewModel.songDao.search(query) : viewModel.songDao.searchByTypes(query, types);
        }
        StringBuilder sql = new StringBuilder("SELECT * FROM songs");
        List<Object> args = new ArrayList<>();
        if (!query.isEmpty()) {
            sql.append(" WHERE (code LIKE '%' || ? || '%' OR title LIKE '%' || ? || '%' OR artist LIKE '%' || ? || '%')");
            args.add(query);
            args.add(query);
            args.add(query);
        }
        if (!all) {
            // WHERE or AND depends on whether the search clause came first. Filter MP3, query
            // "love" and TITLE_DESC give "... WHERE (code LIKE ...) AND type = ? ORDER BY title
            // COLLATE NOCASE DESC" with the arguments love, love, love, MP3.
            sql.append(args.isEmpty() ? " WHERE" : " AND").append(" type = ?");
            args.add(filterMode);
        }
        if ("TITLE_ASC".equals(sortOrder)) {
            sql.append(" ORDER BY title COLLATE NOCASE ASC");
        } else if ("TITLE_DESC".equals(sortOrder)) {
            sql.append(" ORDER BY title COLLATE NOCASE DESC");
        } else {
            // CODE, and any other order not handled above, sorts by code.
            sql.append(" ORDER BY code");
        }
        return viewModel.songDao.rawQuery(new SimpleSQLiteQuery(sql.toString(), args.toArray()));
    }
}
