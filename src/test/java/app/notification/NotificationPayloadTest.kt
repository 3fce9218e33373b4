/*
 * NotificationPayload is one class whose constructor arguments and integer kind select unrelated
 * behaviors, and each test builds it one way and checks only that behavior. The behaviors are
 * reading notification fields from a message Bundle, storing packets, sampling traffic, reporting
 * session state, computing side sheet offsets, answering requests, continuing Tasks and reporting
 * connections. Methods such as then() and sample() do different work depending on the kind.
 */
package app.notification

import android.net.Uri
import android.os.Bundle
import app.appcheck.AppCheckResult
import app.auth.TokenResult
import app.auth.internal.AuthUser
import app.auth.internal.TokenBinding
import app.auth.internal.UserHolder
import app.callbacks.ResultCallback
import app.dispatch.DispatchModule
import app.inject.Provider
import app.dispatch.executor.Dispatcher
import app.monitor.performance.TrafficSnapshot
import app.registry.Registry
import app.registry.RegistryModule
import app.registry.model.RegistryEntry
import app.registry.model.RegistryItem
import app.registry.response.ItemListResponse
import app.services.ConnectionCallbackAdapter
import app.services.ConnectionOutcome
import app.session.SessionController
import app.socket.SocketClient
import app.storage.Packet
import app.storage.PacketDatabase
import com.cyrarix.sdk.monitors.performance.model.NetworkData
import com.google.android.gms.common.api.internal.p_2
import com.google.android.gms.common.internal.e_2
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import com.google.android.material.sidesheet.SideSheetBehavior
import config.SdkState
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import java.util.concurrent.Executor

@RunWith(RobolectricTestRunner::class)
class NotificationPayloadTest {
    private val app = RuntimeEnvironment.getApplication()

    @Test
    fun readsNotificationParamsFromTheMessageBundle() {
        // A gcm.notification.e of "1" marks the bundle as a notification, and values stored under
        // the gcm.notification. prefix are also readable by their gcm.n. key, as the title shows.
        val data = Bundle().apply {
            putString("gcm.notification.e", "1")
            putString("gcm.notification.title", "T")
            putString("gcm.n.vibrate_timings", "[100,200]")
            putString("gcm.n.light_settings", "[\"#FF0000\",1,2]")
            putString("gcm.n.event_time", "x")
            putString("google.c.a.e", "1")
            putString("from", "s")
        }
        assertTrue(NotificationPayload.isNotification(data))
        val params = NotificationPayload(data)
        assertEquals("T", params.getRawValue("gcm.n.title"))
        // Vibrate timings and light settings are parsed from JSON arrays, and the light color
        // string becomes an ARGB int placed before the two numbers.
        assertArrayEquals(longArrayOf(100, 200), params.getVibrateTimings())
        assertArrayEquals(intArrayOf(0xFFFF0000.toInt(), 1, 2), params.getLightSettings())
        assertNull(params.getEventTime())
        // Only the google.c.a. entry and from are kept as analytics params; the gcm. keys are left
        // out.
        assertEquals(setOf("google.c.a.e", "from"), params.getAnalyticsParams().keySet())
        // A single vibrate timing and an all-black light color are both refused, so both getters
        // return null.
        data.putString("gcm.n.vibrate_timings", "[100]")
        data.putString("gcm.n.light_settings", "[\"#000000\",1,2]")
        val refused = NotificationPayload(data)
        assertNull(refused.getVibrateTimings())
        assertNull(refused.getLightSettings())
    }

    @Test
    fun storesPacketsAndClearsThem() {
        // Kind 12 inserts into the packets table of a schema-version-2 PacketDatabase, and its
        // then() deletes every row.
        val db = PacketDatabase(app, "cyrarix-events", null, 2)
        val store = NotificationPayload(db, 12)
        store.insertPacket(Packet(1, 4, 7, 100L, 1, byteArrayOf(1, 2)))
        fun rows() = db.readableDatabase.rawQuery("SELECT sessionId FROM packets", null).use { it.count }
        assertEquals(1, rows())
        store.then()
        assertEquals(0, rows())
    }

    @Test
    fun samplesTrafficRatesAgainstThePreviousSnapshot() {
        val sampler = NotificationPayload(null, 30)
        val first = sampler.sample() as NetworkData
        assertEquals(0L, first.txRate)
        // The first sample reports a tx rate of 0, and target then holds the snapshot that sample
        // took.
        val now = sampler.target as TrafficSnapshot
        // A previous snapshot 3000 tx bytes lower and 1.5 s older gives 3000 / 1.5 = 2000 B/s; the
        // lower bound allows for time passing during the test.
        sampler.target = TrafficSnapshot(now.txBytes - 3000, now.rxBytes, System.currentTimeMillis() - 1500)
        val second = sampler.sample() as NetworkData
        assertTrue(second.txRate in 1900..2000)
        assertEquals(0L, (sampler.defaultValue() as NetworkData).rxBytes)
    }

