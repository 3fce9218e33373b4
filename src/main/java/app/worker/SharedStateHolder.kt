/*
 * Holds a mode number and four untyped slots (`primary` to `quaternary`), and the constructor in
 * use decides what each slot holds. Each method casts the slots to the types its role expects, so
 * calling it on a holder built for another mode fails with a ClassCastException. The roles include
 * a weighted, sticky choice among stream sources with expiring exclusions (mode 3), building a
 * stream specification (mode 1), and reading or inserting SystemIdInfo rows (mode 4). Others send
 * messages on a named channel (mode 12), flush queued events as one batch (mode 6), and manage a
 * battery receiver (mode 5). It also serves as a binder call and a task continuation.
 */
package app.worker

import actor.MessageConsumer
import actor.UndeliveredHandler

import android.accounts.Account
import android.content.BroadcastReceiver
import android.content.Context
import android.content.IntentFilter
import android.database.Cursor
import android.os.Bundle
import android.os.IBinder
import android.os.SystemClock
import android.util.Log
import android.util.Pair
import android.util.Range
import android.util.Size

import androidx.appcompat.widget.x_2

import auth.AuthResults
import auth.BinderCall

import bridge.IncomingMessageAdapter

import callbacks.CompletionCallback

import camera.DynamicRangeInfo

import channel.MessageHandler
import channel.Messenger
import channel.Reply
import channel.ReplyAdapter
import channel.StandardCodec

import checks.Preconditions

import com.google.android.gms.internal.auth.zze
import com.google.android.gms.internal.firebase_auth_api.zzadg
import com.google.android.gms.tasks.Continuation
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import com.google.android.recaptcha.RecaptchaAction
import com.google.common.collect.Iterables
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.messaging.w_2

import connection.ConnectionState

import counters.AtomicCounter

import database.Database
import database.InsertAdapter
import database.SqlQuery

import dbquery.QueryRunner

import dbutil.Columns

import engine.MessageExecutor

import events.EventBatch

import gb.MethodChannel

import guards.Guard

import handlers.CallHandler

import lambdas.CompletionLambda

import lists.SourceList

import messaging.MessageCodec

import monitor.MonitorConfig

import outbox.PendingMessage

import queue.TaskQueue

import runtime.EventReceiver
import app.misc.TaskRunnable

import sdk.EventConsumer
import sdk.StateListener

import sorting.Comparators

import sources.StreamSource

import stream.StreamOptions
import stream.StreamSpecification

import verify.Verify

import work.InsertAdapters
import work.SharedStatements
import work.SystemIdInfo
import work.SystemIdInfoDao
import work.WorkGenerationalId

import java.io.IOException
import java.util.Collections
import java.util.Random
import java.util.concurrent.Executor
import java.util.concurrent.ScheduledExecutorService
import java.util.concurrent.ScheduledFuture
import java.util.concurrent.atomic.AtomicInteger

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.channels.Channel

class SharedStateHolder : SystemIdInfoDao, BinderCall, Continuation<Any?, Task<Any?>> {

    /**
     * Selects the slot layout: the constructors set it, and start and release branch on it.
     */
    @JvmField
    var mode: Int = 0
    @JvmField
    var primary: Any? = null
    @JvmField
    var secondary: Any? = null
    @JvmField
    var tertiary: Any? = null
    @JvmField
    var quaternary: Any? = null

    /** Mode 0 names its slots: the SDK provider and the metadata sink. */
    val sdkProvider: Any? get() = quaternary
    /**
     * Only meaningful for a mode 0 holder, where it reads the tertiary slot.
     */
    val metadataSink: Any? get() = tertiary

    /**
     * Only modes 3 and 7 get slots filled here. Any other mode leaves all four slots null, so they
     * must be set through the public fields before use.
     */
    constructor(mode: Int) {
        this.mode = mode
        when (mode) {
            3 -> {
                // Mode 3 layout: tertiary caches the chosen source per candidate group, quaternary
                // is the Random, primary maps location to expiry time, and secondary maps priority
                // to expiry time.
                tertiary = HashMap<List<Pair<String, Int>>, StreamSource>()
                quaternary = Random()
                primary = HashMap<String, Long>()
                secondary = HashMap<Int, Long>()
            }
            7 -> {
                primary = null
                secondary = ArrayList<Any?>()
                tertiary = null
                quaternary = ""
            }
        }
    }

