// Stand-in for Compose UI's draw-transform restore: the canvas is restored and the size put back.
package drawutil

import drawing.DrawingScope

object DrawTransforms {
    @JvmStatic
    fun restore(context: DrawingScope.Context, size: Long) {
        context.canvas().restore()
        context.setSize(size)
    }
}
