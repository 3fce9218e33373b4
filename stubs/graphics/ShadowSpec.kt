// Stand-in for Compose UI's Shadow: colour, offset and blur radius of a text shadow.
package graphics

class ShadowSpec(val color: Long, val offsetX: Float, val offsetY: Float, val blurRadius: Float) {
    companion object {
        val NONE = ShadowSpec(0xff000000L shl 32, 0f, 0f, 0f)
    }
}
