package app.websocket.frames

import app.websocket.Channel
import java.nio.ByteBuffer

interface FrameHandler {
    fun handleBinaryMessage(buffer: ByteBuffer, channel: Channel)
}
