package events

/** The events of one heartbeat, sent under one request id. */
class EventBatch(@JvmField val requestId: Int, @JvmField val events: List<*>)