    /**
     * Mode 2 layout: the scope, the message consumer, a channel and a counter. The completion
     * handler is attached only if the scope's context has a Job.
     */
    constructor(scope: CoroutineScope, onComplete: CompletionCallback, consumeMessage: MessageConsumer) {
        val onUndeliveredElement = UndeliveredHandler.INSTANCE
        mode = 2
        primary = scope
        secondary = consumeMessage
        // A capacity of Int.MAX_VALUE is kotlinx's unlimited channel, so sends never suspend on a
        // full buffer.
        tertiary = Channel<Any?>(Integer.MAX_VALUE)
        quaternary = AtomicCounter()
        val job = (primary as CoroutineScope).coroutineContext[Job]
        job?.invokeOnCompletion(CompletionLambda(onComplete, this, onUndeliveredElement, 18))
    }

    /**
     * Returns a read-only view, not a copy, so later changes to the primary map show through it.
     * The lock covers only the creation of the view.
     */
    @Synchronized
    fun snapshot(): Map<Any?, Any?> =
        Collections.unmodifiableMap(primary as Map<Any?, Any?>)

    /** Drops expired exclusions and returns the entries that are not excluded. */
    fun filterNewEntries(sources: SourceList): ArrayList<StreamSource> {
        // Expiry times stored in both maps must use this boot-relative clock, or the comparisons
        // below are meaningless.
        val elapsedRealtime = SystemClock.elapsedRealtime()
        // Pruning runs first, so an exclusion whose time has been reached no longer blocks a
        // source.
        removeExpiredEntries(elapsedRealtime, primary as MutableMap<Any?, Long>)
        removeExpiredEntries(elapsedRealtime, secondary as MutableMap<Any?, Long>)
        val result = ArrayList<StreamSource>()
        for (i in 0 until sources.size) {
            val source = sources[i] as StreamSource
            // A source is kept only if neither its location nor its priority is still excluded.
            // For example, primary {"a"→500} drops location "a" at now=400, but at now=500 the
            // entry is pruned and "a" is kept.
            if (!(primary as Map<*, *>).containsKey(source.location) &&
                !(secondary as Map<*, *>).containsKey(source.priority)
            ) {
                result.add(source)
            }
        }
        return result
    }

    /**
     * Mode 0 hands a TaskRunnable to the executor in secondary. Every other mode registers a
     * battery-changed receiver on the Context in primary and keeps it in tertiary, where release
     * in mode 5 finds it to unregister.
     */
    fun start() {
        when (mode) {
            0 -> {
                (secondary as Executor).execute(TaskRunnable(this, 22))
            }
            else -> {
                val receiver = EventReceiver(this, 6)
                tertiary = receiver
                // The returned sticky Intent is ignored; updates arrive through the receiver.
                android.content.IntentFilter("android.intent.action.BATTERY_CHANGED").let { filter ->
                    (primary as Context).registerReceiver(receiver, filter)
                }
            }
        }
    }

    /**
     * Uses the mode 1 layout. Resolution, dynamic range and frame-rate range are required, while
     * the options in quaternary may be null.
     */
    fun build(): StreamSpecification {
        var missing = ""
        if (primary == null) missing += " resolution"
        if (secondary == null) missing += " dynamicRange"
        if (tertiary == null) missing += " expectedFrameRateRange"
        // For example, if primary and tertiary are null, the exception message is "Missing
        // required properties: resolution expectedFrameRateRange".
        if (missing.isEmpty()) {
            return StreamSpecification(
                primary as Size,
                secondary as DynamicRangeInfo,
                tertiary as Range<Int>,
                quaternary as StreamOptions?
            )
        }
        throw IllegalStateException("Missing required properties:$missing")
    }

    @Synchronized
    fun cancelScheduled() {
        // cancel(false) lets a run already in progress finish. Clearing the slot afterwards makes
        // a second call a no-op.
        val task = tertiary as ScheduledFuture<*>?
        if (task != null) {
            task.cancel(false)
            tertiary = null
        }
    }

