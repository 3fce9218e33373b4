/*
 * Packs many unrelated roles into one object: each constructor sets a kind number and puts the
 * values that role needs into first and second. Every method casts those slots to the types it
 * expects, so calling a method that belongs to another role fails with a ClassCastException or
 * works on the wrong data. Roles shown here include Android Keystore RSA key creation and AES key
 * unwrapping, a database-backed preference store, a pack-header timestamp search over a byte
 * window, an image reader wrapper that tags images, encoder profile filtering by size, and review,
 * crypto and HTTP call wrappers. Several methods replace second as they run: wrapImage clears it,
 * setLocale swaps the context in it and getUnmodifiableMap caches a map in it.
 */
package app.prefs

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.os.IBinder
import android.os.Looper
import android.os.RemoteException
import android.security.keystore.KeyGenParameterSpec
import android.security.keystore.KeyProperties
import android.util.ArrayMap
import android.util.Log
import android.util.Size
import android.view.Surface

import androidx.camera.extensions.internal.sessionprocessor.d_2
import androidx.work.impl.WorkDatabase

import auth.AuthClient
import auth.BinderCall

import backend.BackendConfig
import backend.BackendContext

import bytes.ByteReader

import callbacks.TaskResultCallback

import camera.EncoderProfilesProvider
import camera.ImageListener
import camera.ImageReaderHandle
import camera.ProfileSet
import camera.ProfileSets
import camera.QuirkSet
import camera.SessionCallback
import camera.TagBundle
import camera.VideoSpec

import checks.Checks

import cipher.EnvelopeCodec

import com.fasterxml.jackson.core.JsonProcessingException
import com.fasterxml.jackson.databind.ObjectMapper
import com.google.android.gms.common.api.Status
import com.google.android.gms.common.api.internal.t_2
import com.google.android.gms.internal.auth.zze
import com.google.android.gms.internal.fido.zzp
import com.google.android.gms.internal.fido.zzs
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.TaskCompletionSource
import com.google.android.gms.tasks.Tasks

import common.QueryRunner
import common.TypefaceResult
import common.TypefaceTask

import compat.ContextHelper

import core.CallFailedException
import core.ImageHandle
import core.ListenerWrapper
import core.SizedImageProxy

import crypto.CryptoException
import crypto.Envelope

import datasource.DataInput

import dispatch.ResultTask

import events.DispatchTask

import extractor.InputSource
import extractor.SearchResult
import extractor.TimestampSearcher

import factory.InstanceFactory

import fido.FidoOptions

import flow.Flows
import flow.ValueFlow

import handlers.RequestHandler

import http.DefaultApiClient

import imaging.TagImageInfo

import inject.InstanceProvider

import loading.Parser

import manifest.Manifest

import media.ByteArrays
import media.HttpResult
import media.PacketBuffer
import media.TimeAdjuster

import messaging.ReplyHandler

import metadata.ImageInfoData

import operations.OperationException
import operations.OperationListener

import payload.EncryptedPayload

import pipeline.PendingRequest

import playcore.PlayLogger
import playcore.QueuedTask
import playcore.ReviewRequestTask

import ps.PackHeaders

import quality.Fallback
import quality.FallbackRule
import quality.VideoQuality

import quirks.SizeFilter

import reflect.Allocator
import reflect.InstanceConstructor

import render.DecoderStats
import render.RendererListener

import replies.ReplyCallback

import reporting.ReportException

import results.MethodReply
import results.ResultSink

import review.ReviewClient
import review.ReviewException

import reviewinfo.ReviewErrors

import runtime.Unreachable

import settings.ConfigEntry

import storage.BoundQuery
import storage.Database
import storage.InsertAdapter

import streams.StateView

import strings.Strings

import text.FontCallback

import video.CaptureOwner

import workarounds.ExcludedSizes

import java.io.IOException
import java.io.Serializable
import java.math.BigInteger
import java.net.ConnectException
import java.security.InvalidAlgorithmParameterException
import java.security.Key
import java.security.KeyPairGenerator
import java.security.KeyStore
import java.security.KeyStoreException
import java.security.NoSuchAlgorithmException
import java.security.NoSuchProviderException
import java.security.PrivateKey
import java.security.UnrecoverableKeyException
import java.security.cert.CertificateException
import java.util.Calendar
import java.util.Collections
import java.util.Locale
import java.util.concurrent.ConcurrentLinkedQueue
import java.util.concurrent.Executor
import java.util.concurrent.locks.ReentrantLock

