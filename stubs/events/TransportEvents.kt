// Stands in for datatransport's event, its priority and its payload encoding.
package events

enum class EventPriority { DEFAULT, VERY_LOW, HIGHEST }

class PayloadEncoding(@JvmField val name: String)

class TransportEvent(@JvmField val payload: Any?)
