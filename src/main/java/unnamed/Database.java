package unnamed;

import android.animation.Animator;
import android.database.sqlite.SQLiteDatabase;
import android.view.animation.Animation;

/**
 * Serves several roles: the animation or animator a fragment change runs (one of the two is set),
 * and the driver that opens a database file as a connection.
 */
public class Database {
    public final Animation animation;
    public final Animator animator;

    public Database(Animation animation) {
        this.animation = animation;
        this.animator = null;
    }

    public Database(Animator animator) {
        this.animation = null;
        this.animator = animator;
    }

    /** Opens, or creates, the database file of that name. */
    public SupportSqliteStatement compileStatement(String fileName) {
        return new DatabaseHandle(SQLiteDatabase.openOrCreateDatabase(fileName, null));
    }
}
