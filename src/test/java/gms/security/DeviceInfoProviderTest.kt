/*
 * Runs DeviceInfoProvider under Robolectric against the test application. collect reads camera
 * features and display metrics, encodeAppIcon turns the launcher icon into Base64 PNG text, and
 * the static certificate checks compare a package's signatures with TrustedCertificates.
 * getInstance keeps one provider, whose component builds its providers from the stored Context.
 */
package gms.security

import android.content.pm.ApplicationInfo
import android.content.pm.PackageInfo
import android.content.pm.Signature
import android.graphics.BitmapFactory
import android.util.Base64
import device.DeviceInfo
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
class DeviceInfoProviderTest {
    private val app = RuntimeEnvironment.getApplication()

    @Test
    @Config(qualifiers = "w411dp-h760dp-xxhdpi")
    fun collectsFeaturesAndDisplay() {
        // Flash is on and the front camera off, so each flag must come from the package manager
        // rather than from one shared default.
        shadowOf(app.packageManager).setSystemFeature("android.hardware.camera.flash", true)
        shadowOf(app.packageManager).setSystemFeature("android.hardware.camera.front", false)
        val info = DeviceInfoProvider(app).collect() as DeviceInfo
        assertTrue(info.features.flash)
        assertFalse(info.features.frontCamera)
        assertEquals(480, info.display.densityDpi)
        assertEquals(411, info.display.widthDp)
        assertEquals("phone", info.display.deviceType)
        assertEquals(Math.sqrt(2.0) * info.display.widthPixels / 411, info.display.scale, 0.2)
    }

    @Test
    fun encodesTheAppIconAsPng() {
        val provider = DeviceInfoProvider(app)
        // With icon id 0 there is no resource to draw, and the provider must give null.
        app.applicationInfo.icon = 0
        assertNull(provider.encodeAppIcon())
        app.applicationInfo.icon = android.R.drawable.ic_dialog_info
        // Decoding the Base64 and then the bitmap proves that the text holds a readable image, not
        // just any bytes.
        val png = Base64.decode(provider.encodeAppIcon(), Base64.DEFAULT)
        assertNotNull(BitmapFactory.decodeByteArray(png, 0, png.size))
    }

    /**
     * Builds a PackageInfo with the given package name, application flags and one Signature per
     * certificate, which is the shape the signature checks read.
     */
    private fun signed(name: String, flags: Int, vararg certs: ByteArray) = PackageInfo().apply {
        packageName = name
        applicationInfo = ApplicationInfo().also { it.flags = flags }
        signatures = certs.map { Signature(it) }.toTypedArray()
    }

    @Test
    fun acceptsOnlyKnownCertificatesAndTheStoreOnlyWhenSystem() {
        val primary = TrustedCertificates.primary.bytes
        val secondary = TrustedCertificates.secondary.bytes
        // The primary certificate passes either way. The secondary one passes only when the second
        // argument is true, and for com.android.vending it also needs FLAG_SYSTEM.
        assertTrue(DeviceInfoProvider.isSignedByKnownCertificate(signed("a.b", 0, primary), false))
        assertFalse(DeviceInfoProvider.isSignedByKnownCertificate(signed("a.b", 0, secondary), false))
        assertTrue(DeviceInfoProvider.isSignedByKnownCertificate(signed("a.b", 0, secondary), true))
        assertFalse(DeviceInfoProvider.isSignedByKnownCertificate(signed("com.android.vending", 0, secondary), true))
        assertTrue(DeviceInfoProvider.isSignedByKnownCertificate(signed("com.android.vending", ApplicationInfo.FLAG_SYSTEM, secondary), true))
        // Two copies of the primary certificate make findSignature give null, so two signatures
        // are not matched even when both are the trusted one.
        assertNull(DeviceInfoProvider.findSignature(signed("a.b", 0, primary, primary), TrustedCertificates.primary))
    }

    @Test
    fun oneInstanceAndARuntimeWiredOnlyWithAContext() {
        // getInstance keeps the first provider and also stores the application in
        // TrustedCertificates.context.
        val instance = DeviceInfoProvider.getInstance(app)
        assertSame(instance, DeviceInfoProvider.getInstance(app))
        assertSame(app, TrustedCertificates.context)
        val component = instance.buildComponent()
        assertNotNull(component.runtimeProvider!!.get())
        // The store provider hands out one object on every get, while the runtime provider only
        // has to yield something.
        assertSame(component.storeProvider!!.get(), component.storeProvider!!.get())
        // The no-argument constructor leaves the provider without a Context, so buildComponent
        // throws with the message checked below.
        val failure = runCatching { DeviceInfoProvider().buildComponent() }.exceptionOrNull()
        assertEquals("android.content.Context must be set", failure!!.message)
    }
}
