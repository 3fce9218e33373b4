// Stands in for Play services' GoogleCertificates: the two known certificates (placeholder bytes, the real ones are not in the tree) and the first context given.
package gms.security;

import android.content.Context;

import java.nio.charset.StandardCharsets;

public final class TrustedCertificates {
    public static final SizedSignature primary = certificate("placeholder release certificate of the store");
    public static final SizedSignature secondary = certificate("placeholder debug certificate of the store");
    public static Context context;

    private static SizedSignature certificate(String text) {
        byte[] bytes = text.getBytes(StandardCharsets.US_ASCII);
        return new SizedSignature(bytes, bytes.length);
    }
}
