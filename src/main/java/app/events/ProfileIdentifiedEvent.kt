/*
 * Event holding a profile identifier; instances are equal when their identifiers match.
 */
package app.events

data class ProfileIdentifiedEvent(val identifier: String) : Event()
