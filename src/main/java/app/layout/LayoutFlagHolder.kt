package app.layout

/**
 * Holds the bit flags of the interactions a layout shows (1 hovered, 2 focused, 4 pressed).
 */
class LayoutFlagHolder {
    val flags = Flags()

    class Flags {
        var value = 0

        // Replaces the bits rather than adding to them: update(6) means focused and pressed, and
        // nothing else.
        fun update(flags: Int) {
            value = flags
        }
    }
}
