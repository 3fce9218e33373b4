/*
 * Two mutable lists that callers fill directly, one under captureBuilder and one at top level;
 * both accept nulls.
 */
package cameraimpl

/** Builds a session: its capture request's callbacks and its session callbacks. */
class SessionBuilder {
    class CaptureBuilder {
        @JvmField
        val callbacks = ArrayList<Any?>()
    }

    @JvmField
    val captureBuilder = CaptureBuilder()

    @JvmField
    val sessionCallbacks = ArrayList<Any?>()
}
