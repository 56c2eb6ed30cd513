/*
 * The constructor used decides the role. Each animation form leaves the other animation field
 * null, and the edit-text form leaves both null. compileStatement works in any role, since it uses
 * none of the fields.
 */
package unnamed;

import android.animation.Animator;
import android.database.sqlite.SQLiteDatabase;
import android.view.animation.Animation;
import android.widget.EditText;

/**
 * Serves several roles: the animation or animator a fragment change runs (one of the two is set),
 * emoji support for an edit text (with its maximum emoji count), and the driver that opens a
 * database file as a connection.
 */
public class Database {
    public final Animation animation;
    public final Animator animator;
    public EditText editText;
    /**
     * Only the edit-text constructor sets editText and maxEmojiCount; the other constructors leave
     * them null and 0.
     */
    public int maxEmojiCount;

    public Database(Animation animation) {
        this.animation = animation;
        this.animator = null;
    }

    public Database(Animator animator) {
        this.animation = null;
        this.animator = animator;
    }

    public Database(EditText editText, int maxEmojiCount) {
        this.animation = null;
        this.animator = null;
        this.editText = editText;
        this.maxEmojiCount = maxEmojiCount;
    }

    /** Opens, or creates, the database file of that name. */
    public SupportSqliteStatement compileStatement(String fileName) {
        // Each call opens a new SQLiteDatabase, creating the file if it is missing, with no cursor
        // factory, and wraps it in a new handle.
        return new DatabaseHandle(SQLiteDatabase.openOrCreateDatabase(fileName, null));
    }
}
