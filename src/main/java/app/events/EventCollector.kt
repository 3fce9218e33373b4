/*
 * EventCollector is one flow collector whose behaviour is picked by kind: every value passes
 * through emit, and kinds 0, 1, 3 and 4 go on to handleEvent, while state and owner are untyped
 * and are cast to whatever that kind expects. A mismatch between kind and the objects passed in
 * shows up as a ClassCastException at the first emission, not at construction. Several kinds
 * change their state in place, such as a list, a buffer, a counter or a boolean ref, so one
 * instance carries that state across every value it receives. Any kind outside 0 to 10 treats
 * values as counts.
 */
package app.events

import android.os.Build
import android.util.Log
import androidx.lifecycle.Lifecycle
import app.actions.CoroutineLauncher
import app.animation.FrameSink
import app.animation.LayoutFactory
import app.animation.RenderHost
import app.animation.RenderHostImpl
import app.animation.ViewModelState
import app.buffer.EventBuffer
import app.flags.MutableFlag
import app.flow.FlowPhase
import app.flow.ValueCollector
import app.geometry.PackedPosition
import app.holder.CoroutineScopeHolder
import app.layout.LayoutFlagHolder
import app.lifecycle.LifecycleEvent
import metric.MetricEvent
import app.node.NodeUpdates
import app.state.PagingEvent
import app.state.PagingEventSink
import app.state.PagingLoadState
import app.state.PagingRefresher
import app.paging.PagingTarget
import app.state.PagingCollectJob
import app.prefs.SourceData
import app.sources.SourceEvent
import app.sources.SourceEventHandler
import app.state.ColorValue
import app.util.PositionChecks
import kotlin.jvm.internal.Ref
import kotlin.reflect.KClass

