// Stand-in for kotlinx.coroutines' channel symbols: EMPTY marks a slot holding no element.
package channels

object ChannelConstants {
    val EMPTY: Any = object : Any() {
        override fun toString() = "EMPTY"
    }
}
