/*
 * One class serves many unrelated roles, each chosen by the integer kind and the target object
 * that the constructors store. Shared interface methods such as then, handleRequest and toString
 * branch on kind, while other methods simply cast target to the type they expect. The largest
 * group reads notification parameters from a Bundle: getRawValue resolves short "gcm.n." keys to
 * their long "gcm.notification." form, and typed getters parse that string into booleans, numbers,
 * JSON arrays, vibration timings, light settings or localized strings, logging a warning and
 * returning null on bad input. Other roles sample per-app traffic rates, write or clear packet
 * rows, report session state, compute side sheet offsets and continue auth or App Check tasks.
 */
package app.notification

import app.monitor.performance.MetricSource
import app.monitor.performance.TrafficSnapshot
import android.content.ContentValues
import android.content.Context
import android.content.res.Resources
import android.database.sqlite.SQLiteOpenHelper
import android.graphics.Color
import android.net.TrafficStats
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import android.util.Log
import androidx.appcompat.widget.Q1_2
import com.cyrarix.sdk.monitors.performance.model.NetworkData
import com.google.android.gms.tasks.Continuation
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import com.google.android.material.sidesheet.SideSheetBehavior
import com.google.firebase.auth.FirebaseAuth
import java.lang.reflect.Field
import java.nio.ByteBuffer
import java.util.ArrayList
import java.util.Arrays
import java.util.MissingFormatArgumentException
import org.json.JSONArray
import org.json.JSONException
import app.appcheck.AppCheckResult
import app.auth.RequestOptions
import app.auth.TokenResult
import app.auth.internal.AuthUser
import app.auth.internal.TokenBinding
import app.auth.internal.UserHolder
import app.auth.options.BaseOptions
import app.callbacks.RequestHandler
import app.callbacks.ResultCallback
import app.checks.Requirements
import app.dispatch.DispatchModule
import app.dispatch.executor.Dispatcher
import app.firebase.AppInstance
import app.inject.Factory
import app.inject.Provider
import app.location.LocationClient
import app.location.LocationTracker
import app.registry.Registry
import app.registry.RegistryModule
import app.registry.model.RegistryEntry
import app.registry.model.RegistryItem
import app.registry.response.ItemListResponse
import app.services.ConnectionCallbackAdapter
import app.services.ConnectionOutcome
import app.session.SessionController
import app.session.ValueHolder
import app.session.state.ConnectionState
import app.socket.SocketClient
import app.storage.Packet
import app.storage.PacketDatabase
import app.tasks.CallbackRunnable
import app.util.Counter
import app.util.RuntimeHelpers
import app.websocket.Channel
import app.websocket.frames.FrameHandler
import app.websocket.frames.FrameParser

/**
 * The many interfaces let one instance be passed wherever any of them is expected. Which
 * implementation works depends on kind and on target holding the matching type; a target of the
 * wrong type fails with ClassCastException.
 */
