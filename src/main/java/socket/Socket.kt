package socket

import okhttp3.Call

/** The SDK's socket options (certificate pins and the like). */
interface SocketOptions

/** What the socket's events are told to. */
interface SocketCallbacks

interface SocketConnection

/** An open web socket and the HTTP call [g] that carries it. */
class LiveSocket(@JvmField val g: Call?)

/** The SDK's connection to its server over a web socket. */
class SocketClient : SocketConnection {
  @JvmField
  var webSocket: LiveSocket? = null
}
