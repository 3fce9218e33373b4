/*
 * Collects several unrelated callbacks in one class whose behaviour is picked by the `mode`
 * integer given at construction. The no-argument constructor uses mode 25, which falls into every
 * default branch. The instance methods do these jobs: rewrap Firebase registrar components, route
 * log entries, move lists to and from Base64 Java serialization, turn failed tasks into an
 * `AuthException`, and empty media response bodies. None of them depends on another's state. The
 * companion helpers find native libraries inside the base and split APKs named by `getApkPaths`,
 * and both lookups share that path list.
 */
package app.firebase.bridge

import android.content.Context
import android.util.Base64
import android.util.Log
import components.Component as ComponentSpec
import app.components.RegistrarProcessor
import app.defaults.DefaultValues
import app.errors.AuthException
import app.executors.ExecutorHolder
import app.factories.ModeFactory
import app.hooks.LifecycleHook
import app.httpcache.CacheCallback
import app.httpcache.HttpResponse
import app.listeners.ContinuationListener
import app.logging.LogEntry
import app.logging.Logger
import app.logutil.ErrorLog
import app.nativelibs.NativeLibLogger
import app.platform.PlatformCheck
import app.prefs.ColorStops
import app.provider.ValueProvider
import app.serialization.ListCodec
import app.serialization.ListObjectInputStream
import session.ExceptionListener
import session.SessionConfig
import app.version.PlatformInfoComponent
import com.google.android.gms.common.api.internal.u_2
import com.google.android.gms.internal.firebase_auth_api.zzag
import com.google.android.gms.tasks.Continuation
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import com.google.firebase.components.ComponentRegistrar
import java.io.ByteArrayInputStream
import java.io.ByteArrayOutputStream
import java.io.Closeable
import java.io.File
import java.io.IOException
import java.io.ObjectOutputStream
import java.util.HashSet
import java.util.LinkedHashSet
import java.util.concurrent.Executors
import java.util.regex.Pattern
import java.util.zip.ZipFile

