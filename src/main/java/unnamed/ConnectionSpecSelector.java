/*
 * Picks the first TLS spec in an ordered list that the given SSL socket can use, starting from a
 * remembered position so that each retry moves further down the list. It then narrows the socket's
 * enabled cipher suites and protocols to the ones that spec allows. It also records whether any
 * later spec would still be compatible. When isFallback is set, it appends TLS_FALLBACK_SCSV if
 * the socket supports it. nextModeIndex, isFallback and fallbackPossible persist across calls on
 * the same instance, so one selector follows one sequence of connection attempts.
 */
package unnamed;

import java.net.UnknownServiceException;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;

import javax.net.ssl.SSLSocket;

public final class ConnectionSpecSelector {
    public final List connectionSpecs;
    /**
     * Index where the next search starts; after a successful pick it is one past the chosen spec,
     * e.g. with specs [A, B, C] and A compatible it becomes 1, so the next call begins at B.
     */
    public int nextModeIndex;
    /**
     * Only read in this class, both to add the SCSV suite and in the failure message.
     */
    public boolean isFallback;
    /**
     * Set by each successful call to whether a spec after the chosen one is also compatible with
     * the socket.
     */
    public boolean fallbackPossible;

    public ConnectionSpecSelector(List connectionSpecs) {
        this.connectionSpecs = connectionSpecs;
    }

    /**
     * Returns the chosen spec as stored in the list, not the narrowed copy applied to the socket;
     * throws UnknownServiceException if no spec from nextModeIndex onward is compatible.
     */
    public final TlsSpec selectConnectionSpec(SSLSocket sslSocket) throws UnknownServiceException {
        TlsSpec spec;
        String[] cipherSuites;
        String[] protocols;
        int startIndex = this.nextModeIndex;
        List connectionSpecs = this.connectionSpecs;
        int size = connectionSpecs.size();
        int index = startIndex;
        while (true) {
            if (index >= size) {
                spec = null;
                break;
            }
            spec = (TlsSpec) connectionSpecs.get(index);
            if (spec.isCompatible(sslSocket)) {
                this.nextModeIndex = index + 1;
                break;
            }
            index++;
        }
        // Null means the scan reached the end, and nextModeIndex is left unchanged.
        if (spec == null) {
            boolean fallback = this.isFallback;
            String modes = String.valueOf(connectionSpecs);
            String enabledProtocols = Arrays.toString(sslSocket.getEnabledProtocols());
            throw new UnknownServiceException("Unable to find acceptable protocols. isFallback=" + fallback
                    + ", modes=" + modes + ", supported protocols=" + enabledProtocols);
        }
        // Second scan only looks ahead from the new nextModeIndex and does not move it.
        int nextIndex = this.nextModeIndex;
        int specCount = connectionSpecs.size();
        boolean possible = false;
        while (true) {
            if (nextIndex >= specCount) {
                break;
            }
            if (((TlsSpec) connectionSpecs.get(nextIndex)).isCompatible(sslSocket)) {
                possible = true;
                break;
            }
            nextIndex++;
        }
        this.fallbackPossible = possible;
        boolean fallback = this.isFallback;
        String[] specProtocols = spec.protocols;
        String[] specCipherSuites = spec.cipherSuites;
        // A null cipher-suite array in the spec means no restriction, so the socket's enabled
        // suites are kept whole.
        if (specCipherSuites != null) {
            cipherSuites = sslSocket.getEnabledCipherSuites();
            CipherSuiteComparator comparator = CipherSuiteOrder.BY_NAME;
            cipherSuites = CommonUtil.intersect((String[]) cipherSuites, specCipherSuites, comparator);
        } else {
            cipherSuites = sslSocket.getEnabledCipherSuites();
        }
        if (specProtocols != null) {
            protocols = sslSocket.getEnabledProtocols();
            Comparator comparator2 = Comparator.naturalOrder();
            protocols = CommonUtil.intersect((String[]) protocols, specProtocols, comparator2);
        } else {
            protocols = sslSocket.getEnabledProtocols();
        }
        // Searches the socket's supported suites rather than its enabled ones; -1 means the socket
        // does not offer the signalling suite.
        String[] supportedCipherSuites = sslSocket.getSupportedCipherSuites();
        CipherSuiteComparator comparator3 = CipherSuiteOrder.BY_NAME;
        byte[] emptyBytes = CommonUtil.EMPTY_BYTES;
        int length = supportedCipherSuites.length;
        int scsvIndex = -1;
        int i = 0;
        while (true) {
            if (i >= length) {
                break;
            }
            if (comparator3.compare(supportedCipherSuites[i], "TLS_FALLBACK_SCSV") == 0) {
                scsvIndex = i;
                break;
            }
            i++;
        }
        // Signal a fallback attempt with TLS_FALLBACK_SCSV when the socket supports it
        if (fallback && scsvIndex != -1) {
            String scsv = supportedCipherSuites[scsvIndex];
            // Grows the array by one and puts SCSV last, e.g. 3 suites become 4 with SCSV at index
            // 3.
            Object[] extended = Arrays.copyOf(cipherSuites, cipherSuites.length + 1);
            cipherSuites = (String[]) extended;
            cipherSuites[cipherSuites.length - 1] = scsv;
        }
        // Starts from the chosen spec's settings, then replaces the lists with copies of the
        // intersected arrays.
        TlsSpecBuilder builder = new TlsSpecBuilder(0);
        builder.tls = spec.tls;
        builder.cipherSuites = specCipherSuites;
        builder.protocols = specProtocols;
        builder.supportsTlsExtensions = spec.supportsTlsExtensions;
        builder.setCipherSuites((String[]) Arrays.copyOf(cipherSuites, cipherSuites.length));
        builder.setProtocols((String[]) Arrays.copyOf(protocols, protocols.length));
        TlsSpec applied = builder.build();
        // The socket is only changed where protocolList() or cipherSuiteList() is non-null;
        // otherwise it keeps its current enabled set.
        if (applied.protocolList() != null) {
            sslSocket.setEnabledProtocols(applied.protocols);
        }
        if (applied.cipherSuiteList() != null) {
            sslSocket.setEnabledCipherSuites(applied.cipherSuites);
        }
        return spec;
    }
}
