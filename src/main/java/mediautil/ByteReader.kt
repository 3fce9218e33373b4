package mediautil

/** Reads bytes from an array front to back. */
class ByteReader(@JvmField val data: ByteArray) {
    private var position = 0

    fun readUnsignedByte(): Int = data[position++].toInt() and 0xff

    fun skipBytes(count: Int) {
        position += count
    }

    fun bytesLeft(): Int = data.size - position

    fun readBytes(offset: Int, buffer: ByteArray, length: Int) {
        System.arraycopy(data, position, buffer, offset, length)
        position += length
    }
}
