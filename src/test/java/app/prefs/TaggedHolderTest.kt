/*
 * TaggedHolder is one class whose constructor arguments, often together with an integer kind,
 * select unrelated behaviors, and each test builds it one way and checks only that behavior. The
 * tests cover preferences in the WorkDatabase, keystore key wrapping, video quality and profile
 * filtering, tagged camera images, program stream timestamp search, envelope version checks, Play
 * service calls, Flutter and font callbacks, a metadata upload and several small holders.
 * Collaborators are real objects, anonymous implementations or reflection proxies built by
 * proxy().
 */
package app.prefs

import android.graphics.Typeface
import android.net.Uri
import android.os.Binder
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.util.Size
import androidx.camera.extensions.internal.sessionprocessor.d_2
import androidx.work.impl.WorkDatabase
import backend.BackendConfig
import backend.BackendContext
import callbacks.TaskResultCallback
import camera.EncoderProfilesProvider
import camera.ImageListener
import camera.ImageReaderHandle
import camera.ProfileSet
import camera.QuirkSet
import camera.TagBundle
import camera.VideoSpec
import cipher.EnvelopeCodec
import com.fasterxml.jackson.databind.ObjectMapper
import com.google.android.gms.internal.auth.zze
import com.google.android.gms.internal.fido.zzp
import com.google.android.gms.tasks.TaskCompletionSource
import common.TypefaceResult
import core.CallFailedException
import core.ImageHandle
import crypto.CryptoException
import crypto.Envelope
import datasource.DataInput
import extractor.InputSource
import http.DefaultApiClient
import imaging.TagImageInfo
import inject.InstanceProvider
import keystore.AndroidKeyStore
import loading.Parser
import manifest.Manifest
import media.TimeAdjuster
import metadata.ImageInfoData
import okhttp3.CertificatePinner
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import operations.OperationException
import payload.EncryptedPayload
import pipeline.PendingRequest
import quality.Fallback
import quality.VideoQuality
import render.DecoderStats
import render.RendererListener
import replies.ReplyCallback
import reporting.ReportException
import results.MethodReply
import review.ReviewClient
import review.ReviewException
import settings.ConfigEntry
import text.FontCallback
import workarounds.ExcludedSizes
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotSame
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.io.IOException
import java.lang.reflect.Proxy
import java.util.Locale
import java.util.concurrent.Callable
import java.util.concurrent.Executors
import javax.crypto.Cipher
import javax.crypto.spec.SecretKeySpec

@RunWith(RobolectricTestRunner::class)
class TaggedHolderTest {
    private val context = RuntimeEnvironment.getApplication()

    /**
     * Builds a java.lang.reflect.Proxy for one interface that routes every call to answer by
     * method name; Proxy passes null args for no-argument methods, so these become an empty array
     * that answer can always index.
     */
    private fun <T> proxy(type: Class<T>, answer: (String, Array<Any?>) -> Any?): T =
        type.cast(Proxy.newProxyInstance(type.classLoader, arrayOf(type)) { _, method, args -> answer(method.name, args ?: arrayOf()) })

    @Test
    fun storesPreferencesInTheWorkDatabase() {
        val holder = TaggedHolder(WorkDatabase(context))
        // Under Robolectric the test runs on the main thread, where the insert is expected to
        // throw, so the real writes and reads run on a single background thread.
        assertThrows(IllegalStateException::class.java) { holder.insertPreference(PreferenceEntry("k", 5L)) }
        val read = Executors.newSingleThreadExecutor().submit(Callable {
            holder.insertPreference(PreferenceEntry("k", 5L))
            holder.insertPreference(PreferenceEntry("n", null))
            // A key stored with a null value and a key never stored both read back as null.
            listOf(holder.getLongValue("k"), holder.getLongValue("n"), holder.getLongValue("missing"))
        })
        assertEquals(listOf(5L, null, null), read.get())
    }

