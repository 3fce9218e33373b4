package app.events

import app.flags.MutableFlag
import app.holder.CoroutineScopeHolder

class EventListCollector(
    val repository: EventRepository,
    val flag: MutableFlag,
) : suspend (CoroutineScopeHolder) -> Unit {

    override suspend fun invoke(scope: CoroutineScopeHolder) {
        // Each run starts with an empty list that only this collector uses.
        val events = ArrayList<Any>()
        // suspends for as long as the events are collected
        (repository as EventRepositoryImpl).events.collect(EventCollector(0, events, flag))
    }
}
