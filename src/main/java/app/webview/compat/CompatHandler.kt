/*
 * Gathers many unrelated callback and adapter interfaces into one class whose behavior is chosen
 * by an integer type and a single untyped target object. Each constructor sets both fields, and
 * some also register a receiver, run a preferences restore check or adjust a swipe behavior. Every
 * method then casts target to the one collaborator it needs, so a method works only on an instance
 * built with a matching target; otherwise it fails with ClassCastException. The methods that share
 * one interface but differ by case, such as then and handleResult, also branch on type.
 */
package app.webview.compat

import behavior.DismissCommand
import D6.ResultListener
import construct.ConstructionException
import windowlayout.WindowLayoutCallbackHolder
import windowlayout.WindowLayoutProxyHandler
import cyrarix.core.EventBus
import cyrarix.core.Monitor as Plugin
import F9.ContinuationListener
import windowlayout.WindowLayoutConsumer
import app.media.CompositeHandler
import permission.PermissionResult
import handling.ErrorHandler
import session.ExceptionListener
import session.WrappedException
import handling.ResultCallback
import org.chromium.support_lib_boundary.util.BoundaryInterfaceReflection
import verify.Verify
import app.webview.pigeon.HttpAuthHelper
import app.prefs.TaggedHolder
import android.app.Activity
import android.content.Context
import android.content.IntentFilter
import android.content.SharedPreferences
import android.content.pm.PackageManager
import android.os.Handler
import android.os.Looper
import android.util.Log
import android.view.View
import androidx.work.impl.WorkDatabase
import bb.ClientOptions
import channel.MessageRunnable
import com.cyrarix.sdk.core.message.Event
import com.google.android.gms.internal.firebase_auth_api.zzahh
import com.google.android.gms.internal.firebase_auth_api.zzahn
import com.google.android.gms.tasks.Continuation
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import com.google.android.material.behavior.SwipeDismissBehavior
import com.google.firebase.auth.FirebaseAuth
import permission.ResultDispatcher
import f2.h_2
import app.errors.AuthException
import g9.MfaEnrollmentResult
import g9.MfaProvider
import g9.MfaResult
import gb.q_2 as MethodResult
import java.io.BufferedWriter
import java.io.File
import java.io.IOException
import java.io.Serializable
import java.lang.reflect.ParameterizedType
import java.lang.reflect.Proxy
import java.lang.reflect.Type
import java.util.EnumSet
import java.util.HashMap
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicInteger
import app.misc.ConnectivityReceiver
import events.MonitorEvent
import kotlin.reflect.KClass
import events.ErrorEvent
import json.EncoderOptions
import json.EncoderWriter
import channel.InvokeRunnable
import org.chromium.support_lib_boundary.StaticsBoundaryInterface
import org.chromium.support_lib_boundary.WebViewProviderFactoryBoundaryInterface
import org.chromium.support_lib_boundary.WebkitToCompatConverterBoundaryInterface
import androidx.webkit.internal.WebViewProviderFactory
import q6.MonitorConfig
import app.holder.CallbackRunnable
import app.callback.PermissionCallback
import messaging.ResultHandler
import app.httpcache.HttpCachePlugin
import app.httpcache.HttpRequest
import checks.Checks