    @Test
    fun createsTheStorageKeyOnceAndUnwrapsWithIt() {
        AndroidKeyStore.install()
        val locale = Locale.getDefault()
        // The default locale is switched before construction, so the test can check that creating
        // the holder leaves the locale as it found it.
        Locale.setDefault(Locale.GERMANY)
        val holder = TaggedHolder(context)
        val pair = AndroidKeyStore.keys["app.evtarix.am.FlutterSecureStoragePluginKey"]
        // A second holder reuses the existing key pair, so the key store still holds just one
        // entry.
        TaggedHolder(context)
        assertEquals(Locale.GERMANY, Locale.getDefault())
        Locale.setDefault(locale)
        assertEquals(listOf(pair), AndroidKeyStore.keys.values.toList())
        // Wrapping a known AES key with the pair's public RSA key and unwrapping it through the
        // holder must return the same key bytes.
        val aes = SecretKeySpec(ByteArray(16) { it.toByte() }, "AES")
        val cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding")
        cipher.init(Cipher.WRAP_MODE, pair!!.public)
        assertArrayEquals(aes.encoded, holder.unwrapKey(cipher.wrap(aes)).encoded)
    }

    @Test
    fun selectsQualitiesAndFiltersProfilesBySize() {
        assertEquals("qualities cannot be empty", assertThrows(IllegalArgumentException::class.java) { TaggedHolder.ofQualities(emptyList<Int>(), Fallback.NONE) }.message)
        // VideoQuality.HD prints as 5, the only quality the provider below claims to have.
        assertEquals("QualitySelector{preferredQualities=[5], fallbackStrategy=NONE}", TaggedHolder.ofQualities(listOf(VideoQuality.HD), Fallback.NONE).toString())
        val profiles = ProfileSet(10, 2, emptyList<Any>(), listOf(VideoSpec(1280, 720), VideoSpec(1920, 1080)))
        val provider = object : EncoderProfilesProvider {
            override fun hasProfile(quality: Int) = quality == 5
            override fun getProfiles(quality: Int) = profiles
        }
        // The quirk's sizes are the ones kept: only video profiles with a listed size survive, and
        // with no quirk the provider's profiles pass through untouched.
        fun filtered(vararg sizes: Size) = TaggedHolder(provider, QuirkSet(if (sizes.isEmpty()) emptyList() else listOf(ExcludedSizes(sizes.toList()))))
        // Of the 1280×720 and 1920×1080 profiles, only the listed 1920×1080 remains.
        assertEquals(listOf(1080), filtered(Size(1920, 1080)).getProfiles(5)!!.videoProfiles().map { it.height })
        // When no profile keeps its size, the quality reports as absent and getProfiles returns
        // null.
        assertFalse(filtered(Size(640, 480)).hasProfile(5))
        assertNull(filtered(Size(640, 480)).getProfiles(5))
        assertSame(profiles, filtered().getProfiles(5))
    }

    @Test
    fun wrapsAcquiredImagesWithTheRequestTag() {
        // Width and height come back as 640 and 480, and any other call returns image info with an
        // empty tag bundle and timestamp 42.
        val image = proxy(ImageHandle::class.java) { name, _ ->
            when (name) {
                "getWidth" -> 640
                "getHeight" -> 480
                else -> TagImageInfo(ImageInfoData(null, TagBundle(emptyMap()), 42))
            }
        }
        var next: ImageHandle? = image
        var listener: ImageListener? = null
        // The reader proxy records the listener it is given and hands out the image once, then
        // null.
        val reader = proxy(ImageReaderHandle::class.java) { name, args ->
            if (name == "setListener") listener = args[0] as ImageListener
            next.also { next = null }
        }
        // The pending request supplies tag t with value 7, which the wrapped image reports in
        // place of the empty bundle while it keeps the timestamp.
        val holder = TaggedHolder(0, reader, PendingRequest("t", listOf(7)))
        val wrapped = holder.acquireNextImage()!!
        assertEquals(listOf<Any>(640, 480, 7, 42L), listOf(wrapped.getWidth(), wrapped.getHeight(), wrapped.imageInfo().tagBundle().getTag("t"), wrapped.imageInfo().timestamp()))
        // With the reader empty, the holder has nothing to wrap and returns null.
        assertNull(holder.acquireLatestImage())
        var notified: ImageReaderHandle? = null
        holder.setListener(object : ImageListener {
            override fun onImageAvailable(reader: ImageReaderHandle) {
                notified = reader
            }
        }, Runnable::run)
        // Firing the reader's stored listener must reach the user listener with the holder, not
        // the raw reader, as its argument.
        listener!!.onImageAvailable(reader)
        assertSame(holder, notified)
    }

