/*
 * Every subclass instance gets its own id and creation time, and an extras map that is always
 * empty.
 */
package app.events

import java.util.Date
import java.util.UUID

/**
 * Each instance gets a fresh random id and its creation time.
 */
sealed class Event {
    val id = UUID.randomUUID().toString()
    val extras = emptyMap<String, Any?>()
    val timestamp = Date()
}
