/*
 * Runnable built with a metadata loader, a callback, a thread pool and a kind. Its run method
 * ignores the loader, callback and kind, and only shuts the pool down. After that, tasks already
 * submitted still finish, but the pool refuses new ones.
 */
package unnamed;

import java.util.concurrent.ThreadPoolExecutor;

/**
 * Loads emoji metadata on the loader's thread. The app bundles no emoji font, so there is nothing
 * to load, and the loader's executor is shut down.
 */
public final class MetadataLoadTask implements Runnable {
    public final MetadataLoader loader;
    public final ThemeUtils callback;
    public final ThreadPoolExecutor executor;
    public final int kind;

    public MetadataLoadTask(MetadataLoader loader, ThemeUtils callback, ThreadPoolExecutor executor, int kind) {
        this.loader = loader;
        this.callback = callback;
        this.executor = executor;
        this.kind = kind;
    }

    @Override
    public void run() {
        executor.shutdown();
    }
}
