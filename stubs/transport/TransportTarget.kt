// Stands in for datatransport's TransportContext: the backend an event goes to.
package transport

import events.EventPriority

/**
 * Equality and hash here look only at backendName; AutoValue's TransportContext also compares
 * extras and priority.
 */
data class TransportTarget(@JvmField val backendName: String) {
    @JvmField
    var extras: ByteArray? = null

    @JvmField
    var priority = EventPriority.DEFAULT

    class Builder {
        @JvmField
        var extras: ByteArray? = null
        private var backendName: String? = null
        private var priority = EventPriority.DEFAULT

        fun setBackendName(name: String) = apply { backendName = name }

        fun setPriority(value: EventPriority) = apply { priority = value }

        fun build() = TransportTarget(backendName ?: throw IllegalStateException("Missing required properties: backendName")).also {
            it.extras = extras
            it.priority = priority
        }
    }

    companion object {
        @JvmStatic
        fun builder() = Builder()
    }
}
