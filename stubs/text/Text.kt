// Stand-in for Compose UI text: styles, paragraph intrinsics and paragraph layout, with fixed glyph
// metrics (a character is fontSize / 2 wide, a line fontSize * 1.25 high, its baseline fontSize
// below its top) and line breaks at any character.
package text

import unit.ConstraintUtils
import unit.Density
import unit.LayoutDirection

data class TextStyle(val fontSize: Float = 14f, val color: Long = 0xFF000000) {
    fun hasSameLayoutAffectingAttributes(other: TextStyle): Boolean = fontSize == other.fontSize
}

class ParagraphIntrinsics(val text: String, val style: TextStyle) {
    /** Set when the fonts this text was measured with have changed since. */
    var stale = false

    fun isStale(): Boolean = stale

    val charWidth: Float get() = style.fontSize / 2

    /** The width of the longest line between line feeds, unbroken. */
    fun width(): Float = text.split('\n').maxOf { it.length } * charWidth
}

class MultiParagraph(val intrinsics: ParagraphIntrinsics, constraints: Long, maxLines: Int, val ellipsis: Boolean) {
    private val lineHeight = intrinsics.style.fontSize * 1.25f
    val lineCount: Int
    val width: Float
    val height: Float

    init {
        val maxWidth = ConstraintUtils.maxWidth(constraints)
        val perLine = if (maxWidth == Int.MAX_VALUE) Int.MAX_VALUE else maxOf(1, (maxWidth / intrinsics.charWidth).toInt())
        val lines = intrinsics.text.split('\n').sumOf { if (it.isEmpty()) 1 else (it.length - 1) / perLine + 1 }
        lineCount = minOf(lines, maxLines)
        width = if (maxWidth == Int.MAX_VALUE) intrinsics.width() else maxWidth.toFloat()
        height = lineCount * lineHeight
    }

    fun baselineOfLine(line: Int): Float = line * lineHeight + intrinsics.style.fontSize
}

data class TextLayoutInput(
    val text: String,
    val style: TextStyle,
    val placeholders: List<Any>,
    val maxLines: Int,
    val softWrap: Boolean,
    val overflow: Int,
    val density: Density,
    val layoutDirection: LayoutDirection,
    val fontFamilyResolver: Any,
    val constraints: Long,
)

data class TextLayoutResult(val input: TextLayoutInput, val multiParagraph: MultiParagraph, val size: Long) {
    val firstBaseline: Float get() = multiParagraph.baselineOfLine(0)
    val lastBaseline: Float get() = multiParagraph.baselineOfLine(multiParagraph.lineCount - 1)
}
