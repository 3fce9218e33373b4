/*
 * Wraps signature bytes with a stored length, setting its cache to CachedSignatureData.emptyCache
 * on construction.
 */
package gms.security;

public final class SizedSignature extends CachedSignatureData {
    public final int length;

    public SizedSignature(byte[] bytes, int length) {
        super(bytes);
        this.length = length;
        this.cache = CachedSignatureData.emptyCache;
    }
}
