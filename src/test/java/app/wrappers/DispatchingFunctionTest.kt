package app.wrappers

import android.app.Activity
import android.graphics.*
import android.os.*
import android.view.DragEvent
import android.view.View
import android.view.inputmethod.BaseInputConnection
import activitystate.*
import androidx.compose.ui.draw.ShadowGraphicsLayerElement
import androidx.compose.ui.unit.Dp
import app.callbacks.Disposer
import app.text.CleanupHandle
import awaiting.AwaitHolder
import closeables.CloseableResource
import draganddrop.DropEvent
import dragdrop.*
import drawing.DrawingScope
import events.*
import fonts.*
import futures.FutureBridge
import graphics.*
import input.ConnectionWrapper
import kotlinx.coroutines.Job
import layers.RenderLayer
import navigation.*
import navstate.*
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import platform.*
import producers.Producer
import resource.*
import runtime.EffectScope
import signals.SignalChannel
import slots.*
import tree.*
import unit.Density
import java.io.IOException
import java.lang.ref.WeakReference
import java.util.concurrent.FutureTask

@RunWith(RobolectricTestRunner::class)
class DispatchingFunctionTest {
    private fun f(target: Any?, kind: Int) = DispatchingFunction(target, kind)

    @Test
    fun readsAreRecordedPerScopeUnlessPaused() {
        val map = ReadObserver.ScopeMap().apply { currentScope = "S" }
        val observer = ReadObserver().apply { currentScopes = map }
        f(observer, 0)("x")
        assertSame(map.currentReads, map.readsByScope["S"])
        assertEquals(setOf("S"), map.scopesByValue["x"])
        observer.paused = true
        f(observer, 0)("y")
        assertNull(map.scopesByValue["y"])
    }

    @Test
    fun applySignalIsOfferedOnce() {
        ReadyFlag.claimed.set(false)
        val signals = SignalChannel()
        f(signals, 11)(null)
        assertTrue(signals.channel.tryReceive().isSuccess)
        f(signals, 11)(null)
        assertTrue(signals.channel.tryReceive().isFailure)
    }

    @Test
    fun dropEndClearsTargetsThroughTheChildTarget() {
        val grandchild = DropTargetNode().apply { currentTarget = 1 }
        val child = DropTargetNode().apply { currentTarget = 2; children += grandchild }
        val node = DropTargetNode().apply { currentTarget = 3; lastChildTarget = child }
        val event = DropEvent(DragEvent.obtain(DragEvent.ACTION_DRAG_ENDED, 0f, 0f, 0f, 0f, 0, null, null, null, null, null, false))
        assertEquals(TraversalAction.ContinueTraversal, f(event, 1)(node))
        assertNull(node.currentTarget ?: child.currentTarget ?: grandchild.currentTarget ?: node.lastChildTarget)
        assertEquals(TraversalAction.SkipSubtreeAndContinueTraversal, f(event, 1)(DropTargetNode().apply { attached = false }))
    }

    @Test
    fun layerPropertiesAreCopied() {
        val scope = MutableLayerScope().apply { layerDensity = Density(2.5f) }
        f(ShadowGraphicsLayerElement(Dp(4f), null, true, 1, 2), 2)(scope)
        assertEquals(10f, scope.shadowElevation)
        val copy = MutableLayerScope()
        f(LayerModifierNode().apply { translationX = 3f }, 3)(copy)
        assertEquals(8, copy.mutatedFields)
    }

