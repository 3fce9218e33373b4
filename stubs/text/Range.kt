// Stand-in for Compose UI text's TextRange: start in the high 32 bits, end in the low 32.
package text

class Range(val packed: Long) {
    companion object {
        fun pack(start: Int, end: Int): Long = (start.toLong() shl 32) or (end.toLong() and 0xffffffffL)

        /**
         * The smaller offset, like Compose's TextRange.min; Compose's start is the stored start
         * even when it is past the end.
         */
        fun start(packed: Long) = minOf((packed shr 32).toInt(), packed.toInt())

        fun end(packed: Long) = maxOf((packed shr 32).toInt(), packed.toInt())

        fun isCollapsed(packed: Long) = (packed shr 32).toInt() == packed.toInt()
    }
}
