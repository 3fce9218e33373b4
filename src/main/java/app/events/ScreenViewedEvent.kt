/*
 * Event holding a screen name; equality and hashing depend only on that name.
 */
package app.events

data class ScreenViewedEvent(val name: String) : Event()
