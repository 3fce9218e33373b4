/*
 * A bus contract: events go in through post, and subscribers register per event class with a
 * suspend action.
 */
package app.events

import kotlin.reflect.KClass
import kotlinx.coroutines.Job

/**
 * Where app events are posted, and where their subscribers listen by event type.
 */
interface EventSource {
    fun post(event: Event)

    fun subscribe(eventType: KClass<*>, action: suspend (Any?) -> Unit): Job
}
