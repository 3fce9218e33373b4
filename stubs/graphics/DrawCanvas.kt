// Stand-in for Compose UI's Canvas over an Android canvas.
package graphics

import android.graphics.Canvas
import android.graphics.Path

class DrawCanvas(@JvmField val canvas: Canvas) {
    fun save() = canvas.save()

    fun restore() = canvas.restore()

    /** op 1 is Intersect, 0 Difference. */
    fun clipPath(path: Path, op: Int) = if (op == 1) canvas.clipPath(path) else canvas.clipOutPath(path)
}
