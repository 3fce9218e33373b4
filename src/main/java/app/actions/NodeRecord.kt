package app.actions

/** A node's entry in a layout pass; [owner] holds its size and its layout slot. */
class NodeRecord(@JvmField val owner: Owner) {
    fun measuredValue() = owner.layout.current

    class Owner(@JvmField var size: Int) {
        @JvmField
        val layout = Layout()
    }

    /** The value measured in this pass, the one it replaced, and the node's phase (3: left out of measuring). */
    class Layout {
        @JvmField var previous = 0
        @JvmField var current = 0
        @JvmField var dirty = false
        @JvmField var phase = 0

        fun reset() {
            current = 0
            phase = 0
        }
    }
}
