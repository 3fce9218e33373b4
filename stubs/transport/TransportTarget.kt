// Stands in for datatransport's TransportContext: the backend an event goes to.
package transport

data class TransportTarget(@JvmField val backendName: String)
