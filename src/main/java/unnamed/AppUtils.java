package unnamed;

/**
 * Helpers for waiting on tasks.
 */
public class AppUtils {
    /** Blocks until the waiter's job is done; an interrupt is thrown on to the caller. */
    public static Object awaitBlocking(LoopDispatcher dispatcher, JoinWaiter waiter) {
        try {
            return waiter.await();
        } catch (InterruptedException e) {
            throw AppUtils.<RuntimeException>sneakyThrow(e);
        }
    }

    private static <T extends Throwable> T sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
