/*
 * SharedStateHolder is built from very different argument lists, and each test checks what one
 * constructor shape does. Consumer fakes an EventConsumer whose socket and outbox record what they
 * receive. It takes the connection state from its constructor so one test can compare a connected
 * consumer with a starting one. Tests that use servers, engines or broadcasts drive them
 * synchronously or idle the main looper before asserting.
 */
package app.worker

import android.accounts.Account
import android.content.Intent
import android.os.Binder
import android.os.Bundle
import android.os.IBinder
import android.util.Range
import android.util.Size
import androidx.appcompat.widget.x_2
import androidx.work.impl.WorkDatabase
import app.prefs.TaggedHolder
import camera.DynamicRangeInfo
import channel.Messenger
import com.fasterxml.jackson.databind.ObjectMapper
import com.google.android.gms.internal.auth.zze
import com.google.android.gms.tasks.Continuation
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import com.google.android.recaptcha.RecaptchaAction
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.messaging.w_2
import config.SdkState
import controller.ControllerHolder
import core.SessionStore
import counters.AtomicCounter
import embedding.FlutterEngine
import http.DefaultApiClient
import inject.LazyValue
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.channels.Channel
import messaging.BaseCodec
import okhttp3.CertificatePinner
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import outbox.PendingMessage
import sdk.EventConsumer
import session.DispatcherConfig
import sources.StreamSource
import work.SystemIdInfo
import work.WorkGenerationalId
import java.io.IOException
import java.nio.ByteBuffer
import java.util.Random
import java.util.concurrent.Executor
import java.util.concurrent.TimeUnit

@RunWith(RobolectricTestRunner::class)
class SharedStateHolderTest {
    private val app = RuntimeEnvironment.getApplication()

    private class Consumer(state: SdkState) : EventConsumer {
        val sent = ArrayList<String>()
        val queued = ArrayList<PendingMessage>()
        // The connection's session id is 9, which the offline path copies into each queued
        // PendingMessage.
        override val connection = w_2().also { it.b = app.holder.TaggedHolder(state, 0, null, 13); it.sessionId = 9 }
        override val requestCounter = AtomicCounter()
        // Each batch is serialized to JSON bytes with Jackson, and the socket records that payload
        // as a string.
        override val encoder = EventConsumer.Encoder { EventConsumer.Message(1, ObjectMapper().writeValueAsBytes(it), null) }
        override val socket = EventConsumer.Socket { sent.add(String(it.payload)) }
        override val outbox = EventConsumer.Outbox { queued.add(it) }
    }

    @Test
    fun heartbeatSendsQueuedEventsAsOneBatchToTheSocketOrTheOutbox() {
        val connected = Consumer(SdkState.SOCKET_CONNECTED)
        val holder = SharedStateHolder(null, connected)
        @Suppress("UNCHECKED_CAST")
        (holder.quaternary as MutableList<Any?>).addAll(listOf("e1", "e2"))
        // The first release sends both queued events as one batch with request id 1. The second
        // finds the queue empty and sends nothing, as the single-element list shows.
        holder.release()
        holder.release()
        assertEquals(listOf("""{"requestId":1,"events":["e1","e2"]}"""), connected.sent)
        assertTrue(holder.isQueueEmpty())
        // While the state is only STARTING, release puts a PendingMessage in the outbox instead of
        // writing to the socket.
        val offline = Consumer(SdkState.STARTING)
        val queued = SharedStateHolder(null, offline)
        @Suppress("UNCHECKED_CAST")
        (queued.quaternary as MutableList<Any?>).add("e")
        queued.release()
        assertEquals(9, offline.queued.single().sessionId)
    }

