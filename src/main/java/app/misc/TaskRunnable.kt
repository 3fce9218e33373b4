/*
 * Runs one of many small, unrelated jobs on a single Runnable, with kind deciding how target is
 * cast and what is done to it. A target that does not match its kind throws ClassCastException.
 * Several branches are loops or guards in their own right. Kind 3 drains a sequential task queue
 * through runSafely and drainQueue. Kind 13 runs a database invalidation refresh that reads and
 * clears changed table ids through getInvalidatedTableIds. Kind 8 keeps re-posting itself to
 * auto-scroll a list. The other kinds handle timeouts, permission and settings screens, and
 * one-shot notifications, and the default case checks a host by DNS.
 */
package app.misc

import analytics.AdBlockState
import android.content.Context
import android.content.Intent
import android.database.Cursor
import android.database.sqlite.SQLiteException
import android.net.ConnectivityManager
import android.net.NetworkInfo
import android.os.Handler
import android.os.SystemClock
import android.util.Log
import android.view.Menu
import android.view.MotionEvent
import android.view.View
import android.view.Window
import android.view.animation.AnimationUtils
import android.view.inputmethod.InputMethodManager
import androidx.constraintlayout.motion.widget.MotionLayout
import androidx.lifecycle.H_2
import androidx.viewpager.widget.ViewPager
import androidx.work.Worker
import app.worker.MetadataSnapshotException
import app.worker.SharedStateHolder
import callback.DeferredReply
import channel.MethodResult
import com.cyrarix.sdk.activity.permission.PermissionActivity
import com.google.android.gms.tasks.TaskCompletionSource
import com.google.firebase.auth.FirebaseAuth
import common.MetadataSink
import controller.ControllerHolder
import controller.SdkController
import core.SessionStore
import core.SheetSettleTracker
import drawable.StateDrawable
import executor.OneShotRunnable
import executor.SequentialTaskQueue
import flush.PendingFlush
import future.ScheduledTask
import holder.PairHolder
import inject.LazyValue
import location.LocationPermissionPrompt
import app.registry.PermissionRegistry
import app.webview.compat.CompatHandler
import location.LocationSettingsPrompt
import logging.Logger
import menu.PanelMenuBuilder
import platform.ComposeHostView
import power.TimedWakeLock
import request.PermissionRequest
import request.SettingsRequest
import room.InvalidationMonitor
import scheduler.PendingWork
import scroll.ListAutoScroller
import session.Session
import sqlite.PlainQuery
import status.SdkState
import tracking.TrackingLog
import java.io.IOException
import java.net.InetAddress

/**
 * Runnable that performs one of several small tasks on [target], selected by [kind].
 */
