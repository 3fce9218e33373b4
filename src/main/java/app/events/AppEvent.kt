/*
 * Start and end events come in pairs, and each end event points back to the exact start event it
 * closes.
 */
package app.events

/**
 * Interaction events; an event that ends another one carries it as [event].
 */
interface AppEvent

/** The press events (EventRefresh starts a press, EventSuccess and EventFailure end it). */
interface EventLifecycle : AppEvent

class EventAdded : AppEvent

/**
 * Holds the very EventAdded instance that this event ends.
 */
class EventRemoved(val event: EventAdded) : AppEvent

class EventHeader : AppEvent

class EventItem(val event: EventHeader) : AppEvent

class EventRefresh : EventLifecycle

class EventSuccess(val event: EventRefresh) : EventLifecycle

class EventFailure(val event: EventRefresh) : EventLifecycle