    @Test
    fun metadataIsPutUnderTheCurrentSessionsToken() {
        val server = MockWebServer()
        server.enqueue(MockResponse().setResponseCode(200))
        server.start()
        // The token tok of this session is what appears in the metadata path.
        val session = DispatcherConfig("ws://d", "u", 1, "tok")
        val store = object : SessionStore { override val currentSession = session }
        val sdk = object : LazyValue {
            override val instance = object : ControllerHolder {
                override val runtime = object : ControllerHolder.Runtime {
                    override val sessionHub = object : ControllerHolder.SessionHub { override val sessionStore = store }
                }
            }
        }
        val client = DefaultApiClient(CertificatePinner.DEFAULT, server.url("/api/").toString())
        // The executor runs the upload on the calling thread, and the request is still awaited
        // with a one-second timeout.
        val holder = SharedStateHolder(mapOf("user" to "42"), Executor { it.run() }, TaggedHolder(client, ObjectMapper(), 19), sdk, 0)
        holder.start()
        val request = server.takeRequest(1, TimeUnit.SECONDS)!!
        // The client's base path /api/ is followed by sessions, the token and metadata, and the
        // map is sent as a JSON object body.
        assertEquals("PUT /api/sessions/tok/metadata", "${request.method} ${request.path}")
        assertEquals("""{"user":"42"}""", request.body.readUtf8())
        server.shutdown()
    }

    @Test
    fun batteryMonitorReportsPercentUntilReleased() {
        val seen = ArrayList<Any?>()
        val holder = SharedStateHolder(app, { seen.add(it) }, null)
        holder.start()
        // Level 30 on scale 60 is reported as 30 * 100 / 60 = 50 percent.
        app.sendStickyBroadcast(Intent(Intent.ACTION_BATTERY_CHANGED).putExtra("level", 30).putExtra("scale", 60))
        org.robolectric.shadows.ShadowLooper.idleMainLooper()
        // After release no report is made, so the second broadcast at full charge adds nothing.
        holder.release()
        app.sendBroadcast(Intent(Intent.ACTION_BATTERY_CHANGED).putExtra("level", 60).putExtra("scale", 60))
        org.robolectric.shadows.ShadowLooper.idleMainLooper()
        assertEquals(listOf<Any?>(50), seen)
    }

    @Test(expected = IllegalArgumentException::class)
    fun batteryMonitorNeedsAContext() {
        // A null context is rejected with IllegalArgumentException when the battery monitor is
        // constructed.
        SharedStateHolder(null, null, null)
    }

    @Test
    fun picksByWeightAmongTheFirstPriorityAndRemembersThePick() {
        // The seeded Random makes the pick repeatable. Only a and b share the first priority 1,
        // weighted 3 to 1, so c is not chosen while they are present.
        val holder = SharedStateHolder(Random(1))
        val sources = listOf(StreamSource("a", 1, 3), StreamSource("b", 1, 1), StreamSource("c", 2, 9))
        val first = holder.pickWeighted(sources)!!
        // Once chosen, the same source is returned on every later call instead of a new draw.
        repeat(5) { assertSame(first, holder.pickWeighted(sources)) }
        @Suppress("UNCHECKED_CAST")
        (holder.primary as MutableMap<Any?, Long>)["a"] = Long.MAX_VALUE
        (holder.primary as MutableMap<Any?, Long>)["b"] = 0L
        // With Long.MAX_VALUE stored under a, filterNewEntries drops a, while the 0 under b keeps
        // b, and c passes untouched.
        assertEquals(listOf("b", "c"), holder.filterNewEntries(sources).map { it.location })
        // With only c in the list, c is picked.
        assertEquals("c", holder.pickWeighted(listOf(StreamSource("c", 2, 9)))!!.location)
    }

    @Test
    fun streamSpecificationNamesEveryMissingProperty() {
        // Only the size is set, so build names both absent properties, separated by a space, in
        // one message.
        val missing = runCatching { SharedStateHolder(0).also { it.primary = Size(1, 1) }.build() }.exceptionOrNull()!!
        assertEquals("Missing required properties: dynamicRange expectedFrameRateRange", missing.message)
        val spec = SharedStateHolder(Size(4, 3), DynamicRangeInfo(1, 8), Range(1, 30), null, 1).build()
        // Feeding the built specification back in exposes its size as primary.
        assertEquals(Size(4, 3), SharedStateHolder(spec).primary)
    }

