// Stands in for Compose animation's Animatable of a packed position: it snaps, or moves to a target.
package app.state

import app.geometry.PackedPosition
import kotlinx.coroutines.yield

class ColorValue(private var value: PackedPosition) {
    fun current(): Any = value

    fun setImmediately(position: PackedPosition) {
        value = position
    }

    suspend fun replay(target: Long) {
        yield()
        value = PackedPosition(target)
    }
}
