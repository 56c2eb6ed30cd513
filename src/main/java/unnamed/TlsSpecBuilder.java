/*
 * Collects flags and arrays, then build hands them to a new TlsSpec.
 */
package unnamed;

/**
 * Builds a TlsSpec; the setters copy the arrays they are given.
 */
public final class TlsSpecBuilder {
    public final int kind;
    public boolean tls;
    public String[] cipherSuites;
    public String[] protocols;
    public boolean supportsTlsExtensions;

    public TlsSpecBuilder(int kind) {
        this.kind = kind;
    }

    public TlsSpecBuilder setCipherSuites(String[] cipherSuites) {
        // clone throws NullPointerException on a null argument, so the null (any) setting is
        // reached only by never calling this setter.
        this.cipherSuites = cipherSuites.clone();
        return this;
    }

    public TlsSpecBuilder setProtocols(String[] protocols) {
        this.protocols = protocols.clone();
        return this;
    }

    public TlsSpec build() {
        // tls starts false, so unless a caller sets it, the built spec matches no socket.
        return new TlsSpec(tls, supportsTlsExtensions, cipherSuites, protocols);
    }
}