    @Test
    fun stateCallbacksReportDisabledAndConnectedSessions() {
        val states = ArrayList<SdkState>()
        fun session(on: Boolean) = object : SessionController {
            override val enabled = on
            override val stateListener = SessionController.StateListener { states.add(it) }
        }
        // Kind 3 reports DISABLED only when the session is off, so the enabled call adds nothing;
        // kind 4 reports SOCKET_CONNECTED for the socket's session.
        NotificationPayload(session(true), 3).then()
        NotificationPayload(session(false), 3).then()
        NotificationPayload(SocketClient(session(true)), 4).then()
        assertEquals(listOf(SdkState.DISABLED, SdkState.SOCKET_CONNECTED), states)
        // Kind 5 interrupts the thread it holds; Thread.interrupted() both checks and clears the
        // flag, so the test thread is not left interrupted.
        NotificationPayload(Thread.currentThread(), 5).then()
        assertTrue(Thread.interrupted())
    }

    @Test
    fun sideSheetOffsetsAndPackageName() {
        // With these fields the minimum offset is 1080 − 400 − 16 = 664, and the maximum is 1080.
        val behavior = SideSheetBehavior<Any>().apply { m = 1080; l = 400; n = 16 }
        assertEquals(664, NotificationPayload(behavior).getMinOffset())
        assertEquals(1080, NotificationPayload(behavior).getMaxOffset())
        // Kind 15 reads the package name from the context its Provider supplies.
        assertEquals(app.packageName, NotificationPayload(Provider { app }, 15).get())
    }

    @Test
    fun requestHandlersListTheRegistryOrAnswerOnTheDispatcher() {
        val registry = Registry()
        registry.entries["a"] = RegistryEntry(RegistryItem("logs"))
        var answer: Any? = "none"
        // Kind 7 lists the registry entries into an ItemListResponse that it passes to the
        // callback.
        NotificationPayload(RegistryModule(registry), 7).handleRequest(Any()) { answer = it }
        assertEquals("logs", (answer as ItemListResponse).items.single().name)
        // Kind 9 answers null through the dispatcher, and the executor runs tasks inline, so the
        // answer is set before the assertion.
        NotificationPayload(DispatchModule(Dispatcher(Executor { it.run() })), 9).handleRequest(Any(), ResultCallback { answer = it })
        assertNull(answer)
        // A null request makes kind 7 throw instead of calling back.
        assertTrue(runCatching { NotificationPayload(RegistryModule(registry), 7).handleRequest(null) {} }.isFailure)
    }

    @Test
    fun continuationsBindTokensAndTagUris() {
        val user = AuthUser("app")
        // Kind 21 turns a TokenResult into a TokenBinding task with the same token and passes a
        // failed task's exception through unchanged.
        val bound = NotificationPayload(UserHolder(user), 21).then(Tasks.forResult(TokenResult("t"))) as Task<*>
        assertEquals("t", (bound.result as TokenBinding).token)
        val failure = IllegalStateException("x")
        assertEquals(failure, (NotificationPayload(UserHolder(user), 21).then(Tasks.forException(failure)) as Task<*>).exception)
        val uri = Uri.parse("https://x/a")
        // Kind 22 adds the result's token to the URI as a fac= fragment; on failure the URI comes
        // back unchanged.
        assertEquals("fac=abc", (NotificationPayload(uri, 22).then(Tasks.forResult(AppCheckResult("abc", null))) as Uri).fragment)
        assertEquals("https://x/a", NotificationPayload(uri, 22).then(Tasks.forException(failure)).toString())
    }

    @Test
    fun connectionReportRequestsTheServiceOrTellsTheFailureListener() {
        val client = e_2()
        // Outcome code 0 is expected to count one service request on the client, and code 7 is
        // expected to reach only the failed listener.
        NotificationPayload(client, 0).a(ConnectionOutcome(0))
        assertEquals(1, client.serviceRequests)
        val failed = ArrayList<Int>()
        client.failedListener = ConnectionCallbackAdapter(p_2 { failed.add(it.code) })
        NotificationPayload(client, 0).a(ConnectionOutcome(7))
        assertEquals(listOf(7), failed)
        assertTrue(NotificationPayload().toString().endsWith("[Count = 0]"))
    }
}
