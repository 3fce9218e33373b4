/*
 * Checks that TrustedCertificates.primary is the first known signature. A PackageSignature over a
 * copy of the second entry's bytes equals that entry but not the first, so equality is by content.
 * The secondary certificate shares CachedSignatureData.emptyCache.
 */
package gms.security

import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertSame
import org.junit.Test

class KnownSignaturesTest {
    @Test
    fun knowsPrimaryFirstAndMatchesAPackageOfTheSameBytes() {
        assertSame(TrustedCertificates.primary, KnownSignatures.knownSignatures[0])
        val secondary = KnownSignatures.knownSignatures[1]
        val signed = PackageSignature(secondary.bytes.copyOf())
        assertEquals(secondary, signed)
        assertNotEquals(KnownSignatures.knownSignatures[0], signed)
        assertSame(CachedSignatureData.emptyCache, TrustedCertificates.secondary.cache)
    }
}
