package cyrarix.core

import android.os.Looper
import app.sentry.http.UncaughtHandler
import config.SdkState
import dispatch.Dispatcher
import idle.IdleTimer
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import tracking.ActivityTracking
import java.time.Duration
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.TimeUnit

@RunWith(RobolectricTestRunner::class)
class CyraRixSdkTest {
    private val app = RuntimeEnvironment.getApplication()
    @get:Rule val rule = ServerRule(setOf("key"))
    private val server = rule.server

    class Probe(private val failAttach: Boolean = false) : Monitor() {
        val log = CopyOnWriteArrayList<String>()
        override fun getName() = "probe"
        override fun setup(dispatcher: Dispatcher) { log.add("setup") }
        override fun attach(context: android.content.Context, router: com.google.firebase.messaging.w_2, sender: app.webview.compat.CompatHandler, requests: app.prefs.ClientContext, config: session.SessionConfig) {
            if (failAttach) throw IllegalStateException("bad monitor")
            super.attach(context, router, sender, requests, config)
        }
        override fun start() { log.add("start on " + Thread.currentThread().name) }
        override fun stop() { log.add("stop") }
    }

    private fun sdk(monitors: List<Monitor>, keepAlive: Boolean = true, storeCheck: Boolean = false, key: String = "key") =
        CyraRixSdk(monitors, app, server.url, key, null, keepAlive, storeCheck, mapOf("user" to "42"), Dispatcher())

    private fun coordinatorIdle(sdk: CyraRixSdk) {
        sdk.sessionCore.coordinator.let { (it.d as java.util.concurrent.ScheduledExecutorService).submit {}.get(5, TimeUnit.SECONDS) }
    }

    @Test
    fun checksArgumentsOnlyAfterEverySetup() {
        assertEquals("monitors can't be empty", runCatching { sdk(emptyList()) }.exceptionOrNull()!!.message)
        val probe = Probe()
        val failure = runCatching { CyraRixSdk(listOf(probe), null, server.url, "key", null, true, false, emptyMap(), Dispatcher()) }.exceptionOrNull()
        assertEquals("application can't be null", failure!!.message)
        assertEquals(listOf("setup"), probe.log)
    }

    @Test
    fun bootsHooksAttachesAndStartsOnTheCoordinatorThenStartsASession() {
        val good = Probe()
        val bad = Probe(failAttach = true)
        val sdk = sdk(listOf(bad, good))
        assertTrue(Thread.getDefaultUncaughtExceptionHandler() is UncaughtHandler)
        assertTrue(ActivityTracking.state.registered)
        // The API client pins the server's host to the SDK's three keys.
        assertEquals(3, sdk.sessionCore.apiClient.config.client.certificatePinner.pins.count { it.matchesHostname("127.0.0.1") })
        coordinatorIdle(sdk)
        assertSame(app, good.context)
        assertNull(bad.context)
        assertTrue(good.log.contains("start on cyrarix.session-coordinator"))
        // The session was started on the server and its metadata pushed.
        assertEquals("probe", server.starts.single()["monitors"][0]["id"].asText())
        assertEquals(SdkState.SOCKET_CONNECTED, sdk.sessionCore.coordinator.l())
        val token = sdk.sessionCore.currentSession!!.connectionToken
        Thread.sleep(300)
        assertEquals("42", server.metadata[token]!!["user"].asText())
        // Queued events go out as one batch on the heartbeat.
        @Suppress("UNCHECKED_CAST")
        (sdk.sessionCore.heartbeat.quaternary as MutableList<Any?>).add(mapOf("type" to "e"))
        Thread.sleep(800)
        assertEquals("e", server.batches[token]!!.single()["events"][0]["type"].asText())
    }

    @Test
    fun anUnknownKeyLeavesTheSessionInitial() {
        val sdk = sdk(listOf(Probe()), key = "other")
        coordinatorIdle(sdk)
        assertEquals(SdkState.INITIAL, sdk.sessionCore.coordinator.l())
        assertTrue(server.starts.isEmpty())
    }

    @Test
    fun aListedInstallerKeepsTheSdkDormant() {
        @Suppress("DEPRECATION") app.packageManager.setInstallerPackageName(app.packageName, "com.android.vending")
        val probe = Probe()
        val sdk = sdk(listOf(probe), storeCheck = true)
        coordinatorIdle(sdk)
        assertNull(probe.context)
        assertEquals(listOf("setup"), probe.log)
    }

    @Test
    fun withoutVisibleActivitiesMonitorsStopTwoSecondsAfterStart() {
        val probe = Probe()
        val sdk = sdk(listOf(probe), keepAlive = false)
        coordinatorIdle(sdk)
        val timer = sdk.sessionCore.idleTimer
        assertTrue(timer.handler.hasCallbacks(timer.stopRunnable))
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1999))
        assertTrue(!probe.log.contains("stop"))
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2))
        assertTrue(probe.log.contains("stop"))
    }

    @Test
    fun withAnActivityVisibleMonitorsRunUntilTwoSecondsAfterItStops() {
        // A fresh process: the first SDK registers the lifecycle listener on this application.
        ActivityTracking.state.registered = false
        IdleTimer.startedCount = 0
        sdk(listOf(Probe()))
        val activity = Robolectric.buildActivity(android.app.Activity::class.java).setup()
        val probe = Probe()
        val sdk = sdk(listOf(probe), keepAlive = false)
        coordinatorIdle(sdk)
        assertTrue(sdk.sessionCore.idleTimer.running)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2500))
        assertTrue(!probe.log.contains("stop"))
        activity.pause().stop()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1999))
        assertTrue(!probe.log.contains("stop"))
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2))
        assertTrue(probe.log.contains("stop"))
    }
}
