package app.events

import adapter.CollectorAdapter
import filter.FilteredFlow
import jobs.JobFactory
import kotlin.reflect.KClass
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.launch
import registry.ServiceRegistry

class EventBus : EventSource {
    /**
     * The first argument is replay, so late subscribers still receive up to the 100 latest events.
     */
    private val sharedFlow = MutableSharedFlow<Event>(100)

    private val jobs = mutableListOf<Job>()

    private val scope: CoroutineScope

    init {
        // The registry's dispatcher provider is resolved here; its value is not kept.
        ServiceRegistry.provider().dispatchers
        scope = CoroutineScope(Dispatchers.IO + JobFactory.create())
    }

    /**
     * Posts an event to all subscribers of the EventBus.
     *
     * @param event An event to be posted.
     */
    override fun post(event: Event) {
        // Each post emits in its own coroutine on the IO dispatcher, so two posts may reach
        // subscribers in either order.
        scope.launch {
            sharedFlow.emit(event)
        }
    }

    /**
     * Subscribes to events of a specific type on the EventBus.
     *
     * @param eventType [KClass] of the event you want to subscribe.
     * @param action A function that describes how you want to handle the event.
     * @return Returns a [Job] that represents the collection of the subscriber.
     * Keep a reference to this Job and cancel it if you ever want to stop listening
     * to the event.
     */
    override fun subscribe(eventType: KClass<*>, action: suspend (Any?) -> Unit): Job {
        val job = scope.launch {
            FilteredFlow(sharedFlow, eventType, 4).collect(CollectorAdapter(action, 7))
        }

        // subscribe may run on several threads at once, so the list is locked.
        synchronized(jobs) {
            jobs.add(job)
        }
        // A finished or cancelled job leaves the list.
        job.invokeOnCompletion { synchronized(jobs) { jobs.remove(job) } }

        return job
    }
}