    fun getSystemIdInfo(id: WorkGenerationalId): SystemIdInfo? {
        val workSpecId = id.workSpecId
        // The 2 passed to acquire matches the two placeholders bound below.
        val query = SqlQuery.acquire(2, "SELECT * FROM SystemIdInfo WHERE work_spec_id=? AND generation=?")
        if (workSpecId == null) {
            query.bindNull(1)
        } else {
            query.bindString(1, workSpecId)
        }
        query.bindLong(2, id.generation.toLong())
        (primary as Database).assertNotSuspending()
        val cursor: Cursor = QueryRunner.run(primary as Database, query)
        val result: SystemIdInfo?
        try {
            val workSpecIdIndex = Columns.indexOrThrow(cursor, "work_spec_id")
            val generationIndex = Columns.indexOrThrow(cursor, "generation")
            val systemIdIndex = Columns.indexOrThrow(cursor, "system_id")
            // Only the first row is read, and no row yields null. Columns are found by name, so
            // their order does not matter, and a missing column throws from indexOrThrow.
            result = if (cursor.moveToFirst()) {
                val specId = if (!cursor.isNull(workSpecIdIndex)) cursor.getString(workSpecIdIndex) else null
                val generation = cursor.getInt(generationIndex)
                val systemId = cursor.getInt(systemIdIndex)
                SystemIdInfo(specId, generation, systemId)
            } else {
                null
            }
        } finally {
            // Closing the cursor and releasing the query run even if reading throws.
            cursor.close()
            query.release()
        }
        return result
    }

    /**
     * setTransactionSuccessful is reached only if insert returns normally, and endTransaction runs
     * either way.
     */
    fun insertSystemIdInfo(info: SystemIdInfo) {
        (primary as Database).assertNotSuspending()
        (primary as Database).beginTransaction()
        try {
            (secondary as InsertAdapter).insert(info)
            (primary as Database).setTransactionSuccessful()
        } finally {
            (primary as Database).endTransaction()
        }
    }

    /**
     * Among the entries sharing the first priority, picks one at random by weight.
     * The pick is remembered for the same set of candidates.
     */
    fun pickWeighted(sources: SourceList): StreamSource? {
        // With fewer than two sources left, returns the only one, or null for none, without
        // touching the cache or the Random.
        val filtered = filterNewEntries(sources)
        if (filtered.size < 2) {
            return Iterables.getFirst(filtered, null)
        }
        // The loop below collects only the run at the head of this sorted list whose priority
        // equals filtered[0]'s.
        filtered.sortWith(Comparators(6))
        val list = ArrayList<Pair<String, Int>>()
        val firstPriority = filtered[0].priority
        for (i in filtered.indices) {
            val source = filtered[i]
            if (firstPriority == source.priority) {
                list.add(Pair(source.location, source.weight))
            } else {
                // A first-priority group of one is returned directly, with no cache entry written.
                if (list.size == 1) return filtered[0]
                break
            }
        }
        // The cache key is the group's list of (location, weight) pairs, compared element by
        // element. The same group in the same order gets the earlier pick back, and no shown code
        // evicts entries.
        val cache = tertiary as MutableMap<Any?, StreamSource>
        var chosen = cache[list]
        if (chosen == null) {
            // These are exactly the entries whose pairs form the key, because the group sits at
            // the head of the sorted list.
            val candidates = filtered.subList(0, list.size)
            var total = 0
            for (i in candidates.indices) total += candidates[i].weight
            // nextInt throws IllegalArgumentException if the group's weights sum to zero or less.
            val r = (quaternary as Random).nextInt(total)
            var cumulative = 0
            var i = 0
            // Walks cumulative weights until r falls below them. For weights 3 and 1, total=4: r
            // of 0–2 picks the first and r=3 picks the second. Running off the end falls back to
            // the last candidate.
            while (true) {
                if (i >= candidates.size) {
                    chosen = Iterables.getLast(candidates)
                    break
                }
                chosen = candidates[i]
                cumulative += chosen.weight
                if (r < cumulative) break
                i++
            }
            cache[list] = chosen!!
        }
        return chosen
    }

