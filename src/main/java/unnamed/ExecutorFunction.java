/*
 * A closeable executor that runs a two-argument block with a boolean flag and a continuation, and
 * returns the block's result.
 */
package unnamed;

public interface ExecutorFunction extends AutoCloseable {
    Object perform(boolean flag, TwoArgFunction block, Resumable continuation);
}
