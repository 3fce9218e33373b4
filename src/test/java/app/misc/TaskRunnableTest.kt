/*
 * Runs TaskRunnable, which wraps one target object and an integer and does a different small job
 * for each pair, directly on the test thread. The targets include an SDK controller and state
 * coordinator, permission prompts, a worker, a Room invalidation tracker, LiveData, a task source,
 * a wake lock, FirebaseAuth and a deferred method reply. Each assertion then reads state back from
 * the target.
 */
package app.misc

import android.content.Context
import android.database.sqlite.SQLiteDatabase
import android.database.sqlite.SQLiteOpenHelper
import android.net.ConnectivityManager
import androidx.lifecycle.H_2
import androidx.work.Worker
import callback.DeferredReply
import channel.MethodResult
import com.cyrarix.sdk.activity.permission.PermissionActivity
import com.google.android.gms.tasks.TaskCompletionSource
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.messaging.w_2
import config.SdkState
import app.holder.TaggedHolder as StateHolder
import controller.SdkController
import cyrarix.core.Monitor
import executor.SequentialTaskQueue
import location.LocationPermissionPrompt
import location.LocationSettingsPrompt
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import power.TimedWakeLock
import request.PermissionRequest
import room.InvalidationMonitor
import java.io.IOException
import java.util.concurrent.Executor

@RunWith(RobolectricTestRunner::class)
class TaskRunnableTest {
    private val app = RuntimeEnvironment.getApplication()

    /**
     * This monitor only records its stop calls, so kind 16 can be seen stopping each listener.
     */
    private class Probe(val log: MutableList<String>) : Monitor() {
        override fun getName() = "probe"
        override fun start() {}
        override fun stop() { log.add("stop") }
    }

    private fun controller(monitors: List<Monitor>) = object : SdkController {
        override val listeners = monitors
        // The connectivity service from the Robolectric app is the only dependency, so its active
        // network decides which state kind 17 moves to.
        override val dependencies = SdkController.Dependencies(ServiceHolder(app.getSystemService(Context.CONNECTIVITY_SERVICE)))
    }

    @Test
    fun sessionKindsStopMonitorsAndMoveTheStateByConnectivity() {
        val log = ArrayList<String>()
        TaskRunnable(controller(listOf(Probe(log), Probe(log))), 16).run()
        assertEquals(listOf("stop", "stop"), log)
        val coordinator = w_2()
        coordinator.a = controller(emptyList())
        coordinator.b = StateHolder(SdkState.DISABLED, 0, null, 13)
        // With a DISABLED state and an active network, the state becomes STARTING; once the active
        // network is cleared, a second run gives INITIAL.
        TaskRunnable(coordinator, 17).run()
        assertEquals(SdkState.STARTING, coordinator.l())
        shadowOf(app.getSystemService(ConnectivityManager::class.java)).setActiveNetworkInfo(null)
        TaskRunnable(coordinator, 17).run()
        assertEquals(SdkState.INITIAL, coordinator.l())
    }

    @Test
    fun permissionPromptsStartThePermissionActivity() {
        val monitor = Probe(ArrayList())
        monitor.context = app
        // Kind 19 starts PermissionActivity with the request action and a serialized
        // PermissionRequest whose request code is 241, and kind 20 starts an activity with the
        // settings action.
        TaskRunnable(LocationPermissionPrompt(monitor), 19).run()
        val asked = shadowOf(app).nextStartedActivity
        assertEquals(PermissionActivity::class.java.name, asked.component!!.className)
        assertEquals("ACTION_REQUEST_PERMISSION", asked.getStringExtra("KEY_ACTIVITY_ACTION"))
        val request = asked.getSerializableExtra("KEY_ACTIVITY_PERMISSION_REQUEST") as PermissionRequest
        assertEquals(241, request.requestCode)
        TaskRunnable(LocationSettingsPrompt(app), 20).run()
        assertEquals("ACTION_SHOW_SETTINGS", shadowOf(app).nextStartedActivity.getStringExtra("KEY_ACTIVITY_ACTION"))
    }

    @Test
    fun serialQueueRunsTasksInOrderAndSurvivesAFailingOne() {
        val ran = ArrayList<Int>()
        // This executor runs each task inline, so each execute has finished before the next line
        // runs.
        val queue = SequentialTaskQueue(Executor { it.run() })
        queue.execute { ran.add(1) }
        queue.execute { throw RuntimeException("logged") }
        queue.execute { ran.add(3) }
        // The throwing task does not stop the queue: the third task still runs, and workerState is
        // 1 afterwards.
        assertEquals(listOf(1, 3), ran)
        assertEquals(1, queue.workerState)
        val worker = object : Worker() { override fun b(): Any = throw IOException("x") }
        // Kind 15 runs the worker's b and stores the thrown IOException as the failure on its a
        // field.
        TaskRunnable(worker, 15).run()
        assertTrue(worker.a.failure is IOException)
    }

    @Test
    fun roomRefreshTellsObserversTheInvalidatedTables() {
        val helper = object : SQLiteOpenHelper(app, null, null, 1) {
            override fun onCreate(db: SQLiteDatabase) {}
            override fun onUpgrade(db: SQLiteDatabase, old: Int, new: Int) {}
        }
        val tracker = InvalidationMonitor(InvalidationMonitor.RoomDatabase(helper))
        // ensureInitialized sets up the tracker's tables, including room_table_modification_log,
        // which the insert then fills by hand.
        tracker.ensureInitialized()
        helper.writableDatabase.execSQL("INSERT INTO room_table_modification_log VALUES (3, 1), (5, 0)")
        val told = ArrayList<Set<Int>>()
        tracker.observerMap["o"] = InvalidationMonitor.Observer { told.add(it) }
        TaskRunnable(tracker, 13).run()
        tracker.pendingRefresh.set(true)
        TaskRunnable(tracker, 13).run()
        tracker.pendingRefresh.set(true)
        // Three runs, with pendingRefresh set before the last two, give a single notification, and
        // it names only table 3.
        TaskRunnable(tracker, 13).run()
        assertEquals(listOf(setOf(3)), told)
    }

    @Test
    fun smallCompletionsPostValuesTimeOutAndRelease() {
        val liveData = H_2()
        liveData.f = "v"
        // Kind 10 posts the pending value f and resets f to the H_2.k marker.
        TaskRunnable(liveData, 10).run()
        assertEquals("v", liveData.value)
        assertTrue(liveData.f === H_2.k)
        val rpc = TaskCompletionSource<Any?>()
        // Kind 23 fails the task with a TIMEOUT exception.
        TaskRunnable(rpc, 23).run()
        assertEquals("TIMEOUT", rpc.task.exception!!.message)
        val lock = TimedWakeLock("w")
        lock.heldCount = 3
        lock.countedHolds = 1
        // With three holds, one of them counted, kind 24 leaves the lock no longer held.
        TaskRunnable(lock, 24).run()
        assertEquals(false, lock.isHeld())
        val auth = FirebaseAuth()
        val seen = ArrayList<FirebaseAuth>()
        auth.d.add(FirebaseAuth.IdTokenListener { seen.add(it) })
        // Kind 27 calls every id token listener with the auth object itself.
        TaskRunnable(auth, 27).run()
        assertEquals(listOf(auth), seen)
        var done = false
        // Kind 28 completes the reply successfully by calling a on the wrapped result.
        TaskRunnable(DeferredReply(object : MethodResult {
            override fun a(result: Any?) { done = true }
            override fun b(errorCode: String?, errorMessage: String?, errorDetails: Any?) {}
            override fun c() {}
        }), 28).run()
        assertTrue(done)
    }
}