    @Test
    fun layersDrawClippedAndRestored() {
        val canvas = DrawCanvas(Canvas(Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888)))
        val scope = DrawingScope(DrawingScope.Context(canvas, 7L, "L"))
        val seen = mutableListOf<Any?>()
        val layer = RenderLayer { seen += it.drawContext().canvas().nativeCanvas.saveCount }
        layer.apply { clip = true; outlineReady = true; outlinePath = Path() }
        f(layer, 4)(scope)
        assertEquals(1, canvas.nativeCanvas.saveCount)
        f(DrawLayerNode().apply { drawCallback = { _, l -> seen += l } }, 12)(scope)
        f({ c: Any?, l: Any? -> seen += c to l }, 14)(canvas)
        assertEquals(listOf(2, "L", canvas to null), seen)
    }

    @Test
    fun nodesAreUpdatedAndEffectsDisposed() {
        var changed: Any? = null
        val state = EventState()
        val node = EventNode { changed = it }
        f(node, 6)(state)
        assertSame(state, node.state)
        assertSame(state, changed)
        val activity = Robolectric.buildActivity(Activity::class.java).get()
        val attached = ActivityState()
        f(ActivityTracker().apply { onActivityResumed(activity) }, 28)(attached)
        assertSame(activity, attached.activity.get())
        var cleanups = 0
        (f(CleanupHandle { cleanups++ }, 10)(EffectScope()) as Disposer).dispose()
        assertEquals(1, cleanups)
    }

    @Test
    fun slotsOutsideTheActiveKeysAreDisposed() {
        val registry = SlotRegistry().apply { composedKeys.addAll(listOf("a", "b", "c", "d")); activeCount = 3 }
        var disposed = 0
        val handle = object : SlotHandle { override fun dispose() { disposed++ } }
        assertEquals(listOf(true, false, true), listOf("d", "a", "z").map { f(registry, 8)(mapOf(it to handle).entries.first()) })
        assertEquals(2, disposed)
    }

    @Test
    fun childAlignmentLinesAreCollectedAtTheOwner() {
        val line = AlignmentKey { a, b -> maxOf(a, b) }
        val ownerInner = AlignmentOwner.Coordinator(null, 0)
        val outer = AlignmentOwner.Coordinator(ownerInner, 5)
        val child = AlignmentOwner(AlignmentOwner.Coordinator(outer, 2)).apply { alignments.lineValues[line] = 10; alignments.dirty = true }
        outer.lines[line] = 20
        val tracker = AlignmentTracker(AlignmentOwner(ownerInner))
        f(tracker, 9)(child)
        assertFalse(child.alignments.dirty)
        assertEquals(25, tracker.collected[line])
    }

    @Test
    fun closedConnectionsLeaveTheSession() {
        var allClosed = 0
        val session = InputSession { allClosed++ }
        val first = ConnectionWrapper(BaseInputConnection(View(RuntimeEnvironment.getApplication()), false))
        val second = ConnectionWrapper(null)
        session.connections.add(WeakReference(first))
        session.connections.add(WeakReference(second))
        f(session, 13)(first)
        assertNull(first.delegate)
        assertEquals(listOf(1, 0), listOf(session.connections.size, allClosed))
        f(session, 13)(second)
        assertEquals(1, allClosed)
    }

    @Test
    fun fontFallsBackToTheDefaultFamily() {
        val resolver = object : FontResolver { override fun resolve(request: FontRequest) = FontResult(request) }
        assertEquals(FontRequest(null, 400, 0, 1, "L"), f(resolver, 17)(FontRequest("F", 400, 0, 1, "L")))
    }

    @Test
    fun navigationIdsControllerRestoreAndOwnership() {
        val state = NavigationState().apply { destinationIds += "c"; queuesByKey.value = mapOf("k" to QueueEntry(listOf("b"))); pinnedIds.value = listOf("a") }
        assertEquals(listOf(true, false, false, false), listOf("d", "b", "a", "c").map { f(state, 21)(it) })
        val key = "android-support-nav:controller:"
        val bundle = Bundle().apply {
            putIntArray(key + "backStackDestIds", intArrayOf(1, 2))
            putStringArrayList(key + "backStackIds", arrayListOf("x", "y"))
            putBoolean(key + "deepLinkHandled", true)
        }
        val controller = f(RuntimeEnvironment.getApplication(), 22)(bundle) as NavigationController
        assertEquals(mapOf(1 to "x", 2 to "y"), controller.destinationToStackId)
        assertTrue(controller.deepLinkHandled)
        val owner = OwnerNode()
        assertEquals(listOf(true, false), listOf(owner, OwnerNode()).map { f(owner, 23)(EntryRecord(it)) })
    }

    @Test
    fun completionHandlersCancelFinishOrFail() {
        val error = Exception(IOException())
        val awaited = Job()
        f(AwaitHolder(AwaitHolder.Pending(awaited)), 7)(error)
        val signal = CancellationSignal()
        f(signal, 15)(null)
        assertFalse(signal.isCanceled)
        f(signal, 15)(error)
        var closes = 0
        val holder = ResourceHolder { object : CloseableResource { override fun close() { closes++ } } }
        f(holder, 20)(null)
        holder.lazyResource.value
        f(holder, 20)(error)
        assertEquals(1, closes)
        assertSame(error, (holder.results.posted.single() as FailureResult).error)
        val work = Job()
        f(Producer(work), 24)(null)
        val task = PendingTask()
        f(task, 25)(error)
        val bridge = FutureBridge()
        f(bridge, 26)(error)
        val future = FutureTask<Unit> {}
        f(future, 27)(null)
        assertTrue(awaited.isCancelled && signal.isCanceled && work.isCancelled && task.finished && future.isCancelled)
        assertTrue(runCatching { bridge.future.get() }.exceptionOrNull()?.cause is IOException)
    }

    @Test
    fun analyticsErrorsAreWrittenToTheMap() {
        val map = mutableMapOf<String, Any?>("error" to 1)
        f(IllegalStateException("x"), 5)(map)
        assertEquals(mapOf("error" to "java.lang.IllegalStateException: x", "message" to "Exception in Analytics Scope"), map)
    }
}
