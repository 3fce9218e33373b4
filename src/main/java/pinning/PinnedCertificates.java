package pinning;

import okhttp3.CertificatePinner;
import socket.SocketOptions;

/** The socket's certificate pins. */
public final class PinnedCertificates implements SocketOptions {
    public final CertificatePinner pinner;

    public PinnedCertificates(CertificatePinner pinner) {
        this.pinner = pinner;
    }
}
