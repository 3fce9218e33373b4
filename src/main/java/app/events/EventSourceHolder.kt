/*
 * Groups an enabled flag with the event bus that posts go to.
 */
package app.events

/**
 * What the push "Opened" collector reads: whether tracking is on, and the bus it posts to.
 */
class EventSourceHolder(val config: Config, val tracker: Tracker) {
    class Config(val enabled: Boolean)

    class Tracker(val eventBus: EventSource)
}
