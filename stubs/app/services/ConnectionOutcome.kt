// Stands in for Play services' ConnectionResult and the adapter that carries the failed-connection listener.
package app.services

class ConnectionOutcome(@JvmField val code: Int)

class ConnectionCallbackAdapter(@JvmField val delegate: Any?)