    /** A pack header with the 90 kHz clock [scr] and no stuffing. */
    private fun pack(scr: Long): ByteArray = intArrayOf(
        0, 0, 1, 0xBA,
        0x44 or ((scr shr 30 and 7) shl 3).toInt() or (scr shr 28 and 3).toInt(), (scr shr 20 and 255).toInt(),
        0x04 or ((scr shr 15 and 31) shl 3).toInt() or (scr shr 13 and 3).toInt(), (scr shr 5 and 255).toInt(),
        0x04 or ((scr and 31) shl 3).toInt(), 1, 1, 0x89, 0xC3, 0xF8,
    ).map { it.toByte() }.toByteArray()

    @Test
    fun searchesProgramStreamPacksByClock() {
        // Three 14-byte packs at 9000, 90000 and 180000 ticks, which are 100000, 1000000 and
        // 2000000 µs at 90 kHz, making 42 bytes in all.
        val data = pack(9000) + pack(90000) + pack(180000)
        // peek copies length bytes from the start of data into target at offset, and position
        // stays 0.
        val input = object : InputSource {
            override fun position() = 0L
            override fun length() = data.size.toLong()
            override fun peek(offset: Int, target: ByteArray, length: Int) = System.arraycopy(data, 0, target, offset, length)
        }
        val searcher = TaggedHolder(TimeAdjuster(0))
        fun search(target: Long) = searcher.searchForTimestamp(input, target).let { listOf(it.type.toLong(), it.timestamp, it.position) }
        // A target before the first pack yields type -1 with the first pack's 100000 µs at
        // position 0.
        assertEquals(listOf(-1, 100000L, 0L), search(50000))
        // Targets between the second and third packs yield type 0, position 18 and a timestamp of
        // Long.MIN_VALUE + 1.
        assertEquals(listOf(0, -9223372036854775807L, 18L), search(1050000))
        assertEquals(listOf(0, -9223372036854775807L, 18L), search(1500000))
        // A target past the last pack yields type -2 with that pack's 2000000 µs at position 42,
        // the end of the data.
        assertEquals(listOf(-2, 2000000L, 42L), search(5000000))
        // With every byte zeroed, the type is -3.
        data.fill(0)
        assertEquals(-3L, search(0)[0])
    }

    @Test
    fun guardsEnvelopesByVersion() {
        val opened = d_2(21, emptyList<Any>())
        val codec = TaggedHolder(0, object : EnvelopeCodec {
            override fun open(envelope: Envelope) = opened
            override fun seal(message: d_2) = Envelope(message.f(), message.c())
        }, null)
        // Version 30 with a non-empty payload is refused with a CryptoException, version 21 with
        // an empty payload reaches the delegate unchanged, and version 25 with a payload fails.
        assertEquals("SDK-D does not support decryption", assertThrows(CryptoException::class.java) { codec.open(Envelope(30, listOf(1))) }.message)
        assertSame(opened, codec.open(Envelope(21, emptyList<Any>())))
        assertThrows(RuntimeException::class.java) { codec.open(Envelope(25, listOf(1))) }
        // Sealing works for version 31 with an empty payload but throws for version 30 with one.
        assertEquals(31, codec.seal(d_2(31, emptyList<Any>())).version)
        assertThrows(RuntimeException::class.java) { codec.seal(d_2(30, listOf(1))) }
    }

