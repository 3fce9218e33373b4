package app.events

import java.util.Date
import java.util.UUID
import kotlin.collections.W_2

/**
 * Each instance gets a fresh random id and its creation time.
 */
sealed class Event2 {
    val id = UUID.randomUUID().toString()
    val extras = W_2.d()
    val timestamp = Date()
}
