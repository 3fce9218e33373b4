/*
 * When run, takes the ListenerHub from the handler's secondary slot, casts its analytics to
 * SourceEventListener and passes on the pair's Int, its nullable PeriodId and state, all captured
 * at construction.
 */
package events

import android.util.Pair
import app.media.CompositeHandler
import player.ListenerHub
import source.PeriodId
import source.SourceEventListener

/** Hands a downstream format change to the analytics of the handler's hub. */
class StateEventTask(
    private val handler: CompositeHandler,
    private val pair: Pair<Int, PeriodId?>,
    private val state: Int,
    @Suppress("unused") private val kind: Int
) : Runnable {
    override fun run() {
        ((handler.secondary as ListenerHub).analytics as SourceEventListener)
            .onDownstreamFormatChanged(pair.first, pair.second, state)
    }
}
