// Stands in for Play services' certificate data (GoogleCertificates): keyed by its first 25 bytes, equal when the full bytes match.
package gms.security;

import java.util.Arrays;

public abstract class SignatureData {
    public final int keyHash;

    public SignatureData(byte[] key) {
        this.keyHash = Arrays.hashCode(key);
    }

    public abstract byte[] getBytes();

    @Override
    public int hashCode() {
        return keyHash;
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof SignatureData && ((SignatureData) other).keyHash == keyHash
                && Arrays.equals(((SignatureData) other).getBytes(), getBytes());
    }
}
