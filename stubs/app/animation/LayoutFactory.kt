// Stands in for Compose Material's ripple container and its host views (the Android ripple renderer).
package app.animation

object LayoutFactory {
    fun create(parent: Any?) = Layout()

    class Layout {
        val sessions = HashMap<Any, Session>()

        fun obtainSession(host: Any) = sessions.getOrPut(host) { Session() }
    }

    class Session {
        var event: Any? = null

        fun start(event: Any, clip: Boolean, size: Long, radius: Float, color: Long, alpha: Float, onInvalidate: () -> Unit) {
            this.event = event
            onInvalidate()
        }

        fun dispose() {
            event = null
        }
    }
}