import javax.crypto.Cipher
import javax.security.auth.x500.X500Principal

/**
 * A two-slot holder whose role is selected by [kind]; [first] and [second]
 * hold the values that role works on.
 */
class TaggedHolder(
  @JvmField
  var kind: Int,
  @JvmField
  var first: Any?,
  @JvmField
  var second: Any?,
) : SessionCallback, ImageReaderHandle, EncoderProfilesProvider, Parser, TimestampSearcher, OperationListener,
  EnvelopeCodec, RequestHandler, InstanceFactory, BinderCall, t_2, InstanceConstructor, ReplyHandler, ResultSink,
  interception.RequestInterceptor {

  /**
   * Creates the kind 13 flow holder with a null initial value, giving a starting pair of
   * (Int.MIN_VALUE, null).
   */
  constructor() : this(null as Any?)

  /**
   * Kind 14 gets a lock in first and an insertion-ordered map in second, and kind 20 keeps both
   * slots null. Every other kind gets an empty HashMap in first with second null, which is the
   * state getUnmodifiableMap builds its cache from.
   */
  constructor(kind: Int) : this(kind, null, null) {
    if (kind != 14) {
      if (kind != 20) {
        first = HashMap<Any?, Any?>()
      }
    } else {
      first = ReentrantLock()
      second = LinkedHashMap<Any?, Any?>()
    }
  }

  /** Kind 15 (plugin request channel) keeps its handler in second. */
  val handler: Any?
    get() = second

  companion object {
    /**
     * Validates a quality list before building a kind 5 selector: a null or empty list, or any
     * entry outside VideoQuality.ALL, fails a check. Because empty lists are rejected here, the
     * constructor's own check that a list or a fallback is present always passes on this path.
     */
    @JvmStatic
    fun ofQualities(list: List<*>?, fallback: FallbackRule?): TaggedHolder {
      Checks.checkNotNull(list, "qualities cannot be null")
      Checks.checkArgument("qualities cannot be empty", !list!!.isEmpty())
      for (quality in list) {
        Checks.checkArgument("qualities contain invalid quality: $quality", VideoQuality.ALL.contains(quality))
      }
      return TaggedHolder(list, fallback)
    }
  }

  /**
   * second filters sizes using every ExcludedSizes quirk found in quirks.
   */
  constructor(provider: EncoderProfilesProvider, quirks: QuirkSet) :
    this(4, provider, SizeFilter(quirks.findAll(ExcludedSizes::class.java)))

  /**
   * Keeps the review client in first and a handler bound to the main looper in second.
   */
  constructor(client: ReviewClient) : this(25, client, Handler(Looper.getMainLooper()))

  /**
   * The PacketBuffer in second is the scratch window that searchForTimestamp fills and onSeekDone
   * empties.
   */
  constructor(adjuster: TimeAdjuster) : this(12, adjuster, PacketBuffer())

  /**
   * The second argument is ignored.
   */
  constructor(adjuster: TimeAdjuster, ignored: Int) : this(adjuster)

  @Throws(
    IOException::class,
    InvalidAlgorithmParameterException::class,
    KeyStoreException::class,
    NoSuchAlgorithmException::class,
    NoSuchProviderException::class,
    UnrecoverableKeyException::class,
    CertificateException::class,
  )
  /**
   * Kind 27 stores the key alias, the package name followed by a fixed suffix, in first and the
   * context in second. The RSA key pair is generated only when the Android Keystore has no key
   * under that alias, so later constructions reuse the existing pair.
   */
  constructor(context: Context) : this(27, "${context.packageName}.FlutterSecureStoragePluginKey", context) {
    val keyStore = KeyStore.getInstance("AndroidKeyStore")
    // Loading with null parameters initializes the Android Keystore provider, which takes no file
    // or password.
    keyStore.load(null)
    if (keyStore.getKey(first as String, null) == null) {
      val originalLocale = Locale.getDefault()
      // The default locale is forced to English only while generation runs and is restored in
      // finally, even if generation throws; each setLocale call also replaces second with a new
      // configuration context.
      try {
        setLocale(Locale.ENGLISH)
        val startDate = Calendar.getInstance()
        val endDate = Calendar.getInstance()
        // The certificate is valid from now until 25 years later.
        endDate.add(Calendar.YEAR, 25)
        val kpGenerator =
          KeyPairGenerator.getInstance(KeyProperties.KEY_ALGORITHM_RSA, "AndroidKeyStore")
        // The subject CN and the alias are the same string and the serial number is fixed at 1.
        // The key allows encryption and decryption with SHA-256 digests, ECB mode and PKCS#1
        // padding, which matches the cipher that unwrapKey requests.
        val spec = KeyGenParameterSpec.Builder(
          first as String,
          KeyProperties.PURPOSE_DECRYPT or KeyProperties.PURPOSE_ENCRYPT
        )
          .setCertificateSubject(X500Principal("CN=" + first as String))
          .setDigests(KeyProperties.DIGEST_SHA256)
          .setBlockModes(KeyProperties.BLOCK_MODE_ECB)
          .setEncryptionPaddings(KeyProperties.ENCRYPTION_PADDING_RSA_PKCS1)
          .setCertificateSerialNumber(BigInteger.valueOf(1))
          .setCertificateNotBefore(startDate.time)
          .setCertificateNotAfter(endDate.time)
          .build()
        kpGenerator.initialize(spec)
        // The Keystore provider stores the generated pair under the alias; the returned object is
        // not kept.
        kpGenerator.generateKeyPair()
      } finally {
        setLocale(originalLocale)
      }
    }
  }

  /**
   * Kind 9: dispatchDisabled reads the handler from first, and the listener sits in second.
   */
  constructor(handler: Handler, listener: RendererListener) : this(9, handler, listener)

  /**
   * second is filled in the body because the adapter receives this holder, which cannot be passed
   * in the delegating call.
   */
  constructor(database: WorkDatabase) : this(0, database, null) {
    second = PreferenceAdapter(this, database, 1)
  }

  /**
   * The flow starts at (Int.MIN_VALUE, initial); publish bumps the counter on every emission.
   */
  constructor(initial: Any?) : this(13, Flows.mutableFlowOf(Pair(Int.MIN_VALUE, initial)), null) {
    // second wraps the same flow object that is held in first.
    second = StateView(first as ValueFlow, 2)
  }

  /**
   * The parameter order differs from the primary constructor: second comes first and kind last.
   */
  constructor(second: Any?, first: Any?, kind: Int) : this(kind, first, second)

  /**
   * An empty or null version is stored as null in second, so "" and null behave the same, while a
   * value such as "1.0" is kept as is.
   */
  constructor(version: String?) : this(23, "LibraryVersion", if (version != null && version.length > 0) version else null)

  /**
   * Kind 5 keeps an unmodifiable copy of the list, so later changes to the caller's list do not
   * show. The check rejects an empty list only when the fallback is Fallback.NONE.
   */
  constructor(list: List<*>, fallback: FallbackRule?) : this(5, Collections.unmodifiableList(ArrayList(list)), fallback) {
    Checks.checkArgument("No preferred quality and fallback strategy.", !list.isEmpty() || fallback !== Fallback.NONE)
  }

  /**
   * Kind 3 holds only the owner, and second stays null.
   */
  constructor(owner: CaptureOwner) : this(3, owner, null)

  /**
   * Lazily snapshots the map in first into an unmodifiable copy cached in second. Synchronization
   * keeps two threads from building separate copies. Once the copy is cached, later changes to
   * first are not reflected. The cache is built only while second is null.
   */
  @Synchronized
  fun getUnmodifiableMap(): Map<*, *> {
    if (second as Map<*, *>? == null) {
      second = Collections.unmodifiableMap(HashMap(first as Map<*, *>))
    }
    return second as Map<*, *>
  }

  /**
   * Runs the insert inside a transaction on the database in first. markSuccessful is reached only
   * if insert returns normally, and endTransaction runs in every case, including when insert
   * throws. checkNotMainThread is called before any work.
   */
  fun insertPreference(entry: PreferenceEntry) {
    (first as Database).checkNotMainThread()
    (first as Database).beginTransaction()
    try {
      (second as InsertAdapter).insert(entry)
      (first as Database).markSuccessful()
    } finally {
      (first as Database).endTransaction()
    }
  }

  /**
   * Sets the URI on the shared intent in first, so each call overwrites the data left by the
   * previous one. It then starts that intent with the optional options bundle from second.
   */
  fun startActivityWithUri(activity: Activity, uri: Uri) {
    (first as Intent).setData(uri)
    ContextHelper.startActivity(activity, first as Intent, second as Bundle?)
  }

  /**
   * A result code of 0 posts the typeface to the callback in first, and any other code is posted
   * as a failure. Both go through the handler in second, so the callback runs on that handler's
   * thread rather than the caller's.
   */
  fun handleResult(result: TypefaceResult) {
    val errorCode = result.resultCode
    if (errorCode == 0) {
      (second as Handler).post(TypefaceTask(this, first as FontCallback, result.typeface, 0))
    } else {
      (second as Handler).post(ResultTask(this, first as FontCallback, errorCode, 3))
    }
  }

  /**
   * Returns at once in both cases. With no connection, the task is already failed. Otherwise it is
   * a pending task whose completion source is handed to the request queued on the connection's
   * handler.
   */
  fun requestInAppReview(): Task<*> {
    val client = first as ReviewClient
    val logger = ReviewClient.logger
    logger.debug("requestInAppReview (%s)", client.packageName)
    val connection = client.connection
    val task: Task<*>
    if (connection == null) {
      if (Log.isLoggable("PlayCore", Log.ERROR)) {
        Log.e(
          "PlayCore",
          PlayLogger.format(logger.tag, "Play Store app is either not installed or not the official version")
        )
      }
      val messages = ReviewErrors.messages
      // When the error table has no entry for -1, the description is empty and the message ends
      // right after "Review Error(-1): ". Otherwise the error text and its name are appended.
      val description = if (!messages.containsKey(-1)) {
        ""
      } else {
        (messages[-1] as String?) +
          " (https://developer.android.com/reference/com/google/android/play/core/review/model/ReviewErrorCode.html#" +
          (ReviewErrors.names[-1] as String?) + ")"
      }
      val message = String.format(Locale.getDefault(), "Review Error(%d): %s", -1, description)
      task = Tasks.forException<Any?>(ReviewException(Status(-1, message, null, null)))
    } else {
      val taskCompletionSource = TaskCompletionSource<Any?>()
      // The request and the queued wrapper both receive the same completion source, and its task
      // is what the caller gets back.
      val request = ReviewRequestTask(client, taskCompletionSource, taskCompletionSource)
      connection.handler().post(QueuedTask(connection, taskCompletionSource, taskCompletionSource, request))
      task = taskCompletionSource.task
    }
    return task
  }

  /**
   * Emits the data paired with the previous counter plus one, so consecutive emissions differ even
   * when the data is equal: starting at (Int.MIN_VALUE, x), publish(y) emits (Int.MIN_VALUE + 1,
   * y). The counter uses Int arithmetic and wraps around after 2^32 emissions.
   */
  fun publish(data: Any) {
    val state = first as ValueFlow
    val current = state.value as Pair<*, *>
    state.emitValue(Pair((current.first as Number).toInt() + 1, data))
  }

  /**
   * Locale.setDefault changes the default for the whole process, not only for this holder. second
   * must hold a Context, and it is replaced with a new context built from the updated
   * configuration.
   */
  fun setLocale(locale: Locale) {
    Locale.setDefault(locale)
    val configuration = (second as Context).resources.configuration
    configuration.setLocale(locale)
    second = (second as Context).createConfigurationContext(configuration)
  }

  /**
   * Unwraps an RSA-wrapped AES key with the private key stored under the alias in first, which the
   * context constructor creates. A missing alias or a non-private key throws a plain Exception
   * before any cipher is set up. The wrapped bytes must come from the matching public key with
   * PKCS#1 padding.
   */
  @Throws(Exception::class)
  fun unwrapKey(wrappedKey: ByteArray): Key {
    val keyStore = KeyStore.getInstance("AndroidKeyStore")
    keyStore.load(null)
    val key = keyStore.getKey(first as String, null)
      ?: throw Exception("No key found under alias: " + first as String)
    if (key !is PrivateKey) {
      throw Exception("Not an instance of a PrivateKey")
    }
    val cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding", "AndroidKeyStoreBCWorkaround")
    cipher.init(Cipher.UNWRAP_MODE, key)
    return cipher.unwrap(wrappedKey, "AES", Cipher.SECRET_KEY)
  }

  /**
   * The image reader methods delegate to the reader in first; only the acquire calls add anything,
   * by tagging the image through wrapImage.
   */
  override fun imageFormat(): Int = (first as ImageReaderHandle).imageFormat()

  /**
   * Forwards the options in second, plus a callback bound to the completion source passed as
   * source, to the client's service. source must be a TaskCompletionSource or the cast fails.
   */
  override fun accept(client: Any?, source: Any?) {
    val options = second as FidoOptions
    val callback = TaskResultCallback(source as TaskCompletionSource<*>)
    ((client as zzp).service as zzs).zzc(callback, options)
  }

  /**
   * A null image from the reader is returned as null without consuming the pending request.
   */
  override fun acquireLatestImage(): ImageHandle? =
    wrapImage((first as ImageReaderHandle).acquireLatestImage())

  /**
   * Passes the value to the method reply in first as a success; deliverError sends failures to the
   * same reply.
   */
  override fun deliver(value: Serializable?) {
    (first as MethodReply).success(value)
  }

  override fun clearListener() {
    (first as ImageReaderHandle).clearListener()
  }

  override fun close() {
    (first as ImageReaderHandle).close()
  }

  override fun onStarted() {
    Unreachable.mark(second)
    throw NullPointerException()
  }

  /**
   * Answers false when the wrapped provider lacks the quality. With no ExcludedSizes quirks, every
   * provided quality counts. With quirks, the quality counts only if some video profile's width
   * and height are in the filter's size set; a 1920x1080 profile passes only when that Size is in
   * the set. A missing profile set also yields false.
   */
  override fun hasProfile(quality: Int): Boolean {
    val provider = first as EncoderProfilesProvider
    if (!provider.hasProfile(quality)) {
      return false
    }
    val filter = second as SizeFilter
    if (!(filter.quirks as List<*>).isEmpty()) {
      val profiles = provider.getProfiles(quality) ?: return false
      val filtering = !(filter.quirks as List<*>).isEmpty()
      val videoProfiles = profiles.videoProfiles() as List<*>
      if (filtering) {
        for (profile in videoProfiles) {
          val video = profile as VideoSpec
          if ((filter.sizes as Set<*>).contains(Size(video.width, video.height))) {
            return true
          }
        }
        return false
      }
      return !videoProfiles.isEmpty()
    }
    return true
  }

  /**
   * Makes the binder call with the string in first and the bundle in second. A null reply becomes
   * an IOException, and a false booleanResult becomes a CallFailedException carrying the reply's
   * Error string, which may be null. Success returns null.
   */
  @Throws(CallFailedException::class, RemoteException::class, IOException::class)
  override fun call(binder: IBinder): Any? {
    val bundle = zze.zzb(binder).zzd(first as String, second as Bundle?)
    if (bundle == null) {
      AuthClient.logger.warn("Service call returned null.")
      throw IOException("Service unavailable.")
    }
    val error = bundle.getString("Error")
    if (!bundle.getBoolean("booleanResult")) {
      throw CallFailedException(error)
    }
    return null
  }

  /**
   * Delegates parsing to the parser in first, then narrows the manifest to the stream keys in
   * second when that list is non-empty; a null or empty list returns the manifest unchanged.
   */
  @Throws(IOException::class)
  override fun parse(uri: Uri, input: DataInput): Any? {
    val manifest = (first as Parser).parse(uri, input) as Manifest
    val streamKeys = second as List<*>?
    return if (streamKeys != null && !streamKeys.isEmpty()) manifest.copy(second as List<*>) as Manifest else manifest
  }

  /**
   * Both providers are queried on every call, so each call builds a new BackendContext.
   */
  override fun get(): Any? {
    val context = (first as InstanceProvider).get() as Context
    val config = (second as InstanceProvider).get()
    return BackendContext(context, config as BackendConfig)
  }

  override fun getHeight(): Int = (first as ImageReaderHandle).getHeight()

  override fun getSurface(): Surface? = (first as ImageReaderHandle).getSurface()

  override fun getWidth(): Int = (first as ImageReaderHandle).getWidth()

  /**
   * Only envelope versions 20 through 29 pass the first check, and of those only 21 is opened by
   * the codec in first. For example, 15 throws a CryptoException and 22 throws a RuntimeException.
   */
  @Throws(CryptoException::class)
  override fun open(envelope: Envelope): d_2 {
    val version = envelope.version
    if (version / 10 != 2) {
      throw CryptoException("SDK-D does not support decryption")
    }
    if (version != 21) {
      envelope.keyIds[0]
      throw RuntimeException("Encryption is not allowed")
    }
    return (first as EnvelopeCodec).open(envelope)
  }

  override fun handle(request: Any?, callback: ReplyCallback) {
    Unreachable.mark(request)
    throw NullPointerException()
  }

  /**
   * Scans at most 20000 bytes from the input's current position, copied into the buffer in second,
   * and reports results relative to that start. With input length 50000 and position 45000, only
   * 5000 bytes are read. Timestamps come from each pack's clock reference mapped through the
   * adjuster in first, and -9223372036854775807L serves as the no-timestamp sentinel throughout.
   */
  override fun searchForTimestamp(input: InputSource, targetTimestamp: Long): SearchResult {
    val searchStart = input.position()
    val bytesToSearch = Math.min(20000L, input.length() - searchStart).toInt()
    (second as PacketBuffer).resetTo(bytesToSearch)
    input.peek(0, (second as PacketBuffer).data, bytesToSearch)
    val buffer = second as PacketBuffer
    // lastPackEnd and lastScrPosition are offsets within the buffer; searchStart is added to them
    // only when a result is built.
    var lastPackEnd = -1
    var lastScrPosition = -1
    var lastScrTimestamp = -9223372036854775807L
    // Walks pack headers (start code 0x1BA) and compares their clock reference with the target.
    while (buffer.bytesLeft() >= 4) {
      // Any other four bytes mean the buffer is not at a pack start, so the scan slides forward
      // one byte at a time until it finds one.
      if (ByteReader.readInt(buffer.position, buffer.data) != 442) {
        buffer.skipBytes(1)
        continue
      }
      buffer.skipBytes(4)
      val scr = PackHeaders.readScr(buffer)
      if (scr != -9223372036854775807L) {
        val timestamp = (first as TimeAdjuster).adjust(scr)
        // The first clock reference above the target returns code -1 with that timestamp if no
        // earlier one was seen. Otherwise it returns code 0 at the offset recorded for the
        // previous one.
        if (timestamp > targetTimestamp) {
          return if (lastScrTimestamp == -9223372036854775807L) {
            SearchResult(-1, timestamp, searchStart)
          } else {
            SearchResult(0, -9223372036854775807L, searchStart + lastScrPosition)
          }
        }
        // A timestamp less than 100000 below the target is close enough. With target 500000, a
        // timestamp of 450000 returns this pack's position, while 300000 is only recorded and the
        // scan continues.
        if (100000L + timestamp > targetTimestamp) {
          return SearchResult(0, -9223372036854775807L, searchStart + buffer.position)
        }
        lastScrPosition = buffer.position
        lastScrTimestamp = timestamp
      }
      // The limit is captured so that any truncated case below can jump to it and end the outer
      // loop.
      val limit = buffer.limit
      // Skips the rest of the pack: header stuffing, an optional system header and the PES packets.
      run skipPack@{
        run skipToLimit@{
          if (buffer.bytesLeft() >= 10) {
            // The low three bits of the byte after the nine skipped bytes give a stuffing length
            // from 0 to 7.
            buffer.skipBytes(9)
            val stuffingLength = buffer.readUnsignedByte() and 7
            if (buffer.bytesLeft() >= stuffingLength) {
              buffer.skipBytes(stuffingLength)
              if (buffer.bytesLeft() >= 4) {
                // A 443 start code is followed by a two-byte length that is skipped whole; if
                // fewer bytes remain, the rest of the buffer is consumed.
                if (ByteReader.readInt(buffer.position, buffer.data) == 443) {
                  buffer.skipBytes(4)
                  val headerLength = buffer.readUnsignedShort()
                  if (buffer.bytesLeft() < headerLength) {
                    return@skipToLimit
                  }
                  buffer.skipBytes(headerLength)
                }
                while (true) {
                  if (buffer.bytesLeft() < 4) {
                    return@skipPack
                  }
                  val startCode = ByteReader.readInt(buffer.position, buffer.data)
                  // Another pack start (442), a 441 code, or four bytes whose top three bytes are
                  // not 00 00 01 end the pack without moving. The outer loop then sees that start
                  // code next.
                  if (startCode == 442 || startCode == 441 || startCode ushr 8 != 1) {
                    return@skipPack
                  }
                  buffer.skipBytes(4)
                  if (buffer.bytesLeft() < 2) {
                    // A start code with no room for its length cuts the pack short, and breaking
                    // here leads to the jump to limit.
                    break
                  }
                  val packetLength = buffer.readUnsignedShort()
                  // The packet length is clamped to the limit, so an oversized length consumes the
                  // buffer instead of overrunning it.
                  buffer.setPosition(Math.min(buffer.limit, buffer.position + packetLength))
                }
              }
            }
          }
        }
        // Reached when any length check fails; it puts the position at limit so the outer loop
        // ends.
        buffer.setPosition(limit)
      }
      lastPackEnd = buffer.position
    }
    // When scanning ends after seeing clock references but none above the target, code -2 returns
    // the last timestamp and the end of the last pack, so a later window can continue from there.
    // When none was seen, the result is NOT_FOUND.
    return if (lastScrTimestamp != -9223372036854775807L) {
      SearchResult(-2, lastScrTimestamp, searchStart + lastPackEnd)
    } else {
      SearchResult.NOT_FOUND
    }
  }

  /**
   * Removes the config entry in first from the shared pending queue in second.
   */
  override fun reply(reply: Any?) {
    val pending = (second as ConfigQueue).pending as ConcurrentLinkedQueue<Any?>
    pending.remove(first as ConfigEntry)
    if (!((second as ConfigQueue).pending as ConcurrentLinkedQueue<*>).isEmpty()) {
      Log.e(
        "SettingsChannel",
        "The queue becomes empty after removing config generation ${(first as ConfigEntry).generation}"
      )
    }
  }

  /**
   * Returns null when the provider lacks the quality. With quirks present, only video profiles
   * whose width and height are in the filter's size set are kept, while duration, file format and
   * audio profiles are copied unchanged. If no video profile remains, or the provider returned
   * null, the result is null.
   */
  override fun getProfiles(quality: Int): ProfileSet? {
    val provider = first as EncoderProfilesProvider
    if (!provider.hasProfile(quality)) {
      return null
    }
    var profiles = provider.getProfiles(quality)
    val filter = second as SizeFilter
    if (!(filter.quirks as List<*>).isEmpty()) {
      var filtered: ProfileSet? = null
      if (profiles != null) {
        if ((filter.quirks as List<*>).isEmpty()) {
          filtered = profiles
        } else {
          val videoProfiles = ArrayList<VideoSpec>()
          for (profile in profiles.videoProfiles() as List<*>) {
            val video = profile as VideoSpec
            if ((filter.sizes as Set<*>).contains(Size(video.width, video.height))) {
              videoProfiles.add(video)
            }
          }
          if (!videoProfiles.isEmpty()) {
            filtered = ProfileSets.create(
              profiles.durationSeconds(),
              profiles.fileFormat(),
              profiles.audioProfiles(),
              videoProfiles,
            )
          }
        }
      }
      profiles = filtered
    }
    return profiles
  }

  override fun onStopped() {
    Unreachable.mark(second)
    throw NullPointerException()
  }

  /**
   * The listener is wrapped together with this holder before it reaches the reader in first.
   */
  override fun setListener(listener: ImageListener, executor: Executor) {
    (first as ImageReaderHandle).setListener(ListenerWrapper(this, listener, 1), executor)
  }

  /**
   * Every failure is reported with the fixed code sqlite_error together with the given details and
   * message.
   */
  override fun deliverError(details: HashMap<*, *>?, message: String?) {
    (first as MethodReply).error(details, "sqlite_error", message)
  }

  /**
   * The object must be a ByteArray; it is wrapped as an encrypted payload for the callback in
   * first.
   */
  override fun onSuccess(obj: Any?) {
    val ciphertext = obj as ByteArray
    (first as ReplyCallback).onResult(EncryptedPayload(ciphertext))
  }

  override fun maxImages(): Int = (first as ImageReaderHandle).maxImages()

  /**
   * Sealing by the codec in first always runs before any check. The envelope is returned only when
   * f() on the message gives 31; every other value throws a RuntimeException after sealing.
   */
  @Throws(CryptoException::class)
  override fun seal(message: d_2): Envelope {
    val envelope = (first as EnvelopeCodec).seal(message)
    if (message.f() != 30) {
      if (message.f() != 31) {
        throw RuntimeException("Encryption is not allowed")
      }
      return envelope
    }
    message.c()[0]
    throw RuntimeException("Encryption is not allowed")
  }

  /**
   * Replaces the buffer contents with an empty array, so no bytes from the previous window survive
   * a seek.
   */
  override fun onSeekDone() {
    val buffer = second as PacketBuffer
    val empty = ByteArrays.EMPTY
    buffer.resetWith(empty.size, empty)
  }

  /**
   * Any failure to create an instance of the class in first is rethrown as a RuntimeException that
   * names that class and keeps the original as its cause.
   */
  override fun construct(): Any? = try {
    Allocator.INSTANCE.newInstance(first as Class<*>)
  } catch (e: Exception) {
    throw RuntimeException(
      "Unable to create instance of ${first as Class<*>}." +
        " Registering an InstanceCreator or a TypeAdapter for this type, or adding a no-args constructor may fix this problem.",
      e,
    )
  }

  override fun acquireNextImage(): ImageHandle? =
    wrapImage((first as ImageReaderHandle).acquireNextImage())

  /**
   * Only kind 5 has a readable form; other kinds use the default Object text.
   */
  override fun toString(): String = when (kind) {
    5 -> "QualitySelector{preferredQualities=${first as List<*>}, fallbackStrategy=${second as Fallback}}"
    else -> super.toString()
  }

  /**
   * Only the exception's message reaches the callback in first, and it may be null.
   */
  override fun onFailure(error: OperationException) {
    (first as ReplyCallback).onError(error.message)
  }

  /**
   * Serializes the metadata with the mapper in first and PUTs it to sessions/<id>/metadata through
   * the client in second, with no extra headers. JSON and connection errors are wrapped in a
   * ReportException. Any status whose code / 100 is 4 or more also throws, so 404 and 500 fail
   * while 200 or 302 return normally.
   */
  @Throws(ReportException::class)
  fun putSessionMetadata(sessionId: String, metadata: Map<*, *>) {
    val path = Strings.concat("sessions/", sessionId, "/metadata")
    val response: HttpResult
    try {
      val headers = Collections.emptyMap<Any?, Any?>()
      val body = (first as ObjectMapper).writeValueAsString(metadata)
      response = (second as DefaultApiClient).put(path, body, headers)
    } catch (e: JsonProcessingException) {
      throw ReportException(e)
    } catch (e: ConnectException) {
      throw ReportException(e)
    }
    val code = response.code
    if (code / 100 >= 4) {
      throw ReportException("PUT metadata was finished with $code code. Body: ${response.body}")
    }
  }

  /**
   * Tags the image with the pending request in second and then clears second, so each request tags
   * at most one image; another acquire before a new request is set fails the state check. The tag
   * pairs the request's tag key with its first tag value, and the proxy keeps the image's own size
   * and timestamp.
   */
  fun wrapImage(image: ImageHandle?): SizedImageProxy? {
    if (image == null) {
      return null
    }
    Checks.checkState("Pending request should not be null", second != null)
    val request = second as PendingRequest
    val tag = android.util.Pair<Any?, Any?>(request.tagKey, (request.tagValues as List<*>)[0])
    val tags = ArrayMap<String, Any?>()
    tags.put(tag.first as String, tag.second)
    val bundle = TagBundle(tags)
    second = null
    return SizedImageProxy(
      image,
      Size(image.getWidth(), image.getHeight()),
      TagImageInfo(ImageInfoData(null, bundle, image.imageInfo().timestamp())),
    )
  }

  /**
   * Does nothing beyond taking the lock when first holds no handler; otherwise the counters are
   * handed to a task posted on that handler.
   */
  fun dispatchDisabled(counters: DecoderStats) {
    // Empty lock acquisition publishes the counters' latest values to other threads.
    synchronized(counters) {}
    val handler = first as Handler?
    if (handler != null) {
      handler.post(DispatchTask(this, counters, 1))
    }
  }

  /**
   * Returns null both when no row matches the key and when the row's long_value is null. The
   * cursor is closed before the query is released, and both steps run even if reading throws.
   */
  fun getLongValue(key: String?): Long? {
    val query = BoundQuery.acquire(1, "SELECT long_value FROM Preference where `key`=?")
    query.bindString(1, key)
    (first as Database).checkNotMainThread()
    val cursor = QueryRunner.query(first as Database, query)
    try {
      return if (cursor.moveToFirst() && !cursor.isNull(0)) cursor.getLong(0) else null
    } finally {
      cursor.close()
      query.release()
    }
  }
}
