/*
 * Checks that PackageSignature keeps a three-byte certificate as given and compares whole byte
 * arrays, so one added trailing zero is enough to make two signatures differ.
 */
package gms.security

import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Test

class PackageSignatureTest {
    @Test
    fun shortCertificatesArePaddedInTheKeyButCompareInFull() {
        val short = byteArrayOf(1, 2, 3)
        val signature = PackageSignature(short)
        assertArrayEquals(short, signature.bytes)
        assertEquals(PackageSignature(byteArrayOf(1, 2, 3)), signature)
        // Same 25-byte key, other full bytes.
        assertNotEquals(PackageSignature(byteArrayOf(1, 2, 3, 0)), signature)
    }
}
