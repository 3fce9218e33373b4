/*
 * releaseSession returns the session's own release result straight to the caller.
 */
package app.holder

import listenable.ListenableResult

/** A camera's sessions that are being released. */
class CameraRuntime {
    @JvmField
    val releasedSessions = LinkedHashSet<SessionHandle>()

    fun releaseSession(session: SessionHandle): ListenableResult = session.release()
}
