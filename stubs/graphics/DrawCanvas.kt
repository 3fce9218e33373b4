// Stand-in for Compose UI's Canvas: draws on an Android canvas.
package graphics

import android.graphics.Canvas
import android.graphics.Path

class DrawCanvas(val nativeCanvas: Canvas) {
    fun drawPath(path: Path, paint: DrawPaint) = nativeCanvas.drawPath(path, paint.nativePaint)

    fun save() = nativeCanvas.save()

    fun restore() = nativeCanvas.restore()

    /** op 1 is Intersect, 0 Difference. */
    fun clipPath(path: Path, op: Int) = if (op == 1) nativeCanvas.clipPath(path) else nativeCanvas.clipOutPath(path)

    companion object {
        /** bounds: left, top, right, bottom. */
        fun clipRect(canvas: DrawCanvas, bounds: FloatArray) = canvas.nativeCanvas.clipRect(bounds[0], bounds[1], bounds[2], bounds[3])
    }
}
