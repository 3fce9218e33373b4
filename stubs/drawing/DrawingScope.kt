// Stand-in for Compose UI's DrawScope: its draw context (canvas, size, layer, transform).
package drawing

import graphics.DrawCanvas

class DrawingScope(@JvmField val context: Context) {
    constructor(canvas: DrawCanvas) : this(Context(canvas, 0L, null))

    fun drawContext() = context

    class Context(private val canvas: DrawCanvas, private var size: Long, @JvmField val layer: Any?) {
        @JvmField val transform = Transform(this)

        fun canvas() = canvas

        fun size() = size

        fun setSize(size: Long) {
            this.size = size
        }
    }

    class Transform(@JvmField val owner: Context)
}
