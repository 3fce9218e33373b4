// Stands in for Compose UI's packed offset value (a position kept in one Long).
package app.geometry

class PackedPosition(val packed: Long) {
    companion object {
        fun isNegative(packed: Long) = packed < 0
    }
}
