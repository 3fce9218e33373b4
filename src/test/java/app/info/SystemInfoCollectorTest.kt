package app.info

import android.content.ContextWrapper
import android.content.pm.ApplicationInfo
import android.content.pm.PackageInfo
import app.report.*
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.*
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class SystemInfoCollectorTest {
    private val app = RuntimeEnvironment.getApplication()

    @Test
    fun packageReportLeavesOutSdkComponents() {
        val summary = SystemInfoCollector(app, 0).collect() as PackageSummary
        assertEquals(listOf("app.evtarix.am", 34, "26"), listOf(summary.packageName, summary.targetSdk, summary.minSdk))
        assertEquals(listOf("app.evtarix.am.MainActivity", "app.evtarix.am.TikTokLoginActivity"), summary.activities.map { it as String }.sorted())
        assertEquals(listOf("android.permission.INTERNET", "android.permission.ACCESS_NETWORK_STATE", "android.permission.ACCESS_FINE_LOCATION"), summary.permissions)
        val missing = object : ContextWrapper(app) {
            override fun getPackageName() = "no.such.package"
        }
        assertNull(SystemInfoCollector(missing, 0).collect())
        val bare = PackageInfo().apply { packageName = "no.permissions"; applicationInfo = ApplicationInfo().apply { packageName = "no.permissions" } }
        shadowOf(app.packageManager).installPackage(bare)
        val noPermissions = object : ContextWrapper(app) {
            override fun getPackageName() = "no.permissions"
        }
        assertEquals(emptyList<Any>(), (SystemInfoCollector(noPermissions, 0).collect() as PackageSummary).permissions)
    }

    @Test
    fun cryptoReportListsTlsCiphersAndProviders() {
        val report = SystemInfoCollector(app, 1).collect() as CryptoReport
        assertTrue(report.tlsParameters.defaultProtocols.isNotEmpty() && report.tlsParameters.supportedCipherSuites.isNotEmpty())
        @Suppress("UNCHECKED_CAST")
        val aes = (report.aesServices as Map<String, List<String>>).entries.first { it.key.startsWith("SunJCE/") }
        assertTrue(aes.value.contains("Cipher/AES/com.sun.crypto.provider.AESCipher\$General"))
        val ec = SystemInfoCollector.findProviderServices("ec").values.flatMap { it as List<*> }
        assertTrue(ec.any { (it as String).contains("SHA256withECDSA") })
    }
}