    @Test
    fun failsPlayCallsWithoutAServiceOrResult() {
        // With no service connection, the review request fails with a Play Store ReviewException
        // of code -1.
        val review = TaggedHolder(ReviewClient("app", null)).requestInAppReview()
        assertTrue((review.exception as ReviewException).message!!.startsWith("Review Error(-1): The Play Store"))
        var answer: Bundle? = null
        // A local Binder that implements the service interface; attachInterface lets
        // queryLocalInterface return it directly, so calls do not go through parcels.
        val service = object : Binder(), zze {
            override fun zzd(accountName: String, options: Bundle?) = answer
            override fun asBinder() = this
        }
        service.attachInterface(service, zze.DESCRIPTOR)
        val auth = TaggedHolder(0, "account", Bundle())
        // A null reply bundle gives an IOException, a bundle with an Error string throws a
        // CallFailedException carrying that string, and a true booleanResult returns null.
        assertEquals("Service unavailable.", assertThrows(IOException::class.java) { auth.call(service) }.message)
        answer = Bundle().apply { putString("Error", "BadAuthentication") }
        assertEquals("BadAuthentication", assertThrows(CallFailedException::class.java) { auth.call(service) }.message)
        answer!!.putBoolean("booleanResult", true)
        assertNull(auth.call(service))
        val source = TaskCompletionSource<Any?>()
        // The client answers its callback with signed, which lands in the TaskCompletionSource.
        TaggedHolder(0, null, fido.FidoOptions()).accept(zzp { callback, _ -> (callback as TaskResultCallback).onResult("signed") }, source)
        assertEquals("signed", source.task.result)
    }

    @Test
    fun repliesToFlutter() {
        val calls = ArrayList<Any?>()
        val reply = object : MethodReply {
            override fun success(value: Any?) { calls.add(value) }
            override fun error(details: Any?, code: String, message: String?) { calls.add("$code $message") }
        }
        // The Flutter reply passes a success value straight through and reports errors with code
        // sqlite_error and the given message.
        TaggedHolder(0, reply, null).deliver("ok")
        TaggedHolder(0, reply, null).deliverError(null, "locked")
        val callback = object : ReplyCallback {
            override fun onResult(payload: EncryptedPayload) { calls.add(payload.ciphertext.size) }
            override fun onError(message: String?) { calls.add(message) }
        }
        // The reply callback gets the result bytes as ciphertext on success and the exception's
        // message on failure.
        TaggedHolder(0, callback, null).onSuccess(ByteArray(3))
        TaggedHolder(0, callback, null).onFailure(OperationException("denied"))
        assertEquals(listOf("ok", "sqlite_error locked", 3, "denied"), calls)
        val queue = ConfigQueue()
        val entry = ConfigEntry(1)
        queue.pending.add(entry)
        // Replying for a config entry removes it from the queue's pending list.
        TaggedHolder(0, entry, queue).reply(null)
        assertTrue(queue.pending.isEmpty())
        // With a null target, handle throws a NullPointerException.
        assertThrows(NullPointerException::class.java) { TaggedHolder(0, null, null).handle(null, callback) }
    }

    @Test
    fun postsTypefaceResultsByCode() {
        val calls = ArrayList<Any?>()
        val holder = TaggedHolder(0, object : FontCallback {
            override fun onTypefaceRetrieved(typeface: Typeface?) { calls.add(typeface) }
            override fun onTypefaceRequestFailed(reason: Int) { calls.add(reason) }
        }, Handler(Looper.getMainLooper()))
        // Results are posted to the handler, so nothing reaches the callback until the main looper
        // is idled.
        holder.handleResult(TypefaceResult(Typeface.DEFAULT, 0))
        holder.handleResult(TypefaceResult(null, 3))
        assertTrue(calls.isEmpty())
        shadowOf(Looper.getMainLooper()).idle()
        // Code 0 delivers the typeface, and code 3 is reported as the failure reason.
        assertEquals(listOf(Typeface.DEFAULT, 3), calls)
    }

