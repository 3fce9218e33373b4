/*
 * Keeps a running bit offset; setPosition takes bytes and turns them into bits.
 */
package mediautil

/** Reads bit fields, most significant bit first, from a byte array. */
class BitReader(@JvmField var data: ByteArray, private var bitPosition: Int, @Suppress("unused") private val owner: Any?) {
    fun setPosition(position: Int) {
        bitPosition = position * 8
    }

    fun skipBits(count: Int) {
        bitPosition += count
    }

    fun readBits(count: Int): Int {
        var value = 0
        repeat(count) {
            // Example: bitPosition 10 reads byte 1 shifted right by 5, its third bit from the top;
            // reading past the array's end throws.
            val bit = (data[bitPosition / 8].toInt() shr (7 - bitPosition % 8)) and 1
            value = (value shl 1) or bit
            bitPosition++
        }
        return value
    }
}
