/*
 * Drives EventCollector through each kind number and checks that branch's effect on the state and
 * owner objects passed in. Every case goes through the emit helper, which builds one collector
 * from a kind, a state object and an owner. The helper feeds the values in order inside
 * runBlocking, so all emissions finish before the assertions run. The branches cover layout bit
 * flags, position replay, render sessions, pending presses, paging forwarding, push-open metrics,
 * indexed values and a one-shot start phase.
 */
package app.events

import android.app.Activity
import android.content.Intent
import androidx.lifecycle.Lifecycle
import app.animation.LayoutFactory
import app.animation.RenderHostImpl
import app.animation.ViewModelState
import app.buffer.EventBuffer
import app.flow.FlowPhase
import app.geometry.PackedPosition
import app.layout.LayoutFlagHolder
import app.lifecycle.LifecycleEvent
import app.paging.PagingTarget
import app.prefs.SourceData
import app.state.ColorValue
import app.state.PagingCollectJob
import app.state.PagingEvent
import app.state.PagingLoadState
import app.state.PagingRefresher
import app.sources.SourceEvent
import app.sources.SourceEventHandler
import java.lang.ref.WeakReference
import java.util.concurrent.Executor
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.asCoroutineDispatcher
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import metric.MetricEvent
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class EventCollectorTest {
    /**
     * A fresh collector is built on every call, so anything carried across calls lives only in the
     * state and owner arguments.
     */
    private fun emit(kind: Int, state: Any, owner: Any, vararg values: Any?) = runBlocking {
        val collector = EventCollector(kind, state, owner)
        values.forEach { collector.emit(it) }
    }

    /**
     * Records every value it receives and serves as the downstream collector for the index and
     * start cases.
     */
    private class Sink(val got: MutableList<Any?> = ArrayList()) : FlowCollector<Any?> {
        override suspend fun emit(value: Any?) {
            got.add(value)
        }
    }

    @Test
    fun bitFlagsFollowTheActiveEvents() {
        val buffer = EventBuffer()
        val holder = LayoutFlagHolder()
        val press = EventRefresh()
        emit(1, buffer, holder, EventHeader(), press)
        // With a header and a press both active the flags read 6, and the press's success leaves
        // 2, so only the press's share is cleared.
        assertEquals(6, holder.flags.value)
        emit(1, buffer, holder, EventSuccess(press))
        assertEquals(2, holder.flags.value)
    }

    @Test
    fun positionReplaysInACoroutineOnlyWhenTheSignChanges() {
        val tasks = ArrayList<Runnable>()
        // Tasks queued by this dispatcher run only when the test drains the list, which shows
        // whether an update was applied inline or launched.
        val scope = CoroutineScope(Executor { tasks.add(it) }.asCoroutineDispatcher())
        val value = ColorValue(PackedPosition(5))
        // The new value has the same sign as the stored 5, so the value becomes 7 at once and
        // nothing is queued.
        emit(2, value, scope, PackedPosition(7))
        assertEquals(7L, (value.current() as PackedPosition).packed)
        assertTrue(tasks.isEmpty())
        // The sign flips from 7 to -3, so the update is launched instead and the value stays 7
        // until the queued tasks run.
        emit(2, value, scope, PackedPosition(-3))
        assertEquals(7L, (value.current() as PackedPosition).packed)
        while (tasks.isNotEmpty()) tasks.removeAt(0).run()
        assertEquals(-3L, (value.current() as PackedPosition).packed)
    }

    @Test
    fun pressStartsOneSessionThatReleaseDisposes() {
        var invalidations = 0
        val host = RenderHostImpl(null, true, 10, 4f, 0xFF0000, 0.5f) { invalidations++ }
        val press = EventRefresh()
        val hover = EventAdded()
        emit(3, host, CoroutineScope(Dispatchers.Unconfined), press, hover)
        val layout = host.layoutHolder
        val session = host.activeSession.value as LayoutFactory.Session
        assertSame(press, session.event)
        assertEquals(1, invalidations)
        assertEquals(listOf(hover), host.stateLayer.active)
        // Ending the press and starting another must keep the same layout holder; these later
        // calls pass Unit as the owner.
        emit(3, host, Unit, EventSuccess(press), EventRefresh())
        assertSame(layout, host.layoutHolder)
        emit(3, host, Unit, EventFailure(press))
        assertNull(session.event)
    }

    @Test
    fun pressesWaitForAttachAndOtherEventsMakeOneFrameSink() {
        val state = ViewModelState({ null }, true)
        val press = EventRefresh()
        val focus = EventHeader()
        val scope = CoroutineScope(Dispatchers.Unconfined)
        emit(4, state, scope, press, focus, EventAdded())
        assertEquals(listOf(press), state.pending)
        assertTrue(state.invalidated)
        // The focus and added events share this one sink, and the following item event must reuse
        // it rather than replace it.
        val sink = state.frameSink!!
        emit(4, state, scope, EventItem(focus))
        assertSame(sink, state.frameSink)
        // Once the state is attached, a press goes straight to pressed instead of being queued in
        // pending.
        state.attached = true
        emit(4, state, Unit, press)
        assertEquals(listOf(press), state.pressed)
    }

    @Test
    fun pagingKindsForwardTheirValues() = runBlocking {
        val target = PagingTarget()
        val loadState = object : PagingLoadState {}
        emit(5, PagingRefresher(), target, loadState)
        assertSame(loadState, target.loadState)
        val channel = Channel<PagingEvent>(1)
        val page = object : PagingEvent {}
        emit(6, PagingCollectJob(Dispatchers.Default), channel, page)
        assertSame(page, channel.receive())
        val handler = SourceEventHandler()
        val source = SourceData("t", "a")
        val hint = object : SourceEvent {}
        emit(7, handler, source, hint)
        assertEquals(listOf(source to hint), handler.received)
    }

    @Test
    fun openedMetricIsPostedWhenThePushExtrasArePresent() = runBlocking {
        val bus = EventBus()
        // The first ON_CREATE carries only a delivery id and the second carries both an id and a
        // token, so exactly one opened metric is expected, built from the second.
        val holder = EventSourceHolder(EventSourceHolder.Config(true), EventSourceHolder.Tracker(bus))
        fun created(vararg extras: Pair<String, String>): LifecycleEvent {
            val intent = Intent()
            extras.forEach { intent.putExtra(it.first, it.second) }
            val activity = Robolectric.buildActivity(Activity::class.java, intent).get()
            return LifecycleEvent(Lifecycle.Event.ON_CREATE, WeakReference(activity))
        }
        emit(8, Unit, holder, created("CIO-Delivery-ID" to "d0"), created("CIO-Delivery-ID" to "d1", "CIO-Delivery-Token" to "t1"))
        val got = Channel<Any?>(Channel.UNLIMITED)
        // Subscribing after the emits still works because the bus hands earlier posts to late
        // subscribers, as the bus tests show.
        bus.subscribe(TrackPushMetricEvent::class) { got.send(it) }
        assertEquals(TrackPushMetricEvent("d1", MetricEvent.Opened, "t1"), withTimeout(5000) { got.receive() })
        delay(300)
        assertTrue(got.isEmpty)
    }

    @Test
    fun indexesFollowTheCounterAndOverflowThrows() {
        val sink = Sink()
        emit(10, sink, Ref.IntRef(), "a", "b")
        assertEquals(listOf(IndexedValue(0, "a"), IndexedValue(1, "b")), sink.got)
        val wrapped = Ref.IntRef().apply { element = -1 }
        // Starting the counter at -1 makes the emit throw ArithmeticException rather than hand out
        // an index.
        assertTrue(runCatching { emit(10, sink, wrapped, "c") }.exceptionOrNull() is ArithmeticException)
    }

    @Test
    fun startIsEmittedOnceOnTheFirstPositiveCount() {
        val sink = Sink()
        // Zero is ignored, 2 triggers START, and 3 finds the phase already started, so only one
        // START is emitted.
        emit(11, Ref.BooleanRef(), sink, 0, 2, 3)
        assertEquals(listOf(FlowPhase.START), sink.got)
    }
}
