/*
 * Lists the two known signatures, primary first, for signature lookups.
 */
package gms.security;

public abstract class KnownSignatures {
    public static final SignatureData[] knownSignatures = new SignatureData[]{TrustedCertificates.primary, TrustedCertificates.secondary};
}
