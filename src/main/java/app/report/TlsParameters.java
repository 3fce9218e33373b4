package app.report;

/**
 * The default and supported TLS protocols and cipher suites.
 */
public final class TlsParameters {
    public final String[] defaultProtocols;
    public final String[] defaultCipherSuites;
    public final String[] supportedProtocols;
    public final String[] supportedCipherSuites;

    public TlsParameters(String[] defaultProtocols, String[] defaultCipherSuites, String[] supportedProtocols, String[] supportedCipherSuites) {
        this.defaultProtocols = defaultProtocols;
        this.defaultCipherSuites = defaultCipherSuites;
        this.supportedProtocols = supportedProtocols;
        this.supportedCipherSuites = supportedCipherSuites;
    }
}