class EventCollector(
    val kind: Int,
    val state: Any,
    val owner: Any,
) : ValueCollector<Any?> {

    // Emits START once, on the first positive count.
    suspend fun handleCount(count: Int) {
        // Zero and negative counts never start the flow, so a sequence 0, 0, 3 emits START only
        // when 3 arrives.
        if (count <= 0) return
        // state must be a Ref.BooleanRef kept across emissions; once it latches true, later
        // positive counts do nothing.
        val started = state as Ref.BooleanRef
        if (started.element) return
        started.element = true
        (owner as ValueCollector<Any?>).emit(FlowPhase.START)
    }

    override suspend fun emit(value: Any?) {
        // Kinds 0, 1, 3 and 4 all forward to handleEvent, which switches on kind again to pick its
        // matching branch.
        when (kind) {
            0 -> {
                handleEvent(value as AppEvent)
            }
            1 -> {
                handleEvent(value as AppEvent)
            }
            2 -> {
                val incoming = value as PackedPosition
                val state = state as ColorValue
                val owner = owner as CoroutineScopeHolder
                val current = (state.current() as PackedPosition).packed
                val target = incoming.packed
                // state.replay(target) is launched in the owner's scope only when both positions
                // are defined and their signs differ; otherwise the target is set at once. A
                // negative current and a positive target launch the replay, while two positive
                // positions are set directly.
                if (PositionChecks.isDefined(current) && PositionChecks.isDefined(target) && PackedPosition.isNegative(current) != PackedPosition.isNegative(target)) {
                    CoroutineLauncher.start(owner, null, null) { state.replay(target) }
                } else {
                    state.setImmediately(PackedPosition(target))
                }
            }
            3 -> {
                handleEvent(value as AppEvent)
            }
            4 -> {
                handleEvent(value as AppEvent)
            }
            5 -> {
                (state as PagingRefresher).applyLoadState(owner as PagingTarget, value as PagingLoadState)
            }
            6 -> {
                val event = value as PagingEvent
                // Each event is logged at verbose level only when the "Paging" tag allows it, and
                // it is forwarded either way.
                if (Build.ID != null && Log.isLoggable("Paging", Log.VERBOSE)) {
                    Log.v("Paging", "Collected $event", null)
                }
                val job = state as PagingCollectJob
                val sink = owner as PagingEventSink
                // The send runs with the job's context rather than the collector's own.
                CoroutineLauncher.runWith(job.context) { sink.send(event) }
            }
            7 -> {
                (state as SourceEventHandler).handle(owner as SourceData, value as SourceEvent)
            }
            8 -> {
                val e = value as LifecycleEvent
                // Only ON_CREATE is handled; other lifecycle events pass through with no effect.
                if (e.event == Lifecycle.Event.ON_CREATE) {
                    val holder = owner as EventSourceHolder
                    try {
                        // If get() yields no activity, or the activity has no intent or the intent
                        // has no extras, the branch returns early.
                        val activity = e.activity.get()
                        val intent = activity?.intent ?: return
                        val extras = intent.extras ?: return
                        // Nothing is posted while the config is disabled, and both the delivery id
                        // and the token must be present.
                        if (holder.config.enabled) {
                            val deliveryId = extras.getString("CIO-Delivery-ID")
                            val deliveryToken = extras.getString("CIO-Delivery-Token")
                            if (deliveryId != null && deliveryToken != null) {
                                val bus = holder.tracker.eventBus as EventBus
                                val event = TrackPushMetricEvent(
                                    deliveryId = deliveryId,
                                    event = MetricEvent.Opened,
                                    deviceToken = deliveryToken
                                )
                                // The posted event marks the delivery as Opened and carries the
                                // token as the device token.
                                bus.post(event)
                            }
                        }
                    } catch (t: Throwable) {
                        // failures are ignored
                    }
                }
            }
            9 -> {
                val event = value as Event
                val owner = owner as KClass<*>
                // This acts as a type filter: only events that are instances of the KClass held in
                // owner reach the downstream collector.
                if (owner.isInstance(event)) {
                    (state as ValueCollector<Any?>).emit(event)
                }
            }
            10 -> {
                // owner holds an index that persists across emissions, and each value is paired
                // with the index read before the increment, so three values get 0, 1 and 2.
                val counter = owner as Ref.IntRef
                val index = counter.element
                counter.element = index + 1
                // After Int.MAX_VALUE the counter wraps to a negative value, and this check throws
                // instead of emitting a negative index.
                if (index < 0) throw ArithmeticException("Index overflow has happened")
                (state as ValueCollector<Any?>).emit(IndexedValue(index, value))
            }
            else -> {
                // value must be a Number, and toInt truncates any fraction before the count check.
                handleCount((value as Number).toInt())
            }
        }
    }

    suspend fun handleEvent(event: AppEvent) {
        when (kind) {
            0 -> {
                val events = state as MutableList<Any>
                // Added events are appended and removed events drop the event they refer to; the
                // flag then shows whether any entries remain.
                if (event is EventAdded) events.add(event)
                else if (event is EventRemoved) events.remove(event.event)
                (owner as MutableFlag).value = events.isNotEmpty()
            }
            1 -> {
                // Added, header and refresh events are buffered, while item, removed, success and
                // failure events remove the event they refer to.
                if (event is EventAdded || event is EventHeader || event is EventRefresh) {
                    (state as EventBuffer).add(event)
                } else if (event is EventItem) {
                    (state as EventBuffer).remove(event.event)
                } else if (event is EventRemoved) {
                    (state as EventBuffer).remove(event.event)
                } else if (event is EventSuccess) {
                    (state as EventBuffer).remove(event.event)
                } else if (event is EventFailure) {
                    (state as EventBuffer).remove(event.event)
                }
                val buffer = state as EventBuffer
                val holder = owner as LayoutFlagHolder
                // one bit per kind of event still active
                var newFlags = 0
                // The flags are rebuilt from the whole buffer on every event, so a bit clears once
                // its last matching entry is gone; one header plus one refresh gives 2 or 4 = 6.
                for (i in 0 until buffer.size) {
                    val e = buffer.content[i] as AppEvent
                    if (e is EventHeader) newFlags = newFlags or 2
                    else if (e is EventAdded) newFlags = newFlags or 1
                    else if (e is EventRefresh) newFlags = newFlags or 4
                }
                holder.flags.update(newFlags)
            }
            3 -> {
                // A refresh starts a new render session, success and failure dispose the active
                // one, and any other event goes to the host's event handler with the owner as
                // scope.
                if (event is EventRefresh) {
                    val host = (state as RenderHost) as RenderHostImpl
                    var layout = host.layoutHolder
                    // The layout is created from the parent on the first refresh and kept on the
                    // host for later refreshes.
                    if (layout == null) {
                        layout = LayoutFactory.create(host.parent)
                        host.layoutHolder = layout
                    }
                    val session = layout.obtainSession(host)
                    session.start(
                        event,
                        host.clip,
                        host.size,
                        host.radius,
                        host.color.value.packed,
                        host.style.value.alpha,
                        host.onInvalidate
                    )
                    // Storing the session here is what lets a later success or failure dispose it.
                    host.activeSession.value = session
                } else if (event is EventSuccess) {
                    ((state as RenderHost) as RenderHostImpl).activeSession.value?.dispose()
                } else if (event !is EventFailure) {
                    (state as RenderHost).eventHandler.onEvent(event, owner as CoroutineScopeHolder)
                } else {
                    ((state as RenderHost) as RenderHostImpl).activeSession.value?.dispose()
                }
            }
            4 -> {
                // Lifecycle events are applied at once while the state is attached and are queued
                // in pending otherwise.
                if (event is EventLifecycle) {
                    val state = state as ViewModelState
                    if (state.attached) state.handleLifecycle(event)
                    else state.pending.add(event)
                } else {
                    val state = state as ViewModelState
                    val scope = owner as CoroutineScopeHolder
                    // The frame sink is created on the first non-lifecycle event, and the node is
                    // invalidated at that moment; later events reuse the stored sink.
                    val sink = state.frameSink ?: FrameSink(state.onFrame, state.enabled).also {
                        NodeUpdates.invalidate(state)
                        state.frameSink = it
                    }
                    sink.handle(event, scope)
                }
            }
        }
    }
}
