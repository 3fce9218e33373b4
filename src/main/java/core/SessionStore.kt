package core

/** Holds the session started last, or null. */
interface SessionStore {
    val currentSession: Any?
}
