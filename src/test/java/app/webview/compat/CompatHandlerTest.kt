/*
 * CompatHandler is built from many kinds of targets, mostly with an integer beside them, and each
 * test checks the behaviour of one such pairing. RecordingResult captures every success, error and
 * not-implemented reply as a list entry in arrival order. FakeTracker keeps window layout
 * listeners in a list so a test can fire them and watch them go. Tests whose work is posted to the
 * main looper idle it before asserting.
 */
package app.webview.compat

import permission.PermissionResult
import android.app.Activity
import android.content.*
import android.os.*
import app.media.CompositeHandler
import app.prefs.TaggedHolder
import gb.MethodChannel
import messaging.*
import callbacks.ResultCallback
import java.nio.ByteBuffer
import android.view.View
import app.errors.AuthException
import app.httpcache.*
import app.misc.ConnectivityReceiver
import app.prefs.ClientContext
import com.google.android.gms.internal.firebase_auth_api.*
import com.google.android.gms.tasks.*
import com.google.android.material.behavior.SwipeDismissBehavior
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.messaging.w_2
import cyrarix.core.EventBus
import construct.ConstructionException
import permission.ResultDispatcher
import events.ErrorEvent
import g9.*
import gb.q_2
import windowlayout.WindowLayoutConsumer
import events.MonitorEvent
import json.EncoderOptions
import org.chromium.support_lib_boundary.WebViewProviderFactoryBoundaryInterface
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.*
import org.robolectric.Shadows.shadowOf
import session.WrappedException
import java.io.*
import java.lang.reflect.InvocationHandler
import java.util.EnumSet
import java.util.concurrent.TimeUnit
import java.util.function.Consumer

/**
 * Records calls in order: a appends the value, b appends code, message and details as one list,
 * and c appends the marker notImplemented.
 */
class RecordingResult : q_2 {
    val answers = mutableListOf<Any?>()
    override fun a(result: Any?) { answers.add(result) }
    override fun b(errorCode: String?, errorMessage: String?, errorDetails: Any?) { answers.add(listOf(errorCode, errorMessage, errorDetails)) }
    override fun c() { answers.add("notImplemented") }
}

/**
 * Holds listeners added through addWindowLayoutInfoListener so a test can invoke them, and
 * removeWindowLayoutInfoListener empties the list again; the activity argument is ignored.
 */
class FakeTracker {
    val listeners = mutableListOf<Consumer<Any?>>()
    fun addWindowLayoutInfoListener(activity: Activity, consumer: Consumer<Any?>) { listeners += consumer }
    fun removeWindowLayoutInfoListener(consumer: Consumer<Any?>) { listeners -= consumer }
}

@RunWith(RobolectricTestRunner::class)
class CompatHandlerTest {
    private val app = RuntimeEnvironment.getApplication()

    @Test
    fun publishesAnnotatedMonitorEventsOnTheBus() {
        // The bus keeps posted events in outbox, which the assertions read back.
        val bus = EventBus(null, 0)
        val event = ErrorEvent("x")
        CompatHandler(bus, 10).publishEvent("http", event)
        val posted = bus.outbox.single() as MonitorEvent
        // The posted MonitorEvent joins the prefix with the event's name, so http and an
        // ErrorEvent give http.error, and it carries the original event object.
        assertEquals(listOf("http.error", event), listOf(posted.name, posted.event))
        // A plain String carries no annotation, so publishing it fails with
        // IllegalArgumentException instead of posting.
        val error = runCatching { CompatHandler(bus, 10).publishEvent("http", "plain") }.exceptionOrNull()
        assertTrue(error is IllegalArgumentException && error.message!!.contains("should be annotated by"))
    }

    @Test
    fun uploadErrorsBecomeThePluginsErrorEvents() {
        val bus = EventBus(null, 0)
        // The plugin is attached with a handler over the same bus, so errors it reports land in
        // that bus's outbox.
        val plugin = HttpCachePlugin().apply { attach(app, w_2(), CompatHandler(bus, 10), ClientContext(), RecordingSettings()) }
        CompatHandler(plugin, 12).onError(WrappedException("x"))
        // The WrappedException becomes an ErrorEvent with the same message. The static dispatcher
        // listener list is emptied on the next line so other tests start without it.
        assertEquals("x", ((bus.outbox.single() as MonitorEvent).event as ErrorEvent).message)
        (HttpClientRegistry.dispatcher.listeners as MutableList<*>).clear()
    }