class NotificationPayload :
    MetricSource,
    Factory,
    Continuation<Any?, Any?>,
    RequestHandler,
    com.google.android.gms.common.internal.c_2,
    com.google.android.gms.common.internal.a_2,
    FrameHandler,
    inject.LazyValue {

    /** Kind 2 hands out the SDK it was made with. */
    override val instance: Any?
        get() = target

    // Selects which behaviour the shared methods perform
    @JvmField
    val kind: Int

    /**
     * Holds the role-specific state: a Counter, a ValueHolder, a main-thread Handler, a copied
     * Bundle, a side sheet behaviour, a class loader, a location tracker or any caller-supplied
     * object. sample also overwrites it with the latest TrafficSnapshot.
     */
    @JvmField
    var target: Any?

    constructor() {
        // Kind 1 pairs with the Counter target so that toString can report its count.
        kind = 1
        target = Counter()
    }

    constructor(kind: Int) {
        this.kind = kind
        // Kind 28 gets a Handler bound to the main looper; every other kind gets a ValueHolder
        // wrapping null.
        target = if (kind != 28) ValueHolder(null as Any?) else Handler(Looper.getMainLooper())
    }

    /**
     * The target starts as null; sample treats a null target as having no previous snapshot.
     */
    constructor(kind: Int, ignored: Int) {
        this.kind = kind
        target = null
    }

    constructor(bundle: Bundle?) {
        kind = 25
        // A null bundle is rejected with a NullPointerException named data before anything is
        // stored.
        if (bundle == null) {
            throw NullPointerException("data")
        }
        // The bundle is copied, so later changes to the caller's bundle are not seen by the
        // getters.
        target = Bundle(bundle)
    }

    constructor(behavior: SideSheetBehavior<*>) {
        kind = 20
        target = behavior
    }

    constructor(loader: ClassLoader) {
        kind = 0
        target = loader
    }

    /**
     * General form: the caller picks kind and must supply a target of the type that kind's methods
     * cast to.
     */
    constructor(target: Any?, kind: Int) {
        this.kind = kind
        this.target = target
    }

    constructor(tracker: LocationTracker) {
        kind = 18
        target = tracker
    }

    /**
     * Writes one row into the packets table of the PacketDatabase held in target. createdAt is the
     * current wall-clock time, not a time taken from the packet.
     */
    fun insertPacket(packet: Packet) {
        val database: SQLiteOpenHelper = target as PacketDatabase
        val contentValues = ContentValues()
        contentValues.put("startSequenceId", Integer.valueOf(packet.startSequenceId))
        contentValues.put("endSequenceId", Integer.valueOf(packet.endSequenceId))
        contentValues.put("createdAt", java.lang.Long.valueOf(System.currentTimeMillis()))
        contentValues.put("sessionId", Integer.valueOf(packet.sessionId))
        contentValues.put("realSize", java.lang.Long.valueOf(packet.realSize))
        contentValues.put("compressionType", java.lang.Byte.valueOf(packet.compressionType))
        contentValues.put("packet", packet.data)
        val writableDatabase = database.getWritableDatabase()
        writableDatabase.insert("packets", null, contentValues)
        // The database is closed after each insert, so every call reopens it through
        // getWritableDatabase.
        writableDatabase.close()
    }

    /**
     * Returns per-second upload and download rates for this app's UID since the previous call,
     * together with the raw totals. The first call, when target is still null, reports zero rates.
     * Example: a previous tx of 10000 bytes at t=0 and 30000 bytes now at t=4000 ms give seconds
     * 4.0 and txRate 5000.
     */
    override fun sample(): Any {
        val txBytes = TrafficStats.getUidTxBytes(android.os.Process.myUid())
        val rxBytes = TrafficStats.getUidRxBytes(android.os.Process.myUid())
        val currentTimeMillis = System.currentTimeMillis()
        val snapshot = TrafficSnapshot(txBytes, rxBytes, currentTimeMillis)
        val previous = target as TrafficSnapshot?
        val networkData = if (previous != null) {
            // When two calls fall in the same millisecond, seconds is 0. The float division then
            // yields infinity or NaN, which toLong turns into Long.MAX_VALUE or 0.
            val seconds = (currentTimeMillis - previous.timestamp) / 1000.0f
            val txRate = ((txBytes - previous.txBytes) / seconds).toLong()
            val rxRate = ((rxBytes - previous.rxBytes) / seconds).toLong()
            NetworkData(txRate, rxRate, txBytes, rxBytes)
        } else {
            NetworkData(0L, 0L, txBytes, rxBytes)
        }
        // Storing the new snapshot here makes the next call measure from this moment.
        target = snapshot
        return networkData
    }

    override fun defaultValue(): Any {
        return NetworkData()
    }

    /**
     * Kind 3 reports DISABLED when the session is not enabled. Kind 4 reports SOCKET_CONNECTED to
     * the session that listens on the socket. Kind 5 interrupts the held thread. Every other kind
     * deletes all packet rows.
     */
    fun then() {
        when (kind) {
            3 -> {
                val session = target as SessionController
                if (!session.enabled) {
                    session.stateListener.onStateChanged(ConnectionState.DISABLED)
                }
            }

            4 -> {
                // The socket's listener must be a SessionController, otherwise the cast throws.
                val session = (target as SocketClient).listener as SessionController
                session.stateListener.onStateChanged(ConnectionState.SOCKET_CONNECTED)
            }

            // A null thread target makes this branch do nothing because of the safe call.
            5 -> {
                (target as Thread?)?.interrupt()
            }

            else -> {
                val database: SQLiteOpenHelper = target as PacketDatabase
                // Clearing the stored packets is best effort
                try {
                    // A null where clause removes every row in the packets table.
                    database.getWritableDatabase().delete("packets", null, null)
                } catch (ignored: Throwable) {
                }
            }
        }
    }

    /**
     * True for the exact string "1" or for "true" in any letter case. A missing key gives null,
     * which parseBoolean treats as false.
     */
    fun getBoolean(key: String): Boolean {
        val value = getRawValue(key)
        return "1" == value || java.lang.Boolean.parseBoolean(value)
    }

    /**
     * Subtracts the behaviour's l and n from the maximum offset and clamps at zero. Example: m
     * 800, l 100 and n 50 give 650; if l and n summed past 800, the result would be 0.
     */
    fun getMinOffset(): Int {
        val maxOffset = getMaxOffset()
        val behavior = target as SideSheetBehavior<*>
        return Math.max(0, maxOffset - behavior.l - behavior.n)
    }

    fun getMaxOffset(): Int {
        return (target as SideSheetBehavior<*>).m
    }

    /**
     * Reads the package name from the Context supplied by the Provider in target. A null name
     * throws a NullPointerException rather than being returned.
     */
    override fun get(): Any {
        val packageName = ((target as Provider).get() as Context).packageName
        if (packageName == null) {
            throw NullPointerException("Cannot return null from a non-@Nullable @Provides method")
        }
        return packageName
    }

    /**
     * Returns null for a missing or empty value. It also returns null for text that is not a valid
     * int, such as "12.5" or a number beyond Int range, after logging the key without its "gcm.n."
     * prefix.
     */
    fun getInteger(key: String): Int? {
        val value = getRawValue(key)
        if (!TextUtils.isEmpty(value)) {
            try {
                return value!!.toInt()
            } catch (e: NumberFormatException) {
                Log.w(
                    "NotificationParams", "Couldn't parse value of " + stripNotificationPrefix(
                        key
                    ) + "(" + value + ") into an int"
                )
            }
        }
        return null
    }

    /**
     * Kind 7 answers at once with every registry item. Kind 9 wraps the callback in a
     * CallbackRunnable and hands it to the dispatcher, so the callback runs later on the
     * dispatcher's terms.
     */
    override fun handleRequest(request: Any?, callback: ResultCallback) {
        when (kind) {
            7 -> {
                RuntimeHelpers.checkArgument(request)
                val registry = (target as RegistryModule).registry as Registry
                val entries: ArrayList<Any?>
                // The values are copied while holding the registry's lock, so the loop below walks
                // a snapshot and does not race with changes to the map.
                synchronized(registry) {
                    entries = ArrayList<Any?>(registry.entries.values)
                }
                val items = ArrayList<RegistryItem>()
                for (entry in entries) {
                    // Each value must be a RegistryEntry. The response keeps the order in which
                    // the map yields its values.
                    items.add((entry as RegistryEntry).item)
                }
                val response = ItemListResponse()
                response.items = items
                callback.onResult(response)
            }

            9 -> {
                RuntimeHelpers.checkArgument(request)
                ((target as DispatchModule).dispatcher as Dispatcher).execute(CallbackRunnable(this, callback, 16))
            }

            else -> {
                RuntimeHelpers.checkArgument(request)
                throw NullPointerException()
            }
        }
    }

    /**
     * Uses the same parsing rules as getInteger, but for a long. It always reads gcm.n.event_time,
     * or its long form when only that is present.
     */
    fun getEventTime(): Long? {
        val value = getRawValue("gcm.n.event_time")
        if (!TextUtils.isEmpty(value)) {
            try {
                return java.lang.Long.valueOf(value!!.toLong())
            } catch (e: java.lang.NumberFormatException) {
                Log.w(
                    "NotificationParams",
                    "Couldn't parse value of " + stripNotificationPrefix("gcm.n.event_time") + "(" + value + ") into a long"
                )
            }
        }
        return null
    }


    /**
     * Requires at least two entries; an empty or single-element array is logged and rejected.
     * optLong turns an element that is not a number into 0, so ["a",100] gives [0,100].
     */
    fun getVibrateTimings(): LongArray? {
        val jsonArray: JSONArray? = getJsonArray("gcm.n.vibrate_timings")
        if (jsonArray == null) {
            return null
        }
        try {
            if (jsonArray.length() <= 1) {
                throw JSONException("vibrateTimings have invalid length")
            }
            val length = jsonArray.length()
            val timings = LongArray(length)
            for (i in 0 until length) {
                timings[i] = jsonArray.optLong(i)
            }
            return timings
        } catch (e: JSONException) {
            Log.w(
                "NotificationParams",
                "User defined vibrateTimings is invalid: $jsonArray. Skipping setting vibrateTimings."
            )
            return null
        } catch (e: NumberFormatException) {
            Log.w(
                "NotificationParams",
                "User defined vibrateTimings is invalid: $jsonArray. Skipping setting vibrateTimings."
            )
            return null
        }
    }

    /**
     * Expects exactly three entries: a colour string accepted by Color.parseColor, then two ints
     * read with optInt. Example: ["#FF0000",500,1000] gives [0xFFFF0000,500,1000]. An unparseable
     * colour throws IllegalArgumentException, which is logged with its message and yields null.
     */
    fun getLightSettings(): IntArray? {
        var warning: String
        val jsonArray: JSONArray? = getJsonArray("gcm.n.light_settings")
        if (jsonArray == null) {
            return null
        }
        val settings = IntArray(3)
        try {
            if (jsonArray.length() != 3) {
                throw JSONException("lightSettings don't have all three fields")
            }
            val argb = Color.parseColor(jsonArray.optString(0))
            if (argb == Color.BLACK) {
                throw IllegalArgumentException("Transparent color is invalid")
            }
            settings[0] = argb
            settings[1] = jsonArray.optInt(1)
            settings[2] = jsonArray.optInt(2)
            return settings
        } catch (e: JSONException) {
            warning = "LightSettings is invalid: $jsonArray. Skipping setting LightSettings"
            Log.w("NotificationParams", warning)
            return null
        } catch (e: IllegalArgumentException) {
            val message = e.message
            warning = "LightSettings is invalid: $jsonArray. $message. Skipping setting LightSettings"
            Log.w("NotificationParams", warning)
            return null
        }
    }

    /**
     * Returns null for a missing or empty value. Text that is not a JSON array, including a JSON
     * object, fails in the JSONArray constructor and is logged.
     */
    fun getJsonArray(key: String): JSONArray? {
        val value: String = getRawValue(key) ?: return null
        if (!TextUtils.isEmpty(value)) {
            try {
                return JSONArray(value)
            } catch (e: JSONException) {
                Log.w(
                    "NotificationParams",
                    "Malformed JSON for key " + stripNotificationPrefix(key) + ": " + value + ", falling back to default"
                )
                return null
            }
        }
        return null
    }

    /**
     * A literal value stored under key wins. Otherwise the name stored under key_loc_key is looked
     * up as a string resource in packageName and formatted with the key_loc_args array when one
     * exists. Too few arguments for the format are logged and yield null.
     */
    fun getLocalizedString(resources: Resources, packageName: String?, key: String): String? {
        val value = getRawValue(key)
        if (!TextUtils.isEmpty(value)) {
            return value
        }
        val locKey = getLocKey(key)
        if (TextUtils.isEmpty(locKey)) {
            return null
        }
        // getIdentifier returns 0 when no string resource with that name exists in the package.
        val identifier = resources.getIdentifier(locKey, "string", packageName)
        if (identifier == 0) {
            Log.w(
                "NotificationParams",
                stripNotificationPrefix(key + "_loc_key") + " resource not found: " + key + " Default value will be used."
            )
            return null
        }
        val locArgs = getLocArgs(key)
        return if (locArgs == null) {
            resources.getString(identifier)
        } else {
            try {
                resources.getString(identifier, *locArgs)
            } catch (e: MissingFormatArgumentException) {
                Log.w(
                    "NotificationParams", "Missing format argument for " + stripNotificationPrefix(
                        key
                    ) + ": " + Arrays.toString(locArgs) + " Default value will be used.", e
                )
                null
            }
        }
    }


    override fun handleBinaryMessage(buffer: ByteBuffer, channel: Channel) {
        FrameParser.parse(buffer)
    }


    /**
     * Returns the resource name that getLocalizedString resolves when no literal value is present.
     */
    fun getLocKey(key: String): String? {
        return getRawValue(key + "_loc_key")
    }


    /**
     * The short key is preferred; the long form is used only when the short key is absent and the
     * long one is present. Example: with only gcm.notification.title in the bundle, "gcm.n.title"
     * reads that entry. Keys without the prefix are read as given, and a missing key returns null.
     */
    fun getRawValue(key: String): String? {
        var key = key
        val bundle = target as Bundle
        if (!bundle.containsKey(key) && key.startsWith("gcm.n.")) {
            // Fall back to the long "gcm.notification." form of the key
            val longKey =
                (if (!key.startsWith("gcm.n.")) key else key.replace("gcm.n.", "gcm.notification."))
            if ((target as Bundle).containsKey(longKey)) {
                key = longKey
            }
        }
        return bundle.getString(key)
    }

    /**
     * Turns the key_loc_args JSON array into strings for formatting resource strings. optString
     * renders numbers as text, so [3,"x"] becomes ["3","x"].
     */
    fun getLocArgs(key: String): Array<out Any?>? {
        val jsonArray = getJsonArray(key + "_loc_args")
        if (jsonArray == null) {
            return null
        }
        val length = jsonArray.length()
        val args = arrayOfNulls<String>(length)
        for (i in 0 until length) {
            args[i] = jsonArray.optString(i)
        }
        return args
    }

    // Keeps only the analytics entries and the sender
    fun getAnalyticsParams(): Bundle {
        // The loop iterates the original bundle's keys while removing entries from the copy, so
        // the set being iterated never changes.
        val bundle = Bundle(target as Bundle)
        for (key in (target as Bundle).keySet()) {
            if (!key.startsWith("google.c.a.") && key != "from") {
                bundle.remove(key)
            }
        }
        return bundle
    }

    /**
     * Kind 8 flushes locations through the client reached via the target's b. Kind 21 turns a
     * token result into a TokenBinding task or passes the failure on. Kind 22 adds the App Check
     * token to the URI fragment. Any other kind hands the token to the FirebaseAuth instance of
     * the user's app.
     */
    override fun then(task: Task<Any?>): Any? {
        return when (kind) {
            8 -> ((target as Q1_2).b as LocationClient).flushLocations()

            21 -> {
                // A failed task is rewrapped with its own exception, so callers chaining on the
                // returned task see the original error.
                val tokenTask: Task<*> = if (!task.isSuccessful) {
                    Tasks.forException<Any?>(task.exception!!)
                } else {
                    val token = (task.result as TokenResult).token
                    val user = (target as UserHolder).user
                    Requirements.checkNotEmpty(token)
                    val binding = TokenBinding()
                    binding.token = token
                    binding.user = user
                    Tasks.forResult(binding)
                }
                tokenTask
            }

            22 -> {
                val uri = target as Uri
                val builder = uri.buildUpon()
                if (task.isSuccessful) {
                    val result = task.result as AppCheckResult
                    val error = result.error
                    if (error != null) {
                        Log.w(
                            "RecaptchaActivity",
                            "Error getting App Check token; using placeholder token instead. Error: " + error.toString()
                        )
                    }
                    // Even when the result carries an error, its token is still written as
                    // "fac=<token>" into the fragment, after the warning is logged.
                    builder.fragment("fac=" + result.token)
                } else {
                    // On failure only a warning is logged, and the URI is rebuilt without adding a
                    // fragment.
                    RuntimeHelpers.logWarning(
                        "Unexpected error getting App Check token: ",
                        task.exception!!.message,
                        "RecaptchaActivity"
                    )
                }
                builder.build()
            }

            else -> {
                // task.result throws if the task failed, so this branch relies on a successful
                // task.
                val result = task.result as TokenResult
                val firebaseAuth = FirebaseAuth.getInstance(
                    AppInstance.forName((target as AuthUser).appName)
                )
                val token = result.token
                Requirements.checkNotNull(token)
                Requirements.checkNotEmpty(token)
                val scopeId = firebaseAuth.i
                // RequestOptions are built only when the auth instance's i is non-null; otherwise
                // null options are passed.
                val options: RequestOptions? = if (scopeId != null) {
                    val requestOptions = RequestOptions(BaseOptions())
                    requestOptions.scopeId = scopeId
                    requestOptions
                } else null
                firebaseAuth.e.zza(firebaseAuth.a, options, token)
            }
        }
    }

    /**
     * A zero code asks the client in target for its remote service with the client's scopes. Any
     * other code is forwarded to the delegate of the callbacks returned by zzc, or dropped when
     * zzc returns null.
     */
    override fun a(result: ConnectionOutcome) {
        if (result.code != 0) {
            if (com.google.android.gms.common.internal.e_2.zzc(
                    target as com.google.android.gms.common.internal.e_2
                ) != null
            ) {
                val callbacks = com.google.android.gms.common.internal.e_2.zzc(
                    target as com.google.android.gms.common.internal.e_2
                ) as ConnectionCallbackAdapter
                (callbacks.delegate as com.google.android.gms.common.api.internal.p_2).r0(result)
            }
        } else {
            val client = target as com.google.android.gms.common.internal.e_2
            client.getRemoteService(null, client.getScopes())
        }
    }

    /**
     * Kind 1 appends the Counter's count, and kind 26 shows the held Field. Every other kind uses
     * the default object string.
     */
    override fun toString(): String {
        return when (kind) {
            1 -> super.toString() + "[Count = " + (target as Counter).getCount() + "]"
            26 -> (target as Field).toString()
            else -> super.toString()
        }
    }

    companion object {

        /**
         * A bundle counts as a notification only when gcm.n.e or gcm.notification.e holds exactly
         * "1".
         */
        @JvmStatic
        fun isNotification(bundle: Bundle): Boolean {
            return "1" == bundle.getString("gcm.n.e") ||
                    "1" == bundle.getString("gcm.n.e".replace("gcm.n.", "gcm.notification."))
        }

        @JvmStatic
        fun stripNotificationPrefix(key: String): String {
            // Removes the six-character "gcm.n." prefix for log messages, so "gcm.n.title" becomes
            // "title". Long-form keys are returned unchanged.
            return if (key.startsWith("gcm.n.")) key.substring(6) else key
        }
    }
}
