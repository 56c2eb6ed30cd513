/*
 * Static sizing settings for the default scheduler pool: core size, maximum size, keep-alive time
 * in nanoseconds, and name.
 */
package unnamed;

import java.util.concurrent.TimeUnit;

/**
 * Sizes of the default scheduler's pool.
 */
public final class SchedulerConfig {
    /**
     * The core size is never below two: one processor gives 2, and eight processors give 8.
     */
    public static final int coreSize = Math.max(2, Runtime.getRuntime().availableProcessors());
    public static final int maxSize = 2097150;
    /**
     * Sixty seconds expressed in nanoseconds, which is 60,000,000,000.
     */
    public static final long keepAlive = TimeUnit.SECONDS.toNanos(60);
    public static final String schedulerName = "DefaultDispatcher";

    private SchedulerConfig() {
    }
}