class CompatHandler :
    DismissCommand,
    ResultListener,
    ErrorHandler,
    ExceptionListener,
    com.google.android.gms.common.internal.b_2,
    WebViewProviderFactory,
    Continuation<Any?, Any?>,
    ContinuationListener,
    PermissionCallback {
    /**
     * Selects the branch taken in then and handleResult, and in the type-only constructor which
     * target is created.
     */
    @JvmField
    var type: Int = 0

    /**
     * The single collaborator every method casts to its own expected type; it is fixed by the
     * constructor and never reassigned afterwards in the shown code.
     */
    @JvmField
    var target: Any? = null

    /**
     * Type 13 gets an AtomicInteger starting at 0, type 14 a Handler on the main looper, and type
     * 15 no target; any other value, for example 7, gets ResultDispatcher(0).
     */
    constructor(type: Int) {
        this.type = type
        target =
            when (type) {
                13 -> AtomicInteger(0)
                14 -> Handler(Looper.getMainLooper())
                15 -> null
                else -> ResultDispatcher(0)
            }
    }

    /**
     * Any type other than 25 creates a ConnectivityReceiver and registers it for connectivity
     * broadcasts; type 25 opens the messaging preferences and runs the restore check below.
     */
    constructor(context: Context, type: Int) {
        this.type = type
        if (type != 25) {
            val receiver = ConnectivityReceiver(context)
            target = receiver
            context.registerReceiver(receiver, IntentFilter("android.net.conn.CONNECTIVITY_CHANGE"))
        } else {
            target = context.getSharedPreferences("com.google.android.gms.appid", Context.MODE_PRIVATE)
            val noBackupFilesDir = h_2.getNoBackupFilesDir(context)
            // The marker lives in the no-backup directory, so a restore brings back the
            // preferences but not the marker.
            val file = File(noBackupFilesDir, "com.google.android.gms.appid-no-backup")
            // Runs only while the marker is absent; once createNewFile succeeds, later
            // constructions skip the whole check.
            if (!file.exists()) {
                try {
                    // A missing marker file next to existing preferences means the data was restored.
                    if (file.createNewFile()) {
                        // The emptiness read and the clear both lock on this; empty preferences on
                        // a first install are left alone.
                        val empty = synchronized(this) {
                            (target as SharedPreferences).all.isEmpty()
                        }
                        if (!empty) {
                            Log.i("FirebaseMessaging", "App restored, clearing state")
                            synchronized(this) {
                                (target as SharedPreferences).edit().clear().commit()
                            }
                        }
                    }
                } catch (e: IOException) {
                    // A failure to create the marker is only logged at debug level, and the
                    // preferences are kept as they are.
                    if (Log.isLoggable("FirebaseMessaging", Log.DEBUG)) {
                        Log.d("FirebaseMessaging", "Error creating file in no backup dir: " + e.message)
                    }
                }
            }
        }
    }

    constructor(workDatabase: WorkDatabase) {
        type = 3
        target = workDatabase
    }

    /**
     * Delegates to the (target, type) constructor with type 29.
     */
    constructor(options: ClientOptions) : this(options, 29)

    constructor(behavior: SwipeDismissBehavior<*>) {
        type = 19
        target = behavior
        // Both values already lie in 0..1, so the clamps leave them at 0.1 and 0.6; d is set to 0,
        // which dismissView later compares with the swipe direction constants.
        behavior.f = Math.min(Math.max(0.0f, 0.1f), 1.0f)
        behavior.g = Math.min(Math.max(0.0f, 0.6f), 1.0f)
        behavior.d = 0
    }

    constructor(loader: ClassLoader) {
        type = 2
        target = loader
    }

    constructor(target: Any?, type: Int) {
        this.type = type
        this.target = target
    }

    override fun getStatics(): StaticsBoundaryInterface? {
        // Converts the raw statics object from the boundary factory into the typed interface;
        // target must implement WebViewProviderFactoryBoundaryInterface, and the two methods below
        // rely on the same requirement.
        return BoundaryInterfaceReflection.castTo(
            StaticsBoundaryInterface::class.java, (target as WebViewProviderFactoryBoundaryInterface).statics
        ) as StaticsBoundaryInterface?
    }

    override fun getWebkitToCompatConverter(): WebkitToCompatConverterBoundaryInterface? {
        return BoundaryInterfaceReflection.castTo(
            WebkitToCompatConverterBoundaryInterface::class.java,
            (target as WebViewProviderFactoryBoundaryInterface).webkitToCompatConverter
        ) as WebkitToCompatConverterBoundaryInterface?
    }

    override fun getWebViewFeatures(): Array<String>? {
        return (target as WebViewProviderFactoryBoundaryInterface).supportedFeatures
    }

    @Suppress("UNCHECKED_CAST")
    override fun dismissView(view: View): Boolean {
        // When s returns false, the view is left untouched and false is returned.
        if ((target as SwipeDismissBehavior<View>).s(view)) {
            val isRtl = view.layoutDirection == View.LAYOUT_DIRECTION_RTL
            val swipeDirection = (target as SwipeDismissBehavior<View>).d
            // Moves the view by its full width: start-to-end in RTL or end-to-start in LTR goes
            // left, and every other case goes right. For example, a 300-pixel-wide LTR view with
            // end-to-start gets an offset of -300.
            view.offsetLeftAndRight(
                if (((swipeDirection == SwipeDismissBehavior.SWIPE_DIRECTION_START_TO_END) && isRtl) || ((swipeDirection == SwipeDismissBehavior.SWIPE_DIRECTION_END_TO_START) && !isRtl)) -view.width
                else view.width
            )
            // Hiding the view after the offset leaves it invisible in its dismissed position.
            view.alpha = 0f
            return true
        }
        return false
    }

    override fun handleResult(source: Any?, callback: ResultCallback) {
        when (type) {
            // Type 6 throws straight out of the method after verifying the source, while the other
            // types report their failure through callback.onError instead of throwing.
            6 -> {
                Verify.check(source)
                throw NullPointerException()
            }

            else -> {
                Verify.check(source)
                // This path always fails; the failure is handed to the callback.
                try {
                    val payload = (target as MonitorConfig).payload
                    throw NullPointerException()
                } catch (e: Throwable) {
                    callback.onError(e.message)
                    return
                }
            }
        }
    }

    override fun takeScreenshot(callback: CompositeHandler) {
        // The options limit the capture to a width of 640 and a quality of 85.
        val screenshotOptions = HashMap<String, Any>()
        screenshotOptions["max_width"] = 640
        screenshotOptions["quality"] = 85

        val holder = target as TaggedHolder
        val handler = CompositeHandler(this, callback, 15)
        (holder.handler as Handler).post(InvokeRunnable(holder, "take_screenshot", screenshotOptions, handler, 3))
    }

    override fun onPermissionResult(requestCode: Int, permissions: Array<String>?, grantResults: IntArray) {
        // Only the first grant result decides the outcome; an empty array also counts as a
        // failure, and only the requestCode is then dispatched.
        if (grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            (target as ResultDispatcher)
                .dispatchResult(PermissionResult(permissions, requestCode))
        } else {
            (target as ResultDispatcher).dispatchFailure(requestCode)
        }
    }

    companion object {
        @JvmStatic
        fun buildKey(
            packageName: String?,
            filterName: String?,
        ): String {
            // For example, ("com.app", "main") gives "com.app|T|main|*"; a null argument appears
            // as the text "null".
            return "$packageName|T|$filterName|*"
        }

        @JvmStatic
        fun checkEventAnnotation(eventClass: Class<*>) {
            // Throws IllegalArgumentException naming both the event class and the annotation when
            // the annotation is missing.
            require(eventClass.isAnnotationPresent(Event::class.java)) {
                "%s should be annotated by %s".format(eventClass, Event::class.java)
            }
        }
    }

    fun publishEvent(
        monitorId: String?,
        event: Any?,
    ) {
        HttpAuthHelper.checkNotNull(monitorId, "Monitor id must be not null")
        HttpAuthHelper.checkNotNull(event, "Event must be not null")
        // The annotation check comes before getAnnotation, so eventAnnotation is never null by the
        // time its value is read.
        checkEventAnnotation(event!!.javaClass)
        val eventAnnotation =
            event.javaClass.getAnnotation(
                Event::class.java,
            )
        // For monitor id "m1" and an annotation value "click", the event name is "m1.click".
        val name = buildString {
            append(monitorId)
            append(".")
            append(eventAnnotation.value)
        }
        // The timestamp is the wall-clock time at publish, not the time the event object was
        // created.
        val item = MonitorEvent(name, event, System.currentTimeMillis())

        (target as EventBus).post(item)
    }

    @Throws(IOException::class)
    fun writeRequest(writer: BufferedWriter, request: HttpRequest) {
        val options = target as EncoderOptions
        // The encoder takes its indent, line separator, null handling and HTML escaping from the
        // options held in target.
        val encoder = EncoderWriter(writer, options.indent, options.lineSeparator, options.serializeNulls, options.escapeHtml)
        encoder.write(request)
        // finish runs before the flush, so whatever it writes also reaches the underlying writer.
        encoder.finish()
        encoder.writer.flush()
    }

    override fun onError(err: WrappedException) {
        // Target must be an HttpCachePlugin, used through its Plugin type to send the event.
        val plugin: Plugin = target as HttpCachePlugin
        val message = err.message
        HttpAuthHelper.checkNotNull(message, "error must be not null")
        // The error message is checked before the event is built, so a WrappedException without a
        // message never becomes an ErrorEvent.
        plugin.sendEvent(ErrorEvent(message))
    }

    fun postMessage(
        result: MethodResult,
        origin: String?,
        data: String?,
    ) {
        (target as Handler).post(CallbackRunnable(ResultHandler(result), origin, data, null, 8))
    }

    fun postSerializable(
        data: Serializable?,
        result: MethodResult,
    ) {
        (target as Handler).post(MessageRunnable(24, result, data))
    }

    override fun then(task: Task<Any?>): Any? {
        return when (type) {
            21 -> {
                var result: Task<*> = task
                val provider = target as MfaProvider
                // Without a credential on the provider, the original task is returned unchanged.
                if (provider.credential != null) {
                    if (task.isSuccessful) {
                        val mfaResult = task.result as MfaResult
                        // On success, the result is rebuilt with the provider's credential. On
                        // failure, an AuthException gets the credential attached, and any other
                        // exception passes through unchanged as a failed task.
                        result = Tasks.forResult(MfaResult(mfaResult.user, mfaResult.token, provider.credential))
                    } else {
                        val error = task.exception
                        (error as? AuthException)?.apply {
                            credential = provider.credential
                        }
                        result = Tasks.forException<Any?>(error!!)
                    }
                }
                result
            }

            22 -> {
                val token =
                    if (task.isSuccessful) {
                        task.result as String
                    } else {
                        val error = task.exception
                        Checks.checkNotNull(error)
                        Log.e("RecaptchaCallWrapper", "Failed to get Recaptcha token, error - " + error!!.message + "\n\n Failing open with a fake token.")
                        "NO_RECAPTCHA"
                    }

                (target as androidx.camera.extensions.internal.sessionprocessor.d_2).j(token)
            }

            else -> {
                // A successful response must be a zzahn; any other zzahh subtype throws
                // IllegalArgumentException instead of returning a task.
                if (task.isSuccessful) {
                    val result = task.result as zzahh
                    if (result !is zzahn) {
                        throw IllegalArgumentException(
                            "Response should be an instance of StartTotpMfaEnrollmentResponse but was " + result.javaClass.name + "."
                        )
                    }
                    // Three of the six values pass Checks.checkNotEmpty before the result is
                    // built, and target must be the FirebaseAuth instance attached to the result.
                    Tasks.forResult(
                        MfaEnrollmentResult(
                            result.zzf().also { Checks.checkNotEmpty(it) },
                            result.zze().also { Checks.checkNotEmpty(it) },
                            result.zzc(),
                            result.zzb(),
                            result.zzd(),
                            result.zza().also { Checks.checkNotEmpty(it) },
                            target as FirebaseAuth
                        )
                    )
                } else {
                    val exception = task.exception
                    Checks.checkNotNull(exception)
                    // A failed task is re-wrapped as a new failed task carrying the same
                    // exception.
                    Tasks.forException<Any?>(exception!!)
                }
            }
        }
    }

    @Throws(ClassNotFoundException::class)
    fun consumerClass(): Class<*> {
        // The Consumer class is resolved through the target loader, so the proxy and the method
        // lookups below all use the class object from that loader.
        return (target as ClassLoader).loadClass("java.util.function.Consumer")
    }

    fun addWindowLayoutListener(
        windowInfoTrackerInstance: Any,
        klass: KClass<*>,
        activity: Activity,
        consumer: WindowLayoutConsumer,
    ): WindowLayoutCallbackHolder {
        val consumerInstance: Any =
            Proxy.newProxyInstance(target as ClassLoader, arrayOf(consumerClass()), WindowLayoutProxyHandler(klass, consumer))
        // windowInfoTrackerInstance.addWindowLayoutInfoListener(activity, consumerInstance)
        val addWindowLayoutInfoListener = windowInfoTrackerInstance.javaClass.getMethod(
            "addWindowLayoutInfoListener",
            Activity::class.java,
            consumerClass(),
        )
        // Both methods are looked up by name on the tracker's runtime class; if either is absent,
        // getMethod throws NoSuchMethodException, and the remove lookup happens only after the
        // listener has been added.
        addWindowLayoutInfoListener.invoke(windowInfoTrackerInstance, activity, consumerInstance)
        val removeWindowLayoutInfoListener = windowInfoTrackerInstance.javaClass.getMethod("removeWindowLayoutInfoListener", consumerClass())
        // The holder keeps the remove method, the tracker and the exact proxy instance, so the
        // same listener object can be unregistered later.
        return WindowLayoutCallbackHolder(removeWindowLayoutInfoListener, windowInfoTrackerInstance, consumerInstance)
    }

    @Suppress("UNCHECKED_CAST")
    override fun createEnumSet(): Any {
        val t = target
        // Target must be a parameterized type such as EnumSet<TimeUnit>; a raw class is rejected
        // with ConstructionException.
        if (t !is ParameterizedType) {
            throw ConstructionException("Invalid EnumSet type: ${target as Type}")
        }

        val enumType = t.actualTypeArguments[0]
        // A first type argument that is not a concrete class, such as a wildcard or a type
        // variable, is also rejected.
        if (enumType !is Class<*>) {
            throw ConstructionException("Invalid EnumSet type: ${target as Type}")
        }
        // The cast only satisfies the compiler; the set's element type is enumType at runtime.
        return EnumSet.noneOf(enumType as Class<TimeUnit>)
    }

    override fun onSuccess(result: Any?) {
        val value = result as String?
    }
}