    /**
     * Encodes with the codec in tertiary and sends on the channel named by secondary. A null
     * callback sends with no reply handler.
     */
    fun sendMessage(message: Any?, callback: Reply?) {
        (primary as Messenger).send(
            secondary as String,
            (tertiary as MessageCodec<Any?>).encode(message),
            if (callback == null) null else ReplyAdapter(this, callback)
        )
    }

    /**
     * If a TaskQueue is set in quaternary, the handler is registered with that queue. A null
     * handler is passed through as null.
     */
    fun registerHandler(handler: MessageHandler?) {
        val queue = quaternary as TaskQueue?
        if (queue != null) {
            (primary as Messenger).setQueuedHandler(
                secondary as String,
                if (handler != null) IncomingMessageAdapter(this, handler) else null,
                queue
            )
        } else {
            (primary as Messenger).setHandler(
                secondary as String,
                if (handler != null) IncomingMessageAdapter(this, handler) else null
            )
        }
    }

    /**
     * Mode 5 unregisters the receiver saved by start and ignores any exception, such as the one
     * thrown for a receiver that is not registered. The slot is left as it was.
     */
    @Synchronized
    fun release() {
        when (mode) {
            5 -> {
                val receiver = tertiary as BroadcastReceiver?
                if (receiver != null) {
                    try {
                        (primary as Context).unregisterReceiver(receiver)
                    } catch (e: Exception) {
                    }
                }
            }
            else -> {
                // Other modes send every queued event in quaternary as one batch, and do nothing
                // when the queue is empty.
                if (isQueueEmpty().not()) {
                    val consumer = secondary as EventConsumer
                    val list = quaternary as List<*>
                    val connection = consumer.connection
                    try {
                        // A fresh id from the consumer's counter is used for both id fields of the
                        // pending message.
                        val requestId = (consumer.requestCounter.value as AtomicInteger).incrementAndGet()
                        val message = consumer.encoder.encode(EventBatch(requestId, list))
                        // Sends straight on the socket when it is connected; otherwise the encoded
                        // message waits in the outbox.
                        if (connection.l() == ConnectionState.SOCKET_CONNECTED) {
                            consumer.socket.send(message)
                        } else {
                            consumer.outbox.enqueue(
                                PendingMessage(
                                    requestId,
                                    requestId,
                                    connection.g(),
                                    message.kind,
                                    message.payload,
                                    message.meta
                                )
                            )
                        }
                    } catch (exception: Exception) {
                    }
                    (quaternary as MutableList<*>).clear()
                }
            }
        }
    }

    /**
     * Only valid where quaternary holds a list, as in modes 6 and 7.
     */
    fun isQueueEmpty(): Boolean = (quaternary as List<*>).isEmpty()

    /**
     * Reads the account, scope string, argument Bundle and Context from the slots. A null reply
     * becomes an IOException, and any other reply is parsed with the Context.
     */
    override fun callService(binder: IBinder): Any? {
        val account = primary as Account
        val scope = secondary as String
        val args = tertiary as Bundle
        val context = quaternary as Context
        val bundle = zze.zzb(binder).zze(account, scope, args)
            ?: throw IOException("Service call returned null")
        return AuthResults.parse(context, bundle)
    }

    /**
     * A successful task is passed through with its result. A failure goes to the fallback flow
     * only when zzadg.zzd accepts its exception; any other failure is logged and returned as a
     * failed task.
     */
    override fun then(task: Task<Any?>): Task<Any?> {
        val action = primary as RecaptchaAction
        val firebaseAuth = secondary as FirebaseAuth
        val plat = tertiary as String
        val continuation = quaternary as Continuation<Any?, Task<Any?>>
        if (task.isSuccessful) return Tasks.forResult(task.result)
        val ex = task.exception
        Guard.notNull(ex)
        return if (zzadg.zzd(ex!!)) {
            if (Log.isLoggable("RecaptchaCallWrapper", Log.INFO)) {
                Log.i("RecaptchaCallWrapper", "Falling back to recaptcha enterprise flow for action $action")
            }
            // If firebaseAuth.m() is null, an x_2 built from firebaseAuth is stored in its field l
            // under firebaseAuth's lock, and m() is read again afterwards.
            if (firebaseAuth.m() == null) {
                val created = x_2(firebaseAuth.a, firebaseAuth)
                synchronized(firebaseAuth) {
                    firebaseAuth.l = created
                }
            }
            val client = firebaseAuth.m()
            // The stored continuation runs first, then w_2, which receives the same platform
            // string, client, action and continuation.
            client.t(plat, false, action)
                .continueWithTask(continuation)
                .continueWithTask(w_2(plat, client, action, continuation))
        } else {
            Log.e("RecaptchaCallWrapper", "Initial task failed for action ${action}with exception - ${ex.message}")
            Tasks.forException(ex)
        }
    }