class TaskRunnable(
    val target: Any,
    val kind: Int,
) : Runnable {

    override fun run() {
        when (kind) {
            3 -> runSafely()

            13 -> {
                val tracker = target as InvalidationMonitor
                // The read lock is held for the whole refresh, and released in finally even on the
                // early return. The database's write-side users are thus kept out while the log is
                // read.
                val readLock = tracker.database.readWriteLock.readLock()
                readLock.lock()
                val invalidatedIds: Set<Int> = try {
                    // There are three conditions: the tracker must be initialized, pendingRefresh
                    // must atomically flip from true to false, and the database must not already
                    // be in a transaction. The flip means several posted copies refresh only once
                    // per request.
                    if (!(tracker.ensureInitialized() && tracker.pendingRefresh.compareAndSet(true, false)
                            && !tracker.database.openHelper.writableDatabase.inTransaction())) {
                        return
                    }
                    val writableDatabase = tracker.database.openHelper.writableDatabase
                    // The query and the cleanup update in getInvalidatedTableIds share one
                    // transaction, so the ids read are exactly the ones cleared.
                    writableDatabase.beginTransactionNonExclusive()
                    try {
                        val ids = this@TaskRunnable.getInvalidatedTableIds()
                        writableDatabase.setTransactionSuccessful()
                        ids
                    } finally {
                        writableDatabase.endTransaction()
                    }
                } catch (e: IllegalStateException) {
                    Log.e("ROOM", "Cannot run invalidation tracker. Is the db closed?", e)
                    emptySet()
                } catch (e: SQLiteException) {
                    Log.e("ROOM", "Cannot run invalidation tracker. Is the db closed?", e)
                    emptySet()
                } finally {
                    readLock.unlock()
                }
                if (invalidatedIds.isNotEmpty()) {
                    // Tell every registered observer which tables changed
                    synchronized(tracker.observerMap) {
                        for (entry in tracker.observerMap) {
                            entry.value.notifyTables(invalidatedIds)
                        }
                    }
                }
            }

            4 -> (target as ScheduledTask).cancel(true)

            25 -> {
                val settleTracker = target as SheetSettleTracker
                // isPosted is cleared before any other step, so the tracker can be posted again
                // from within the work that follows.
                settleTracker.isPosted = false
                val dragHelper = settleTracker.behavior.M
                if (dragHelper != null && dragHelper.f()) {
                    settleTracker.continueSettling(settleTracker.targetState)
                } else {
                    val behavior = settleTracker.behavior
                    if (behavior.L == 2) {
                        behavior.B(settleTracker.targetState)
                    }
                }
            }

            17 -> {
                val connector = target as com.google.firebase.messaging.w_2
                // TRYING_TO_CONNECT is always reported first, then exactly one follow-up state.
                // STARTING means the active network is connected or connecting. INITIAL covers no
                // active network, a disconnected one, or a missing ConnectivityManager.
                connector.b(SdkState.TRYING_TO_CONNECT)
                val manager = ((connector.a as SdkController).dependencies.networkHolder as ServiceHolder).service as ConnectivityManager?
                val activeNetworkInfo: NetworkInfo? = manager?.activeNetworkInfo
                val state: SdkState
                if (activeNetworkInfo != null && activeNetworkInfo.isConnectedOrConnecting) {
                    state = SdkState.STARTING
                } else {
                    state = SdkState.INITIAL
                }
                connector.b(state)
            }

            0 -> {
                val toolbarPanel = target as ToolbarPanel
                val callback: Window.Callback = toolbarPanel.windowCallback
                val menu: Menu = toolbarPanel.obtainMenu()
                val menuBuilder = menu as? PanelMenuBuilder

                // Change dispatch is paused while the menu is cleared and refilled, so listeners
                // see one update rather than one per item. finally resumes dispatch even if a
                // callback throws.
                menuBuilder?.suspendChangeDispatch()
                try {
                    menu.clear()
                    // If either creating or preparing the options panel returns false, the menu is
                    // cleared again, so a half-built menu is never left in place.
                    if (!callback.onCreatePanelMenu(Window.FEATURE_OPTIONS_PANEL, menu) || !callback.onPreparePanel(Window.FEATURE_OPTIONS_PANEL, null, menu)) {
                        menu.clear()
                    }
                } finally {
                    menuBuilder?.resumeChangeDispatch()
                }
            }

            27 -> {
                val auth = target as FirebaseAuth
                val iterator = auth.d.iterator()
                while (iterator.hasNext()) {
                    iterator.next().a(auth)
                }
            }

            14 -> {
                val pager = target as ViewPager
                // 0 is the idle scroll state.
                pager.setScrollState(0)
                pager.p()
            }

            8 -> {
                val autoScroller = target as ListAutoScroller
                if (autoScroller.animating) {
                    // A reset restarts the ramp at the current time. A stopTime of -1 marks it as
                    // not stopping, which the end test below relies on because it only checks
                    // stopTime greater than 0.
                    if (autoScroller.needsReset) {
                        autoScroller.needsReset = false
                        val ramp = autoScroller.ramp
                        val now = AnimationUtils.currentAnimationTimeMillis()
                        ramp.startTime = now
                        ramp.stopTime = -1L
                        ramp.lastDeltaTime = now
                        ramp.stopValue = 0.5f
                    }

                    val ramp = autoScroller.ramp
                    // Scrolling ends once the ramp-down after stopTime has fully elapsed, or when
                    // shouldAnimate turns false. After that the runnable stops re-posting itself.
                    if (ramp.stopTime > 0L && AnimationUtils.currentAnimationTimeMillis() > ramp.stopTime + ramp.rampDownDuration
                            || !autoScroller.shouldAnimate()) {
                        autoScroller.animating = false
                    } else {
                        // A single ACTION_CANCEL is sent to the target view, so it abandons the
                        // touch gesture it was tracking before the list starts scrolling.
                        if (autoScroller.needsCancel) {
                            autoScroller.needsCancel = false
                            val uptime: Long = SystemClock.uptimeMillis()
                            val cancelEvent = MotionEvent.obtain(uptime, uptime, MotionEvent.ACTION_CANCEL, 0.0f, 0.0f, 0)
                            autoScroller.targetView.onTouchEvent(cancelEvent)
                            cancelEvent.recycle()
                        }

                        if (ramp.lastDeltaTime == 0L) {
                            throw RuntimeException("Cannot compute scroll delta before calling start()")
                        }
                        val now = AnimationUtils.currentAnimationTimeMillis()
                        val value = ramp.valueAt(now)
                        val elapsed = now - ramp.lastDeltaTime
                        ramp.lastDeltaTime = now
                        // The factor 4v − 4v² peaks at v = 0.5. Example: v = 0.5, 16 ms elapsed
                        // and velocityY 2 give 16 × 1.0 × 2 = 32 pixels. At v = 1 the factor is 0,
                        // so no scroll happens.
                        val deltaY = (elapsed * (value * 4.0f + -4.0f * value * value) * ramp.velocityY).toInt()
                        autoScroller.listView.scrollListBy(deltaY)
                        // Keep scrolling on the next animation frame
                        autoScroller.targetView.postOnAnimation(this)
                    }
                }
            }

            2 -> {
                val callback = target as ProcessCallback
                val timeoutTask = callback.timeoutTask as OneShotRunnable
                // getAndSet(null) lets only one caller take the delegate. If this call took it,
                // the pending timeout is removed so that it never fires.
                val delegate = timeoutTask.delegate.getAndSet(null)
                if (delegate != null) {
                    (callback.handler as Handler).removeCallbacks(timeoutTask)
                }
            }

            23 -> {
                val completionSource: TaskCompletionSource<*> = target as TaskCompletionSource<*>
                // trySetException fails when the task has already completed, so the warning is
                // logged only when the timeout actually decided the outcome.
                if (completionSource.trySetException(IOException("TIMEOUT"))) {
                    Log.w("Rpc", "No response")
                }
            }

            26 -> {
                val view : View = target as View
                (view.context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager)
                    .showSoftInput(view, InputMethodManager.SHOW_IMPLICIT)
            }

            9 -> (target as B2.d_2).n(0)

            10 -> {
                val liveData = target as H_2

                val pending: Any?
                synchronized (liveData.a) {
                    pending = liveData.f
                    liveData.f = H_2.k
                }
                liveData.k(pending)
            }

            6 -> {
                val hostView = target as ComposeHostView
                // Any other queued copy of this runnable is removed, so one simulated event goes
                // out per post.
                hostView.removeCallbacks(this)
                val lastEvent = hostView.lastMotionEvent
                if (lastEvent != null) {
                    val isMouse = lastEvent.getToolType(0) == MotionEvent.TOOL_TYPE_MOUSE
                    val action = lastEvent.actionMasked
                    // For a mouse, the last event is resent unless it ended hovering or was a
                    // release. For other pointers, it is resent unless it was ACTION_UP.
                    val shouldResend = if (isMouse) {
                        action != MotionEvent.ACTION_HOVER_EXIT && action != MotionEvent.ACTION_UP
                    } else {
                        action != MotionEvent.ACTION_UP
                    }

                    if (shouldResend) {
                        // Hover enter and hover move are resent as hover moves, and everything
                        // else as ACTION_MOVE. For example, a finger's ACTION_DOWN is resent as
                        // ACTION_MOVE.
                        val resendAction = if (action != MotionEvent.ACTION_HOVER_MOVE && action != MotionEvent.ACTION_HOVER_ENTER)
                            MotionEvent.ACTION_MOVE
                        else
                            MotionEvent.ACTION_HOVER_MOVE

                        hostView.dispatchSimulatedEvent(lastEvent, resendAction, hostView.lastEventTime, false)
                    }
                }
            }

            24 ->
            {
                val wakeLock : TimedWakeLock = target as TimedWakeLock
                synchronized(wakeLock.lock)
                {
                    // The check and release run under the wake lock's own lock, so no acquire or
                    // release can interleave with them.
                    if (wakeLock.isHeld())
                    {
                        Log.e("WakeLock", wakeLock.tag.toString() + " ** IS FORCE-RELEASED ON TIMEOUT **")

                        wakeLock.forceRelease()

                        // If the lock is still held after the forced release, the count is set to
                        // 1 so that releaseOnce drops the final hold.
                        if (wakeLock.isHeld()) {
                            wakeLock.heldCount = 1
                            wakeLock.releaseOnce()
                        }
                    }
                }
            }

            18 -> {
                val pendingFlush: PendingFlush = target as PendingFlush
                pendingFlush.sink.flush()
                // The flag is cleared only after flush returns. If flush throws, isScheduled stays
                // true.
                pendingFlush.isScheduled = false
            }

            28 -> (((target as DeferredReply)).result as MethodResult).complete()

            21 -> (target as SharedStateHolder).release()

            22 -> {
                val sharedStateHolder = target as SharedStateHolder
                // The session is found through the SDK's controller, runtime, session hub and
                // session store.
                val session = ((((sharedStateHolder.sdkProvider as LazyValue).instance as ControllerHolder)
                    .runtime.sessionHub.sessionStore as SessionStore).currentSession as Session?)
                if (session != null) {
                    // A MetadataSnapshotException skips this update with nothing reported.
                    try {
                        (sharedStateHolder.metadataSink as MetadataSink).putSessionMetadata(session.connectionToken, sharedStateHolder.snapshot())
                    } catch (ignored: MetadataSnapshotException) {
                    }
                }
                else
                {
                    // With no current session, nothing is sent and only an info line is logged.
                    com.cyrarix.sdk.f1.SdkUtils.logInfo("Update Metadata is impossible because session does not exist")
                }
            }

            7 -> (target as MotionLayout).u1.a()

            11 -> (target as PendingWork).perform()

            1 -> {
                (target as StateDrawable).applyState(true)
                target.invalidateSelf()
            }

            16 -> {
                for (listener in (target as SdkController).listeners) {
                    listener.stop()
                }
            }

            5 -> (target as PairHolder).let {
                // Both references are cleared so that the holder no longer keeps either object
                // reachable.
                it.second = null
                it.first = null
            }

            20 ->
            {
                val context : Context = (target as LocationSettingsPrompt).context
                val settingsRequest = SettingsRequest()

                val intent : Intent = Intent(context, PermissionActivity::class.java)
                intent.putExtra("KEY_ACTIVITY_ACTION", "ACTION_SHOW_SETTINGS")
                intent.putExtra("KEY_ACTIVITY_SETTINGS_REQUEST", settingsRequest)
                // FLAG_ACTIVITY_NEW_TASK is required to start an activity from a context that is
                // not an Activity.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                context.startActivity(intent)
            }

            19 ->
            {
                val context : Context = (target as LocationPermissionPrompt).monitor.context
                val permRequest : PermissionRequest = PermissionRequest(
                    true,
                    "LocationMonitor can't work correctly without\nandroid.permission.ACCESS_FINE_LOCATION\n permissions",
                    241,
                    arrayOf("android.permission.ACCESS_FINE_LOCATION"))

                val intent : Intent = Intent(context, PermissionActivity::class.java)
                intent.putExtra("KEY_ACTIVITY_ACTION", "ACTION_REQUEST_PERMISSION")
                intent.putExtra("KEY_ACTIVITY_PERMISSION_REQUEST", permRequest)
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                // The screen's result goes to a ResultDispatcher through the registered callback.
                PermissionRegistry.callback = CompatHandler(0)
                context.startActivity(intent)
            }

            15 -> (target as Worker).let {
                try {
                    val result = it.b()
                    it.a.j(result)
                } catch (e : Throwable) {
                    it.a.k(e)
                }
            }

            else ->
            {
                try
                {
                    val address = InetAddress.getByName("api.mixpanel.com")
                    // A loopback or any-local answer means the host resolves to this device, and
                    // that is taken as blocked. Any exception, such as a failed lookup, leaves
                    // isBlocked unchanged.
                    AdBlockState.isBlocked = address.isLoopbackAddress || address.isAnyLocalAddress
                    if (AdBlockState.isBlocked) TrackingLog.log("MixpanelAPI.Message", "AdBlocker is enabled. Won't be able to use Mixpanel services.")
                }
                catch (ignored: Exception) { }
            }
        }
    }

    /**
     * Only Errors reach this catch, because drainQueue logs RuntimeExceptions per task. The worker
     * state is set to 1 under the tasks lock before the Error is rethrown, so the queue is not
     * left marked as running.
     */
    private fun runSafely() {
        try {
            drainQueue()
        } catch (t: Error) {
            val executor = target as SequentialTaskQueue
            synchronized(executor.tasks) { executor.workerState = 1 }
            throw t
        }
    }

    fun getInvalidatedTableIds(): Set<Int> {
        val tracker : InvalidationMonitor = target as InvalidationMonitor
        // Column 0 of each log row with invalidated = 1 is collected. For example, rows with ids 2
        // and 5 give {2, 5}.
        val invalidatedIds = buildSet {
            (tracker.database.query(PlainQuery("SELECT * FROM room_table_modification_log WHERE invalidated = 1;"), null) as Cursor).use { cursor ->
                while (cursor.moveToNext()) {
                    add(cursor.getInt(0))
                }
            }
        }

        // The cleanup statement runs only when something was read, so an empty log leaves the
        // table untouched.
        if (invalidatedIds.isNotEmpty()) {
            checkNotNull(tracker.cleanupStatement)
            val cleanupStatement = requireNotNull(tracker.cleanupStatement)
            cleanupStatement.runUpdate()
        }
        return invalidatedIds
    }

    fun drainQueue() {
        val executor = target as SequentialTaskQueue
        var polled = false
        var interrupted = false

        try
        {
            while (true)
            {
                val runnable = synchronized(executor.tasks)
                {
                    // The first pass claims the worker role. If workerState is already 4, another
                    // drain is running and this one returns without doing anything. Otherwise the
                    // run count is increased and the state set to 4.
                    if (!polled)
                    {
                        if (executor.workerState == 4)
                            return

                        executor.workerRunCount = executor.workerRunCount + 1
                        executor.workerState = 4
                        polled = true
                    }

                    val next = executor.tasks.poll()
                    // An empty queue sets the state back to 1 under the same lock, so a later
                    // submission can start a new drain. The return leaves drainQueue from inside
                    // the inline synchronized block.
                    if (next == null)
                    {
                        executor.workerState = 1
                        return
                    }
                    next
                }

                // Thread.interrupted() clears the flag before each task, so one task's interrupt
                // does not reach the next. The flag is remembered and restored in finally.
                interrupted = interrupted or Thread.interrupted()
                try {
                    runnable.run()
                } catch (t: RuntimeException) {
                    // A task's RuntimeException is logged and the loop continues with the next
                    // task.
                    Logger.warn("SequentialExecutor", "Exception while executing runnable $runnable", t)
                }
            }
        }
        finally
        {
            if (interrupted)
            {
                Thread.currentThread().interrupt()
            }
        }
    }
}
