// Stand-in for Compose UI text's MultiParagraph: one line of text at a text size, with the size the renderer gave it.
package text

import android.graphics.Paint
import android.graphics.Path

class MultiParagraph(
    val text: String,
    val textSize: Float,
    val width: Float,
    val height: Float,
    val exceededMaxLines: Boolean = false,
) {
    fun paint() = Paint(Paint.ANTI_ALIAS_FLAG).also { it.textSize = textSize }

    /** The box the characters in [start, end) take on the line. */
    fun getPathForRange(start: Int, end: Int): Path {
        val paint = paint()
        val left = paint.measureText(text, 0, start)
        val right = paint.measureText(text, 0, end)
        return Path().apply { addRect(minOf(left, right), 0f, maxOf(left, right), height, Path.Direction.CW) }
    }
}
