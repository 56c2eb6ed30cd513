/*
 * k only sets noNewExchanges to true. The source and b fields are assigned from outside, since no
 * constructor takes them.
 */
package unnamed;

import okio.BufferedSource;

/**
 * An HTTP/1 exchange's codec: the source the body is read from, and its connection (b), on which
 * k stops new exchanges after a broken body.
 */
public class ExchangeCodec {
    public ExchangeCodec b;
    public BufferedSource source;
    public boolean noNewExchanges;

    public void k() {
        noNewExchanges = true;
    }
}