    @Test
    fun mainThreadRepliesReachTheFlutterResult() {
        val result = RecordingResult()
        // Both replies are posted to the main looper, so nothing reaches the result until the
        // looper is idled.
        CompatHandler(14).postSerializable("done", result)
        CompatHandler(14).postMessage(result, "E", "failed")
        shadowOf(Looper.getMainLooper()).idle()
        // The success value arrives as it was given, and the error arrives as code, message and
        // null details.
        assertEquals(listOf("done", listOf("E", "failed", null)), result.answers)
    }

    @Test
    fun screenshotIsRequestedFromDartOnTheRequestChannel() {
        var call: Array<Any?>? = null
        // The messenger decodes the outgoing method call and replies at once with a success
        // envelope holding the single byte 7.
        val messenger = object : BinaryMessenger {
            override fun send(channel: String, message: ByteBuffer?, callback: BinaryMessenger.BinaryReply?) {
                call = MethodCodec.decodeMethodCall(message)
                callback!!.reply(MethodCodec.encodeSuccessEnvelope(byteArrayOf(7)))
            }

            override fun setMessageHandler(channel: String, handler: BinaryMessenger.BinaryMessageHandler?) {}
        }
        // TaggedHolder pairs a main-looper Handler with the method channel, and the handler built
        // on it sends its request through that channel.
        val holder = TaggedHolder(Handler(Looper.getMainLooper()), MethodChannel(messenger, "cyrarix_request_channel"), 15)
        val answers = mutableListOf<ByteArray>()
        CompatHandler(holder, 4).takeScreenshot(CompositeHandler(0, object : ResultCallback {
            override fun onResultData(data: data.ScreenshotData) { answers.add(data.bytes) }
            override fun accept(value: Any?) {}
            override fun onResult(value: Any?) {}
        }, null))
        shadowOf(Looper.getMainLooper()).idle()
        // The request asks for take_screenshot with a maximum width of 640 and quality 85, and the
        // one-byte reply reaches onResultData unchanged.
        assertEquals(listOf("take_screenshot", mapOf("max_width" to 640, "quality" to 85)), call!!.toList())
        assertArrayEquals(byteArrayOf(7), answers.single())
    }

    @Test
    fun permissionResultsAreForwarded() {
        val handler = CompatHandler(0)
        // A granted result, 0, records a PermissionResult with request code 5. A denied result,
        // -1, records request code 6 as failed instead.
        handler.onPermissionResult(5, arrayOf("CAMERA"), intArrayOf(0))
        assertEquals(5, ((handler.target as ResultDispatcher).result as PermissionResult).requestCode)
        handler.onPermissionResult(6, arrayOf("CAMERA"), intArrayOf(-1))
        assertEquals(6, (handler.target as ResultDispatcher).failedRequestCode)
    }

    @Test
    fun tokenStoreIsClearedOnceWhenRestored() {
        // Building the handler with 25 empties this preferences file and creates the matching
        // no-backup file in noBackupFilesDir.
        val prefs = app.getSharedPreferences("com.google.android.gms.appid", 0)
        prefs.edit().putString("k", "v").commit()
        CompatHandler(app as Context, 25)
        assertTrue(prefs.all.isEmpty())
        assertTrue(File(app.noBackupFilesDir, "com.google.android.gms.appid-no-backup").exists())
        // buildKey puts T between package and name and ends with *, all joined by bars, so pkg and
        // f give pkg|T|f|*.
        assertEquals("pkg|T|f|*", CompatHandler.buildKey("pkg", "f"))
    }

    @Test
    fun contextConstructorWatchesConnectivity() {
        // With 7, the target is a ConnectivityReceiver registered on the application. A
        // connectivity broadcast marks it connected once the looper is idled.
        val handler = CompatHandler(app as Context, 7)
        val receiver = handler.target as ConnectivityReceiver
        assertTrue(shadowOf(app).registeredReceivers.any { it.broadcastReceiver === receiver })
        app.sendBroadcast(Intent("android.net.conn.CONNECTIVITY_CHANGE"))
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(receiver.connected)
    }

