// Stands in for datatransport's runtime: encoded payloads, the transport service and its clocks and scheduler.
package transport

import events.PayloadEncoding

class EncodedBytes(@JvmField val encoding: PayloadEncoding?, @JvmField val bytes: ByteArray)

interface TransportService

class TransportRunner(@JvmField val eventClock: Any, @JvmField val uptimeClock: Any, @JvmField val scheduler: Any) : TransportService