class FirebaseComponents(@JvmField val mode: Int) :
    LifecycleHook,
    SessionConfig,
    PlatformCheck,
    ValueProvider,
    u_2,
    com.google.android.gms.common.internal.s_2,
    Continuation<Any?, Any?>,
    RegistrarProcessor,
    ContinuationListener,
    Logger,
    ListCodec {

    /**
     * Keeps registrar order. A named component is rebuilt with its other fields unchanged, while
     * the sixth constructor argument becomes a `PlatformInfoComponent` built from the name, 1 and
     * the original component. Unnamed components are added as they are.
     */
    override fun wrapComponents(registrar: ComponentRegistrar): List<ComponentSpec> {
        val result = ArrayList<ComponentSpec>()
        for (component in registrar.components) {
            var wrapped = component as ComponentSpec
            if (wrapped.name != null) {
                wrapped = ComponentSpec(
                    wrapped.name!!,
                    wrapped.provided,
                    wrapped.dependencies,
                    wrapped.instantiation,
                    wrapped.kind,
                    PlatformInfoComponent(wrapped.name!!, 1, wrapped),
                    wrapped.events
                )
            }
            result.add(wrapped)
        }
        return result
    }

    override fun release(callback: CacheCallback) {}

    override fun c(status: com.google.android.gms.common.api.s_2): Any? = null

    /**
     * Passing false loads the class without running its static initializers, using this class's
     * loader. Either failure type means the class is absent and gives false.
     */
    override fun isFlutterApp(): Boolean = try {
        Class.forName(
            "io.flutter.app.FlutterApplication",
            false,
            FirebaseComponents::class.java.classLoader
        )
        true
    } catch (e: NoClassDefFoundError) {
        false
    } catch (e: ClassNotFoundException) {
        false
    }

    override fun logMessage(message: LogEntry) {
        val text = message.text
        val level = message.level
        // In mode 0, level ordinal 0 goes to `ErrorLog.logPrefixed`, 1 to a warning and 2 to a
        // debug line; any other ordinal is dropped. Every other mode prints to standard output.
        when (mode) {
            0 -> when (level.ordinal) {
                0 -> ErrorLog.logPrefixed("message=", text, "AndroidLog")
                1 -> Log.w("AndroidLog", "message=$text")
                2 -> Log.d("AndroidLog", "message=$text")
            }
            else -> println("[Segment $level $text")
        }
    }

    /**
     * Reads one object from the Base64 text, the reverse of `encodeList`. Mode 0 returns the list
     * as read, possibly null, and wraps I/O and class errors in `RuntimeException`. Other modes
     * keep only String elements, so ["a", 3, "b"] becomes ["a", "b"], and they let exceptions
     * escape.
     */
    fun decodeList(base64: String): List<*>? {
        return when (mode) {
            0 -> {
                try {
                    val data = Base64.decode(base64, Base64.DEFAULT)
                    val stream = ByteArrayInputStream(data)
                    val reader = ListObjectInputStream(stream)
                    reader.readObject() as List<*>?
                } catch (e: IOException) {
                    throw RuntimeException(e)
                } catch (e: ClassNotFoundException) {
                    throw RuntimeException(e)
                }
            }
            else -> {
                val data = Base64.decode(base64, Base64.DEFAULT)
                val stream = ByteArrayInputStream(data)
                val reader = ListObjectInputStream(stream)
                val payload = reader.readObject() as List<*>
                val result = ArrayList<Any?>()
                for (item in payload) {
                    if (item is String) {
                        result.add(item)
                    }
                }
                result
            }
        }
    }

    /**
     * Mode 13 builds a new single-thread executor on every call, and mode 14 returns the shared
     * `DefaultValues.instance`. Any other mode, including the default 25, gets a new
     * `ModeFactory(1)`.
     */
    override fun get(): Any? = when (mode) {
        13 -> ExecutorHolder(Executors.newSingleThreadExecutor())
        14 -> DefaultValues.instance
        else -> ModeFactory(1)
    }

    override fun uploadBlob(type: String, payload: ByteArray, context: ExceptionListener) {}

    /**
     * Each call returns a new set that keeps insertion order.
     */
    override fun newSet(): Any = LinkedHashSet<Any>()

    @Throws(IOException::class)
    fun encodeList(list: List<*>): String = when (mode) {
        0 -> try {
            val stream = ByteArrayOutputStream()
            val writer = ObjectOutputStream(stream)
            writer.writeObject(list)
            // Flushing pushes the stream's buffered bytes into the array before `toByteArray`
            // reads it.
            writer.flush()
            Base64.encodeToString(stream.toByteArray(), Base64.DEFAULT)
        } catch (e: IOException) {
            throw RuntimeException(e)
        }
        else -> {
            val stream = ByteArrayOutputStream()
            val writer = ObjectOutputStream(stream)
            writer.writeObject(list)
            writer.flush()
            Base64.encodeToString(stream.toByteArray(), Base64.DEFAULT)
        }
    }

    /**
     * A success maps to an already-completed task with a null result. A failure maps to a failed
     * task carrying an `AuthException` with code "INTERNAL_ERROR" and the message after
     * `zzag.zzb`; if there is no exception, an empty string is passed.
     */
    override fun then(task: Task<Any?>): Any? {
        if (task.isSuccessful) {
            return Tasks.forResult(null)
        }
        val exception = task.exception
        val message = if (exception != null) exception.message else ""
        return Tasks.forException<Any?>(AuthException("INTERNAL_ERROR", zzag.zzb(message)))
    }

    fun stripMediaBody(response: HttpResponse?): HttpResponse? {
        // Only mode 2 changes responses; every other mode returns its input unchanged, null
        // included.
        if (mode != 2) {
            return response
        }
        if (response == null) {
            return null
        }

        var contentType: String? = null
        val headers = response.headers
        // Header names are compared ignoring case, so "content-type" matches, and the first
        // matching key wins.
        for (name in headers.keys) {
            if (name.equals("Content-Type", ignoreCase = true)) {
                contentType = headers[name] as String?
                break
            }
        }

        // For example, "image/png" or "audio/mpeg" counts as media, while "application/json" or a
        // missing header does not.
        val isMedia = contentType != null && (
            contentType.startsWith("image/") ||
            contentType.startsWith("video/") ||
            contentType.startsWith("audio/") ||
            contentType.startsWith("model/")
        )

        // A media response gets a zero-length body through `withBody`; any other response is
        // returned as the same object.
        return if (isMedia) response.withBody(ByteArray(0)) else response
    }

    companion object {
        @JvmField
        var instance: FirebaseComponents? = null

        @JvmStatic
        fun getApkPaths(context: Context): Array<String> {
            val info = context.applicationInfo
            val splits = info.splitSourceDirs

            if (splits != null && splits.isNotEmpty()) {
                val paths = arrayOfNulls<String>(1 + splits.size)
                paths[0] = info.sourceDir
                System.arraycopy(splits, 0, paths, 1, splits.size)
                // The array has one slot per path and every slot was just filled, with slot 0 from
                // `sourceDir` and the rest from the splits.
                return paths as Array<String>
            }

            return arrayOf(info.sourceDir)
        }

        @JvmStatic
        fun findNativeLibrary(
            context: Context,
            abis: Array<String>,
            fileName: String,
            logger: NativeLibLogger,
        ): ColorStops? {
            // Searches APKs in `getApkPaths` order and, within each, ABIs in the caller's order,
            // so earlier ABIs are preferred. The first hit returns a `ColorStops` holding the
            // still-open `ZipFile`. If no APK has the entry, the result is null.
            val apkPaths = getApkPaths(context)

            for (apkPath in apkPaths) {
                var zipFile: ZipFile? = null

                // Try up to five times to open the APK.
                var open = 0
                while (true) {
                    // After five failed opens `zipFile` stays null and this APK is skipped.
                    if (open >= 5) break

                    try {
                        val apkFile = File(apkPath)
                        zipFile = ZipFile(apkFile, ZipFile.OPEN_READ)
                        break
                    } catch (e: IOException) {
                        open += 1
                    }
                }

                if (zipFile != null) {
                    var attempt = 0
                    while (true) {
                        if (attempt >= 5) break
                        attempt++

                        for (abi in abis) {
                            val sep = File.separatorChar
                            // With abi "arm64-v8a" and fileName "libfoo.so", this looks up
                            // "lib/arm64-v8a/libfoo.so" on a system whose separator is '/'.
                            val entryPath = "lib$sep$abi$sep$fileName"
                            NativeLibLogger.debug("Looking for %s in APK %s...", entryPath, apkPath)
                            val entry = zipFile.getEntry(entryPath)
                            if (entry != null) {
                                return ColorStops(zipFile, entry, 0)
                            }
                        }
                    }

                    // Reached only when no ABI matched in this APK, so the archive is closed
                    // before the next path is tried.
                    try {
                        zipFile.close()
                    } catch (e: IOException) {
                    }
                }
            }

            return null
        }

        @JvmStatic
        fun findNativeLibNames(context: Context, fileName: String): Array<String> {
            val abiNames = HashSet<String>()

            // Matches lib/<one directory>/<fileName>, where the directory part cannot contain a
            // separator; group 1 captures that directory name.
            val pattern = Pattern.compile("lib${File.separatorChar}([^\\${File.separatorChar}]*)${File.separatorChar}$fileName")
            for (apkPath in getApkPaths(context)) {
                // Each APK gets a single open attempt, and an APK that fails to open is skipped.
                val zipFile = try {
                    ZipFile(File(apkPath), ZipFile.OPEN_READ)
                } catch (ignored: IOException) {
                    continue
                }

                val entries = zipFile.entries()
                while (entries.hasMoreElements()) {
                    val matcher = pattern.matcher(entries.nextElement().name)
                    if (matcher.matches()) {
                        abiNames.add(matcher.group(1))
                    }
                }
                closeQuietly(zipFile)
            }

            // The HashSet merges the same directory found in several APKs into one name, and the
            // returned order is unspecified.
            return abiNames.toTypedArray()
        }

        @JvmStatic
        fun closeQuietly(closeable: Closeable?) {
            if (closeable != null) {
                try {
                    closeable.close()
                } catch (ignored: IOException) {
                }
            }
        }
    }

    /**
     * Mode 25 matches none of the numbered cases, so every method here takes its default branch.
     */
    constructor() : this(25)
}
