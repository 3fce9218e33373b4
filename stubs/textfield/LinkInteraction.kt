// Stand-in for Compose foundation's link interaction state: bit 1 focused, 2 hovered, 4 pressed.
package textfield

class LinkInteraction(val flags: Flags) {
    class Flags(var value: Int) {
        fun intValue() = value
    }
}
