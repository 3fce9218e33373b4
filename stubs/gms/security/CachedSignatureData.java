// Stands in for Play services' certificate data that keeps its full bytes behind a weak cache.
package gms.security;

import java.lang.ref.WeakReference;
import java.util.Arrays;

public abstract class CachedSignatureData extends SignatureData {
    public static final WeakReference<byte[]> emptyCache = new WeakReference<>(null);
    public WeakReference<byte[]> cache;
    private final byte[] bytes;

    public CachedSignatureData(byte[] bytes) {
        super(Arrays.copyOfRange(bytes, 0, 25));
        this.bytes = bytes;
    }

    @Override
    public byte[] getBytes() {
        return bytes;
    }
}
