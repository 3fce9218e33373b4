package gms.security;

import java.util.Arrays;

public final class PackageSignature extends SignatureData {
    public final byte[] signatureBytes;

    // The base class gets the first 25 bytes; the full bytes are kept here.
    public PackageSignature(byte[] signatureBytes) {
        // copyOfRange pads with zeros when the input is shorter than 25 bytes.
        super(Arrays.copyOfRange(signatureBytes, 0, 25));
        this.signatureBytes = signatureBytes;
    }

    @Override
    public final byte[] getBytes() {
        // Returns the same array passed to the constructor, not a copy, so changes to it are
        // visible to callers.
        return this.signatureBytes;
    }
}
