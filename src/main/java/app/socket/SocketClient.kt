package app.socket

/** The session's web socket; its listener hears when it connects. */
class SocketClient(@JvmField val listener: Any?)
