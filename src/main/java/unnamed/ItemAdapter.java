/*
 * Each row is the platform's two-line list item, filled from the Song at that position in items, a
 * public list set from outside. After changing items, the caller must call notifyDataSetChanged,
 * since nothing here does.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.mivotro.smartlinkapp.Song;

import java.util.ArrayList;
import java.util.List;

/**
 * A list of songs for the diagnostic screen: kind 0 is the host's queue, numbered; kind 1 the
 * song database, with each song's type.
 */
public final class ItemAdapter extends BaseAdapter {
    public final Context context;
    public final int kind;
    public List items = new ArrayList();

    public ItemAdapter(Context context, int kind) {
        this.context = context;
        this.kind = kind;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids shift when items are reordered or removed.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled row is refilled in place; all rows share one layout, so any convertView has
        // both text views.
        View row = convertView != null ? convertView
                : LayoutInflater.from(context).inflate(android.R.layout.simple_list_item_2, parent, false);
        Song song = (Song) items.get(position);
        ((TextView) row.findViewById(android.R.id.text1)).setText(kind == 0
                ? (position + 1) + ". " + song.getTitle() : song.getTitle());
        ((TextView) row.findViewById(android.R.id.text2)).setText(kind == 0
                ? song.getCode() + "  " + song.getArtist() : song.getCode() + "  " + song.getArtist() + "  " + song.getType());
        return row;
    }
}
