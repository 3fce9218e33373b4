// Stands in for datatransport's EventInternal: an event's payload and its metadata.
package transport

data class EventRecord(@JvmField val payload: ByteArray, @JvmField val metadata: Map<String, String>)