    @Test
    fun authContinuationsByKind() {
        val provider = MfaProvider("cred")
        // With an MfaProvider and 21, a successful result is returned carrying the provider's
        // credential, and a failing AuthException gets that credential set on it instead.
        val reattached = CompatHandler(provider, 21).then(Tasks.forResult(MfaResult("user", "token", null))) as Task<*>
        assertEquals("cred", (reattached.result as MfaResult).credential)
        val failure = AuthException("E", "m")
        CompatHandler(provider, 21).then(Tasks.forException(failure))
        assertEquals("cred", failure.credential)

        val recaptcha = androidx.camera.extensions.internal.sessionprocessor.d_2(0, emptyList<Any>())
        // With this object and 22, a failed task sets its token to NO_RECAPTCHA.
        CompatHandler(recaptcha, 22).then(Tasks.forException(IllegalStateException("down")))
        assertEquals("NO_RECAPTCHA", recaptcha.token)

        val auth = FirebaseAuth()
        // With FirebaseAuth and 0, the response's values are rearranged into an
        // MfaEnrollmentResult: the last constructor value becomes sharedSecretKey, the first
        // becomes sessionInfo, and the auth instance is attached.
        val enrolled = CompatHandler(auth, 0).then(Tasks.forResult(zzahn("s", 30, 6, 9L, "SHA1", "key"))) as Task<*>
        val secret = enrolled.result as MfaEnrollmentResult
        assertEquals(listOf("key", "SHA1", 6, 30, 9L, "s", auth), listOf(secret.sharedSecretKey, secret.hashAlgorithm, secret.codeLength, secret.codeIntervalSeconds, secret.enrollmentDeadline, secret.sessionInfo, secret.auth))
        // A response of type zzahh is rejected with IllegalArgumentException.
        assertTrue(runCatching { CompatHandler(auth, 0).then(Tasks.forResult(zzahh())) }.exceptionOrNull() is IllegalArgumentException)
    }

    @Test
    fun webViewProviderIsAdapted() {
        // One invocation handler serves as both statics and converter, so the identity check below
        // shows it is reused inside the returned proxy.
        val statics = InvocationHandler { _, _, _ -> null }
        val factory = object : WebViewProviderFactoryBoundaryInterface {
            override fun getStatics() = statics
            override fun getWebkitToCompatConverter() = statics
            override fun getSupportedFeatures() = arrayOf("F")
        }
        val handler = CompatHandler(factory, 0)
        assertSame(statics, java.lang.reflect.Proxy.getInvocationHandler(handler.getStatics()))
        // The supported features array is passed through unchanged as getWebViewFeatures.
        assertEquals(listOf("F"), handler.getWebViewFeatures()!!.toList())
    }

    @Test
    fun windowLayoutListenerIsAddedAndRemovedThroughTheTracker() {
        val tracker = FakeTracker()
        val seen = mutableListOf<Any?>()
        // addWindowLayoutListener adds exactly one listener to the tracker and returns a holder
        // whose dispose removes it.
        val holder = CompatHandler(javaClass.classLoader!!).addWindowLayoutListener(
            tracker, String::class, Robolectric.buildActivity(Activity::class.java).get(), WindowLayoutConsumer { seen += it })
        // Invoking the tracker's listener forwards the value to the WindowLayoutConsumer
        // unchanged.
        tracker.listeners.single().accept("layout")
        assertEquals(listOf<Any?>("layout"), seen)
        holder.dispose()
        assertTrue(tracker.listeners.isEmpty())
    }

    @Test
    fun enumSetsAreBuiltForParameterizedTypesOnly() {
        // The declared field yields a parameterized EnumSet<TimeUnit> type, from which an empty
        // set of that enum is made. A bare Class has no element type and is rejected with
        // ConstructionException.
        val type = object : Any() { @Suppress("unused") val set: EnumSet<TimeUnit>? = null }.javaClass.getDeclaredField("set").genericType
        assertEquals(EnumSet.noneOf(TimeUnit::class.java), CompatHandler(type, 0).createEnumSet())
        val error = runCatching { CompatHandler(TimeUnit::class.java, 0).createEnumSet() }.exceptionOrNull()
        assertTrue(error is ConstructionException && error.message!!.startsWith("Invalid EnumSet type: "))
    }

    @Test
    fun requestsAreWrittenAsJsonAndFlushed() {
        val out = StringWriter()
        // The output appears without closing the writer, so writeRequest flushes it. Keys are in
        // alphabetical order, the body is Base64 (<a> becomes PGE+), and the headers are an empty
        // object.
        CompatHandler(EncoderOptions("", "\n", false, true), 0).writeRequest(BufferedWriter(out), request("<a>".toByteArray()))
        assertEquals("{\"body\":\"PGE+\",\"headers\":{},\"method\":\"POST\",\"uid\":\"u1\",\"url\":\"http://h/\"}", out.toString())
    }

    @Test
    fun swipeDismissMovesTheViewAway() {
        val behavior = SwipeDismissBehavior<View>()
        val handler = CompatHandler(behavior)
        assertEquals(listOf(0.1f, 0.6f, 0), listOf(behavior.f, behavior.g, behavior.d))
        val view = View(app).apply { layout(0, 0, 100, 10) }
        // Dismissing a view laid out 100 wide at 0 returns true, moves its left edge to 100 and
        // sets its alpha to 0.
        assertTrue(handler.dismissView(view))
        assertEquals(listOf(100, 0f), listOf(view.left, view.alpha))
    }
}
