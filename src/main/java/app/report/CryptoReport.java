package app.report;

import java.util.LinkedHashMap;
import java.util.List;

/**
 * What SystemInfoCollector reports about the platform's cryptography.
 */
public final class CryptoReport {
    public TlsParameters tlsParameters;
    public List<String> cipherAlgorithms;
    public LinkedHashMap aesServices;
    public LinkedHashMap ecServices;

    public void setTlsParameters(TlsParameters tlsParameters) {
        this.tlsParameters = tlsParameters;
    }

    public void setCipherAlgorithms(List<String> cipherAlgorithms) {
        this.cipherAlgorithms = cipherAlgorithms;
    }

    public void setAesServices(LinkedHashMap aesServices) {
        this.aesServices = aesServices;
    }

    public void setEcServices(LinkedHashMap ecServices) {
        this.ecServices = ecServices;
    }
}
