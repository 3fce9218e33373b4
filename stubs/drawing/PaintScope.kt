// Stand-in for Compose UI's DrawScope: its draw context and the canvas in it.
package drawing

import graphics.DrawCanvas

class PaintScope(private val canvas: DrawCanvas) {
    fun drawContext() = this

    fun canvas() = canvas
}
