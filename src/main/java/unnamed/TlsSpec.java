/*
 * Describes which TLS protocols and cipher suites a connection may negotiate. isCompatible checks
 * a socket's enabled settings against it, and the list accessors and toString expose the two
 * arrays. A false tls flag makes the spec match no socket at all.
 */
package unnamed;

import java.util.Arrays;
import java.util.Comparator;
import java.util.List;

import javax.net.ssl.SSLSocket;

/**
 * The TLS versions and cipher suites a connection may use; null means any.
 */
public final class TlsSpec {
    public final boolean tls;
    public final boolean supportsTlsExtensions;
    public final String[] cipherSuites;
    public final String[] protocols;

    public TlsSpec(boolean tls, boolean supportsTlsExtensions, String[] cipherSuites, String[] protocols) {
        this.tls = tls;
        this.supportsTlsExtensions = supportsTlsExtensions;
        this.cipherSuites = cipherSuites;
        this.protocols = protocols;
    }

    /** Whether the socket has a protocol and a cipher suite enabled that this spec allows. */
    public boolean isCompatible(SSLSocket socket) {
        if (!tls) {
            return false;
        }
        // Protocol names are compared in natural string order and cipher suites by
        // CipherSuiteOrder.BY_NAME; a null array skips its check, so tls=true with both arrays
        // null accepts any socket.
        if (protocols != null && !CommonUtil.hasIntersection(protocols, socket.getEnabledProtocols(), Comparator.naturalOrder())) {
            return false;
        }
        return cipherSuites == null || CommonUtil.hasIntersection(cipherSuites, socket.getEnabledCipherSuites(), CipherSuiteOrder.BY_NAME);
    }

    public List<String> protocolList() {
        // Arrays.asList wraps the array without copying it, so a set through the returned list
        // writes into this spec's array.
        return protocols == null ? null : Arrays.asList(protocols);
    }

    public List<String> cipherSuiteList() {
        return cipherSuites == null ? null : Arrays.asList(cipherSuites);
    }

    @Override
    public String toString() {
        // A null array prints as null inside the parentheses.
        return tls ? "TlsSpec(cipherSuites=" + cipherSuiteList() + ", tlsVersions=" + protocolList() + ")" : "TlsSpec()";
    }
}
