/*
 * Exercises FirebaseComponents, whose constructor mode decides what its instance methods do. The
 * covered behaviours are component wrapping, stripping media bodies from cached responses, a list
 * codec, logging by level, value lookups and task continuation. Each instance method is called on
 * a throwaway object built with the mode under test. The native-library lookups inside the
 * installed APK are called on the companion.
 */
package app.firebase.bridge

import android.content.*
import android.content.pm.ApplicationInfo
import android.util.Log
import app.defaults.DefaultValues
import app.errors.AuthException
import app.executors.ExecutorHolder
import app.factories.ModeFactory
import app.httpcache.HttpResponse
import app.logging.LogEntry
import app.nativelibs.NativeLibLogger
import com.google.android.gms.tasks.Tasks
import com.google.firebase.components.ComponentRegistrar
import components.*
import org.junit.Assert.*
import org.junit.*
import org.junit.rules.TemporaryFolder
import org.junit.runner.RunWith
import org.robolectric.*
import org.robolectric.shadows.ShadowLog
import java.io.File
import java.util.zip.*

@RunWith(RobolectricTestRunner::class)
class FirebaseComponentsTest {
    @get:Rule
    val folder = TemporaryFolder()

    @Test
    fun namedComponentsAreWrappedInTracedFactoriesInOrder() {
        val factory = InstanceFactory { "made" }
        val named = Component("lib", null, null, 0, 0, factory, null)
        val unnamed = Component(null, null, null, 0, 0, factory, null)
        val wrapped = FirebaseComponents(0).wrapComponents(ComponentRegistrar { listOf(named, unnamed) })
        assertEquals("lib", wrapped[0].name)
        assertEquals("made", wrapped[0].factory.create(null))
        assertSame(unnamed, wrapped[1])
    }

    @Test
    fun mode2StripsMediaBodiesOnly() {
        val image = HttpResponse("u", 200, null, byteArrayOf(1), mapOf("content-type" to "image/png"), 1L)
        val json = HttpResponse("u", 200, null, byteArrayOf(1), mapOf("Content-Type" to "application/json"), 1L)
        // In mode 2 an image response comes back with an empty body and a JSON one as the same
        // object, while null stays null; mode 6 returns the image unchanged.
        assertEquals(0, FirebaseComponents(2).stripMediaBody(image)!!.body.size)
        assertSame(json, FirebaseComponents(2).stripMediaBody(json))
        assertSame(image, FirebaseComponents(6).stripMediaBody(image))
        assertNull(FirebaseComponents(2).stripMediaBody(null))
    }

    @Test
    fun listCodecRoundTripsAndFiltersStrings() {
        val encoded = FirebaseComponents(0).encodeList(listOf("a", 1))
        assertEquals(listOf("a", 1), FirebaseComponents(0).decodeList(encoded))
        // Mode 1 decodes the same data but keeps only the string elements.
        assertEquals(listOf("a"), FirebaseComponents(1).decodeList(encoded))
        // Input that is not an encoded list makes decoding throw.
        assertTrue(runCatching { FirebaseComponents(0).decodeList("AAAA") }.exceptionOrNull() is RuntimeException)
    }

    @Test
    fun mode0LogsByLevel() {
        FirebaseComponents(0).logMessage(LogEntry("boom", LogEntry.Level.ERROR))
        FirebaseComponents(0).logMessage(LogEntry("careful", LogEntry.Level.WARNING))
        val logs = ShadowLog.getLogsForTag("AndroidLog").map { it.type to it.msg }
        // Each entry is written under the AndroidLog tag at the matching priority, with its text
        // prefixed by message=.
        assertEquals(listOf(Log.ERROR to "message=boom", Log.WARN to "message=careful"), logs)
    }

    @Test
    fun valuesContinuationAndFlutterCheck() {
        val executor = FirebaseComponents(13).get()
        assertTrue(executor is ExecutorHolder)
        // Mode 13 builds a new executor holder on every call, while mode 14 returns the shared
        // DefaultValues instance.
        assertNotSame(executor, FirebaseComponents(13).get())
        assertSame(DefaultValues.instance, FirebaseComponents(14).get())
        assertEquals(1, (FirebaseComponents(0).get() as ModeFactory).mode)
        assertTrue((FirebaseComponents(0).then(Tasks.forResult("x")) as com.google.android.gms.tasks.Task<*>).isSuccessful)
        // A failed task is turned into a failed task whose exception is an AuthException carrying
        // code INTERNAL_ERROR and the original message.
        val failed = FirebaseComponents(0).then(Tasks.forException(IllegalStateException("no"))) as com.google.android.gms.tasks.Task<*>
        val error = failed.exception as AuthException
        assertEquals(listOf("INTERNAL_ERROR", "no"), listOf(error.errorCode, error.message))
        assertFalse(FirebaseComponents().isFlutterApp())
    }

    @Test
    fun nativeLibrariesAreFoundInTheApk() {
        val apk = File(folder.root, "base.apk")
        ZipOutputStream(apk.outputStream()).use { it.putNextEntry(ZipEntry("lib/arm64-v8a/libx.so")); it.write(1) }
        val info = ApplicationInfo().apply { sourceDir = apk.path }
        // The wrapper reports the test APK as the app's source, so the lookup reads the zip
        // written above.
        val context: Context = object : ContextWrapper(RuntimeEnvironment.getApplication()) {
            override fun getApplicationInfo() = info
        }
        // ABIs are tried in the given order. x86 has no entry, so the arm64-v8a path is returned
        // together with its open ZipFile, which the caller must close.
        val found = FirebaseComponents.findNativeLibrary(context, arrayOf("x86", "arm64-v8a"), "libx.so", object : NativeLibLogger {})!!
        assertEquals("lib/arm64-v8a/libx.so", (found.second as ZipEntry).name)
        FirebaseComponents.closeQuietly(found.first as ZipFile)
        assertArrayEquals(arrayOf("arm64-v8a"), FirebaseComponents.findNativeLibNames(context, "libx.so"))
    }
}
