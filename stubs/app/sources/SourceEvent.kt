// Stands in for the paging library's source events (hints sent to a page source) and their receiver.
package app.sources

import app.prefs.SourceData

interface SourceEvent

class SourceEventHandler {
    val received = ArrayList<Pair<SourceData, SourceEvent>>()

    fun handle(source: SourceData, event: SourceEvent) {
        received.add(source to event)
    }
}