    /**
     * Mode 1 copies the spec's fields into the slots that build() reads back.
     */
    constructor(spec: StreamSpecification) {
        mode = 1
        primary = spec.resolution
        secondary = spec.dynamicRange
        tertiary = spec.expectedFrameRateRange
        quaternary = spec.options
    }

    /**
     * The second argument is ignored.
     */
    constructor(spec: StreamSpecification, ignored: Int) : this(spec)

    /**
     * Mode 11 sets up the "flutter/deferredcomponent" method channel with the standard codec,
     * answered by the CallHandler kept in quaternary; primary starts as an empty map.
     */
    constructor(executor: MessageExecutor) {
        mode = 11
        val handler = CallHandler(this, 2)
        quaternary = handler
        secondary = MethodChannel(executor, "flutter/deferredcomponent", StandardCodec.INSTANCE, null)
        (secondary as MethodChannel).setCallHandler(handler)
        Verify.check(w_2.k().b)
        tertiary = null
        primary = HashMap<Any?, Any?>()
    }

    /**
     * Mode 5 requires a non-null context and keeps its application context rather than the one
     * passed in. The listener and config may be null.
     */
    constructor(context: Context?, listener: StateListener?, config: MonitorConfig?) {
        mode = 5
        if (context == null) {
            throw IllegalArgumentException("CyraRix: context can't be null")
        }
        primary = context.applicationContext
        secondary = listener
        quaternary = config
    }

    /**
     * Mode 12 leaves quaternary null, so registerHandler uses the unqueued setHandler.
     */
    constructor(messenger: Messenger, name: String, codec: MessageCodec<Any?>) : this(messenger, name, codec, null, 12)

    /**
     * Stores all five values as given, with no checks.
     */
    constructor(primary: Any?, secondary: Any?, tertiary: Any?, quaternary: Any?, mode: Int) {
        this.mode = mode
        this.primary = primary
        this.secondary = secondary
        this.tertiary = tertiary
        this.quaternary = quaternary
    }

    /**
     * Same layout as mode 3 in the Int constructor, but with the caller's Random, so a seeded
     * Random makes picks repeatable.
     */
    constructor(random: Random) {
        mode = 3
        tertiary = HashMap<List<Pair<String, Int>>, StreamSource>()
        quaternary = random
        primary = HashMap<String, Long>()
        secondary = HashMap<Int, Long>()
    }

    /**
     * Mode 6: the consumer must be non-null, but the executor may be null. quaternary is the event
     * queue that release flushes.
     */
    constructor(executor: ScheduledExecutorService?, consumer: EventConsumer?) {
        mode = 6
        Preconditions.checkNotNull(consumer, "consumer must not be null")
        primary = executor
        secondary = consumer
        quaternary = ArrayList<Any?>()
    }

    /**
     * Mode 4: secondary is the insert adapter that insertSystemIdInfo uses, and tertiary and
     * quaternary are SharedStatements built with selectors 0 and 1.
     */
    constructor(database: Database) {
        mode = 4
        primary = database
        secondary = InsertAdapters(this, database, 2)
        tertiary = SharedStatements(this, database, 0)
        quaternary = SharedStatements(this, database, 1)
    }

    companion object {
        /** Removes every entry whose expiry time is not after [now]. */
        @JvmStatic
        fun removeExpiredEntries(now: Long, map: MutableMap<Any?, Long>) {
            // Keys are collected first and removed afterwards because removing from the map while
            // iterating its entries would throw ConcurrentModificationException.
            val expired = ArrayList<Any?>()
            for (entry in map.entries) if (entry.value <= now) expired.add(entry.key)
            for (i in 0 until expired.size) map.remove(expired[i])
        }
    }
}
