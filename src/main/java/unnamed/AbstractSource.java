/*
 * Base for body sources that read through an ExchangeCodec's source. r wraps each read so that an
 * IOException first reaches codec.b.k() and marks completion through i(), and is then propagated
 * unchecked.
 */
package unnamed;

import java.io.IOException;

import okio.Buffer;

/**
 * A response body source on an exchange's codec. b is set once it is closed; i marks the body
 * as read through; r reads from the codec's source.
 */
public abstract class AbstractSource {
    public final ExchangeCodec codec;
    public boolean b;
    public boolean completed;

    public AbstractSource(ExchangeCodec codec) {
        this.codec = codec;
    }

    public void i() {
        completed = true;
    }

    public long r(Buffer sink, long byteCount) {
        try {
            return codec.source.read(sink, byteCount);
        } catch (IOException e) {
            codec.b.k();
            i();
            // sneakyThrow rethrows the original IOException without declaring it, so callers see
            // the checked exception itself rather than a wrapper.
            throw AbstractSource.<RuntimeException>sneakyThrow(e);
        }
    }

    public abstract void close();

    private static <T extends Throwable> T sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
