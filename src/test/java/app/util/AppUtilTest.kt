/*
 * Exercises the static helpers of AppUtil against Robolectric's shadowed Android services, with
 * each test standing alone. Output records every sampleData and sampleMetadata call as a string,
 * so the caption test can compare whole call sequences per output. It also skips the sample bytes
 * itself, so the buffer's position after a call shows how much the caller handed over.
 */
package app.util

import android.os.Looper
import android.provider.Settings
import android.util.Log
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.TestOwner
import app.prefs.DataSnapshot
import app.prefs.SourceData
import app.util.AppUtil.Companion.lifecycleScope
import app.util.AppUtil.Companion.toSnapshot
import extractor.TrackOutput
import kotlinx.coroutines.isActive
import media.PacketBuffer
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLog

@RunWith(RobolectricTestRunner::class)
class AppUtilTest {
    @Test
    fun deviceIdJoinsAndroidIdAndBuildDigits() {
        val context = RuntimeEnvironment.getApplication()
        Settings.Secure.putString(context.contentResolver, Settings.Secure.ANDROID_ID, "abc")
        // The id must be the Android id followed by 35 and exactly 13 more digits, so the stored
        // abc gives an 18-character id.
        assertTrue(AppUtil.getDeviceId(context).matches(Regex("abc35\\d{13}")))
    }

    private class Output : TrackOutput {
        val calls = mutableListOf<String>()
        override fun sampleData(length: Int, sampleDataPart: Int, data: PacketBuffer) {
            calls += "data $length $sampleDataPart"
            // Consumes the sample bytes as a real output would, so the buffer position reflects
            // what was written.
            data.skipBytes(length)
        }
        override fun sampleMetadata(timeUs: Long, flags: Int, size: Int, offset: Int, cryptoData: Any?) {
            calls += "meta $timeUs $flags $size $offset"
        }
    }

    private fun sei(vararg bytes: Int) = PacketBuffer(ByteArray(bytes.size) { bytes[it].toByte() })
    private val caption = intArrayOf(4, 13, 181, 0, 0x31, 0x47, 0x41, 0x39, 0x34, 3, 0x41, 0xFF, 1, 2, 3)

    @Test
    fun ceaSeiCaptionsGoToEveryOutput() {
        val outputs = arrayOf<TrackOutput>(Output(), Output())
        AppUtil.consumeCeaSei(7, sei(*caption), outputs)
        // Both outputs receive identical calls: one 3-byte data write at part 0, then metadata at
        // time 7 with flags 1, size 3 and offset 0.
        for (output in outputs) assertEquals(listOf("data 3 0", "meta 7 1 3 0"), (output as Output).calls)
        val malformed = sei(4, 40, 181, 0)
        // A malformed payload must still be read to its end, which the next assertion checks.
        AppUtil.consumeCeaSei(7, malformed, outputs)
        assertEquals(0, malformed.bytesLeft())
        // A timestamp of Long.MIN_VALUE + 1 is rejected with IllegalStateException instead of
        // being passed to the outputs.
        assertThrows(IllegalStateException::class.java) { AppUtil.consumeCeaSei(Long.MIN_VALUE + 1, sei(*caption), outputs) }
    }

    @Test
    fun debugLogUsesThePrefixedTagWhenLoggable() {
        // This call comes before the prefixed tag is made loggable at DEBUG, so it logs nothing.
        // The format's %s is filled with the first argument, so only v=6 appears.
        AppUtil.logDebug(5, "t", "v=%s")
        ShadowLog.setLoggable("TRuntime.t", Log.DEBUG)
        AppUtil.logDebug(6, "t", "v=%s")
        assertEquals(listOf("TRuntime.t v=6"), ShadowLog.getLogsForTag("TRuntime.t").map { "${it.tag} ${it.msg}" })
    }

    @Test
    fun referencesResolveAsInRfc3986() {
        val base = "http://a/b/c/d;p?q"
        val cases = mapOf("g:h" to "g:h", "./g" to "http://a/b/c/g", "/g" to "http://a/g", "//g" to "http://g",
            "?y" to "http://a/b/c/d;p?y", "#s" to "http://a/b/c/d;p?q#s", "../.." to "http://a/", "../../../g" to "http://a/g")
        // The reference is the assertion message, so a failure names its case. The cases cover an
        // absolute reference, network paths, query-only and fragment-only references, and ..
        // segments that climb past the root, which stop at the root.
        for ((reference, expected) in cases) assertEquals(reference, expected, AppUtil.resolve(base, reference))
        // Working on the range 0 until 9 of the builder, /a/b/../c drops b together with the ..
        // segment to give /a/c.
        assertEquals("/a/c", AppUtil.removeDotSegments(StringBuilder("/a/b/../c"), 0, 9))
    }

    @Test
    fun lifecycleScopeIsSharedAndCancelledOnDestroyed() {
        val owner = TestOwner().apply { registry.currentState = Lifecycle.State.RESUMED }
        val scope = owner.lifecycleScope
        // The main looper is drained before the second read, so the identity check holds even
        // after any work the scope posted there.
        shadowOf(Looper.getMainLooper()).idle()
        assertSame(scope, owner.lifecycleScope)
        // The next line checks without idling the looper, so reaching DESTROYED must cancel the
        // scope at once.
        owner.registry.currentState = Lifecycle.State.DESTROYED
        assertFalse(scope.isActive)
    }

    @Test
    fun statusCodesAndSnapshots() {
        // Known code 7 maps to its name, and unknown code 9 falls back to a message containing the
        // number.
        assertEquals(listOf("NETWORK_ERROR", "unknown status code: 9"), listOf(7, 9).map { AppUtil.getStatusCodeString(it) })
        assertEquals(DataSnapshot("t", "a"), SourceData("t", "a").toSnapshot())
    }
}
