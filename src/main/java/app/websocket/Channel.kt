package app.websocket

/** The socket a frame came in on. */
interface Channel
