/*
 * Maps the tapped position to the Song at that index of entries and writes its code into the
 * activity's codeInput field.
 */
package unnamed;

import android.view.View;
import android.widget.AdapterView;

import com.mivotro.smartlinkapp.Song;
import com.mivotro.smartlinkapp.TungTungTungSahur;

import java.util.List;

/**
 * A tap on a song of the diagnostic screen's database list puts its code in the code field, ready
 * to play, reserve or give priority.
 */
public final class ItemClickListener implements AdapterView.OnItemClickListener {
    public final TungTungTungSahur activity;
    public final List entries;

    public ItemClickListener(TungTungTungSahur activity, List entries) {
        this.activity = activity;
        this.entries = entries;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // With null entries a tap does nothing. entries has to be the same list the adapter shows,
        // or the position picks a different song.
        if (entries != null) {
            activity.codeInput.setText(((Song) entries.get(position)).getCode());
        }
    }
}