    @Test
    fun putsSessionMetadata() {
        MockWebServer().use { server ->
            server.enqueue(MockResponse().setResponseCode(302))
            server.enqueue(MockResponse().setResponseCode(404).setBody("nope"))
            val uploader = TaggedHolder(DefaultApiClient(CertificatePinner.DEFAULT, server.url("/api/").toString()), ObjectMapper(), 19)
            // The first upload gets the 302, which is not treated as a failure, and its request
            // carries the JSON of the map to sessions/s1/metadata under the base URL.
            uploader.putSessionMetadata("s1", mapOf("a" to 1))
            val request = server.takeRequest()
            assertEquals(listOf("PUT", "/api/sessions/s1/metadata", "{\"a\":1}"), listOf(request.method, request.path, request.body.readUtf8()))
            // The second upload gets the 404 and throws a ReportException that names the method,
            // the code and the body.
            val error = assertThrows(ReportException::class.java) { uploader.putSessionMetadata("s1", emptyMap<Any, Any>()) }
            assertEquals("PUT metadata was finished with 404 code. Body: nope", error.message)
        }
    }

    @Test
    fun smallUtilities() {
        val map = TaggedHolder(1)
        (map.first as HashMap<Any?, Any?>)["a"] = 1
        // The unmodifiable map is copied on the first call and then cached, so b, added later,
        // never shows, and the same instance comes back.
        val snapshot = map.getUnmodifiableMap()
        (map.first as HashMap<Any?, Any?>)["b"] = 2
        assertEquals(mapOf("a" to 1), snapshot)
        assertSame(snapshot, map.getUnmodifiableMap())
        val counter = TaggedHolder()
        // After one publish, the StateFlow holds the count Int.MIN_VALUE + 1 paired with the
        // published value.
        counter.publish("y")
        assertEquals(Pair(Int.MIN_VALUE + 1, "y"), (counter.second as kotlinx.coroutines.flow.StateFlow<*>).value)
        val backend = TaggedHolder(0, provider(context), provider(BackendConfig()))
        // Each get builds a new BackendContext around the provided context.
        assertNotSame(backend.get(), backend.get())
        assertSame(context, (backend.get() as BackendContext).context)
        // construct creates instances of classes, while an interface such as Runnable fails with a
        // RuntimeException.
        assertTrue(TaggedHolder(0, PreferenceEntry::class.java, null).construct() is PreferenceEntry)
        assertTrue(assertThrows(RuntimeException::class.java) { TaggedHolder(0, Runnable::class.java, null).construct() }.message!!.startsWith("Unable to create instance of interface java.lang.Runnable."))
        val filtered = proxy(Manifest::class.java) { _, _ -> null }
        // The manifest proxy returns filtered for a call whose first argument is the list [k], and
        // null otherwise.
        val manifest = proxy(Manifest::class.java) { _, args -> filtered.takeIf { args[0] == listOf("k") } }
        val parser = object : Parser {
            override fun parse(uri: Uri, input: DataInput) = manifest
        }
        val input = object : DataInput {}
        // With stream keys, the parsed manifest is narrowed to them; with null keys, it is
        // returned as parsed.
        assertSame(filtered, TaggedHolder(0, parser, listOf("k")).parse(Uri.EMPTY, input))
        assertSame(manifest, TaggedHolder(0, parser, null).parse(Uri.EMPTY, input))
        val disabled = ArrayList<DecoderStats>()
        val stats = DecoderStats()
        // The disabled event is posted to the handler and reaches the listener only after the
        // looper idles.
        TaggedHolder(Handler(Looper.getMainLooper()), object : RendererListener {
            override fun onVideoDisabled(counters: DecoderStats) { disabled.add(counters) }
        }).dispatchDisabled(stats)
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(listOf(stats), disabled)
    }

    /**
     * Returns the same fixed value on every get.
     */
    private fun provider(value: Any?) = object : InstanceProvider {
        override fun get() = value
    }

    @Test
    fun holdsDataByKind() {
        // Kind 23 holds the library version under the name LibraryVersion.
        assertEquals(listOf(23, "LibraryVersion", "1.2"), TaggedHolder("1.2").let { listOf(it.kind, it.first, it.second) })
        // An empty version leaves second null.
        assertNull(TaggedHolder("").second)
        assertNull(TaggedHolder(20).first)
        assertTrue(TaggedHolder(14).second is LinkedHashMap<*, *>)
        // onStarted on a fresh CaptureOwner throws a NullPointerException.
        assertThrows(NullPointerException::class.java) { TaggedHolder(video.CaptureOwner()).onStarted() }
    }
}
