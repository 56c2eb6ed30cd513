package unnamed;

import java.io.IOException;
import java.net.ProtocolException;

/**
 * Body source that reads exactly bytesRemaining bytes and treats an early end of stream as a
 * ProtocolException.
 */
public final class FixedLengthSource extends AbstractSource {
    public final ExchangeCodec connection;
    public long bytesRemaining;

    public FixedLengthSource(ExchangeCodec connection, long bytesRemaining) {
        super(connection);
        this.connection = connection;
        this.bytesRemaining = bytesRemaining;
        // A zero length calls i() at once, because r returns -1 before ever reaching it.
        if (bytesRemaining == 0) {
            i();
        }
    }

    @Override 
    public final void close() {
        if (b) return;

        // Unread body bytes are discarded through Sources.discard; if that fails, connection.b.k() runs
        // before i().
        if (bytesRemaining != 0) {
            boolean discarded = false;
            try {
                discarded = Sources.discard(this, 100);
            } catch (Exception e) {
                // Only an I/O failure counts as a failed discard.
                if (!(e instanceof IOException)) {
                    throw e;
                }
            }
            if (!discarded) {
                connection.b.k();
                i();
            }
        }

        b = true;
    }

    @Override 
    public final long r(okio.Buffer sink, long byteCount) {
        if (b) {
            Errors.illegalState("closed");
            return 0;
        }
        if (bytesRemaining == 0) return -1;

        // Capping at bytesRemaining means a read never goes past the declared length.
        long read = super.r(sink, Math.min(bytesRemaining, byteCount));
        if (read == -1) {
            connection.b.k(); // The server didn't supply the promised content length.
            ProtocolException e = new ProtocolException("unexpected end of stream");
            i();
            // sneakyThrow always throws; the throw here only satisfies the compiler.
            throw sneakyThrow(e);
        }

        bytesRemaining -= read;
        if (bytesRemaining == 0) {
            i();
        }
        return read;
    }

    // Throws a checked exception without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
