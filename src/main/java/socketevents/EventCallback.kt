package socketevents

import okhttp3.WebSocketListener
import socket.SocketCallbacks

/** The socket's listener; its events go to [callbacks]. */
class EventCallback(@JvmField val callbacks: SocketCallbacks, @JvmField val kind: Int) : WebSocketListener()
