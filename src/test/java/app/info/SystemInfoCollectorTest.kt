package app.info

import android.content.ContextWrapper
import app.report.CryptoReport
import app.report.PackageSummary
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class SystemInfoCollectorTest {
    private val app = RuntimeEnvironment.getApplication()

    @Test
    fun packageReportLeavesOutSdkComponents() {
        val summary = SystemInfoCollector(app, 0).collect() as PackageSummary
        assertEquals("app.evtarix.am", summary.packageName)
        assertEquals(34, summary.targetSdk)
        assertEquals("26", summary.minSdk)
        assertEquals(listOf("app.evtarix.am.MainActivity", "app.evtarix.am.TikTokLoginActivity"), summary.activities.map { it as String }.sorted())
        assertEquals(emptyList<String>(), summary.permissions)
        val missing = object : ContextWrapper(app) {
            override fun getPackageName() = "no.such.package"
        }
        assertNull(SystemInfoCollector(missing, 0).collect())
    }

    @Test
    fun cryptoReportListsTlsCiphersAndProviders() {
        val report = SystemInfoCollector(app, 1).collect() as CryptoReport
        assertTrue(report.tlsParameters.defaultProtocols.isNotEmpty() && report.tlsParameters.supportedCipherSuites.isNotEmpty())
        assertTrue(report.cipherAlgorithms.isNotEmpty())
        @Suppress("UNCHECKED_CAST")
        val aes = (report.aesServices as Map<String, List<String>>).entries.first { it.key.startsWith("SunJCE/") }
        assertTrue(aes.value.contains("Cipher/AES/com.sun.crypto.provider.AESCipher\$General"))
        val ec = SystemInfoCollector.findProviderServices("ec").values.flatMap { it as List<*> }
        assertTrue(ec.any { (it as String).contains("SHA256withECDSA") })
    }
}