    @Test
    fun storesAndReadsSystemIdInfo() {
        // The DAO is backed by a WorkDatabase on the app. Rows are keyed by work id and
        // generation, so generation 3 finds nothing.
        val dao = SharedStateHolder(WorkDatabase(app))
        dao.insertSystemIdInfo(SystemIdInfo("w", 2, 77))
        assertEquals(77, dao.getSystemIdInfo(WorkGenerationalId("w", 2))!!.systemId)
        assertNull(dao.getSystemIdInfo(WorkGenerationalId("w", 3)))
    }

    @Test
    fun basicChannelSendsAndHandlesThroughItsCodec() {
        val engine = FlutterEngine(app)
        val messenger: Messenger = engine.messenger
        // The channel encodes with BaseCodec over the engine's messenger. The registered handler
        // answers on the same channel, so a message sent here loops back to it.
        val channel = SharedStateHolder(messenger, "c", Codec)
        channel.registerHandler { message, reply -> reply.reply("got $message") }
        var answer: Any? = null
        channel.sendMessage("hi") { answer = it }
        // The reply arrives before sendMessage returns, which is why answer can be checked right
        // away.
        assertEquals("got hi", answer)
    }

    private object Codec : messaging.MessageCodec<Any?> {
        override fun encodeMessage(value: Any?): ByteBuffer? = BaseCodec.INSTANCE.encodeMessage(value)
        override fun decodeMessage(message: ByteBuffer?): Any? = BaseCodec.INSTANCE.decodeMessage(message)
    }

    @Test
    fun deferredComponentChannelAnswersWithoutAManager() {
        val engine = FlutterEngine(app)
        // Building the holder on the messenger registers the deferred component channel, and with
        // no manager attached the install state query answers unknown.
        SharedStateHolder(engine.messenger)
        assertEquals("unknown", engine.invokeMethod("flutter/deferredcomponent", "getDeferredComponentInstallState", mapOf("componentName" to "x")))
    }

    @Test
    fun authCallParsesTheTokenOrFails() {
        // The fake binder answers zzd with a fixed Bundle, and attachInterface lets the call find
        // it as a local interface.
        fun binder(answer: Bundle?): IBinder = object : Binder(), zze {
            init { attachInterface(this, zze.DESCRIPTOR) }
            override fun zzd(accountName: String, options: Bundle) = answer
            override fun asBinder() = this
        }
        val call = SharedStateHolder(Account("a", "t"), "scope", Bundle(), app, 9)
        // A bundle holding authtoken yields that token, and a null bundle makes callService throw
        // IOException.
        assertEquals("tok", call.callService(binder(Bundle().apply { putString("authtoken", "tok") })))
        assertTrue(runCatching { call.callService(binder(null)) }.exceptionOrNull() is IOException)
    }

    @Test
    fun recaptchaFallbackOnlyForRecaptchaFailures() {
        val auth = FirebaseAuth()
        val passThrough = Continuation<Any?, Task<Any?>> { it }
        val holder = SharedStateHolder(RecaptchaAction("signIn"), auth, "android", passThrough, 9)
        // Successes and failures unrelated to reCAPTCHA pass through untouched and leave the
        // FirebaseAuth instance as it was. Only MISSING_RECAPTCHA_TOKEN changes it and yields an
        // exception that mentions reCAPTCHA.
        assertEquals("ok", holder.then(Tasks.forResult("ok")).result)
        val other = IllegalStateException("network")
        assertSame(other, holder.then(Tasks.forException(other)).exception)
        assertNull(auth.m())
        val failed = holder.then(Tasks.forException(IllegalStateException("MISSING_RECAPTCHA_TOKEN")))
        assertTrue(auth.m() is x_2)
        assertTrue(failed.exception!!.message!!.contains("reCAPTCHA"))
    }

    @Test
    fun actorClosesItsMailboxWhenItsJobCompletes() {
        val job = Job()
        var cause: Throwable? = RuntimeException()
        // The actor follows its scope's Job. Completing the job normally closes the mailbox for
        // sending and hands a null cause to the first callback, replacing the RuntimeException set
        // beforehand.
        val actor = SharedStateHolder(CoroutineScope(job), { cause = it }, { })
        job.complete()
        assertNull(cause)
        assertTrue((actor.tertiary as Channel<*>).isClosedForSend)
    }
}
