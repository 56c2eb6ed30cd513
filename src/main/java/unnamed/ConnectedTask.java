/*
 * Reads the local song count and asks the host for its database only when that count is zero. A
 * non-empty database sends nothing, so reconnecting does not fetch it again.
 */
package unnamed;

/**
 * Runs on the view model's executor once a connection is up. Kind 0: when the local song
 * database is empty, asks the host for its database.
 */
public final class ConnectedTask implements Runnable {
    public final KaraokeViewModel viewModel;
    public final int kind;

    public ConnectedTask(KaraokeViewModel viewModel, int kind) {
        this.viewModel = viewModel;
        this.kind = kind;
    }

    @Override
    public void run() {
        if (viewModel.songDao.getCount() == 0) {
            viewModel.sendAction(null, "get_database");
        }
    }
}
