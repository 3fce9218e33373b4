// Stand-in for Compose UI text: styles, paragraph intrinsics and paragraph layout, with fixed glyph
// metrics (a character is fontSize / 2 wide, a line fontSize * 1.25 high, its baseline fontSize
// below its top) and line breaks at any character.
package text

import android.graphics.Path
import unit.ConstraintUtils
import unit.Density
import unit.LayoutDirection

data class TextStyle(val fontSize: Float = 14f, val spanStyle: TextSpanStyle = TextSpanStyle()) {
    fun color() = spanStyle.foreground.color()

    /**
     * Only the font size is compared here; Compose's TextStyle compares every paragraph attribute
     * and each span attribute that can change layout.
     */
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
    val text: String get() = intrinsics.text
    private val lineHeight = intrinsics.style.fontSize * 1.25f
    /** Each shown line's [start, end) in the text. */
    val lines: List<Pair<Int, Int>>
    val lineCount: Int
    val exceededMaxLines: Boolean
    val width: Float
    val height: Float

    init {
        val maxWidth = ConstraintUtils.maxWidth(constraints)
        val perLine = if (maxWidth == Int.MAX_VALUE) Int.MAX_VALUE else maxOf(1, (maxWidth / intrinsics.charWidth).toInt())
        val all = mutableListOf<Pair<Int, Int>>()
        var start = 0
        for (line in text.split('\n')) {
            if (line.isEmpty()) all += start to start
            for (i in line.indices step perLine) all += start + i to start + minOf(line.length, i + perLine)
            start += line.length + 1
        }
        exceededMaxLines = all.size > maxLines
        lines = all.take(maxLines)
        lineCount = lines.size
        width = if (maxWidth == Int.MAX_VALUE) intrinsics.width() else maxWidth.toFloat()
        height = lineCount * lineHeight
    }

    fun baselineOfLine(line: Int): Float = line * lineHeight + intrinsics.style.fontSize

    /** The boxes the characters in [start, end) take on the shown lines. */
    fun getPathForRange(start: Int, end: Int) = Path().apply {
        // There is no bounds check here, and a reversed range gives an empty path; Compose
        // requires 0 <= start <= end <= text length and throws otherwise.
        lines.forEachIndexed { i, (from, to) ->
            val left = maxOf(start, from)
            val right = minOf(end, to)
            if (left < right) addRect((left - from) * intrinsics.charWidth, i * lineHeight, (right - from) * intrinsics.charWidth, (i + 1) * lineHeight, Path.Direction.CW)
        }
    }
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

/** [size] packs the width in the high 32 bits and the height in the low 32. */
data class TextLayoutResult(val input: TextLayoutInput, val multiParagraph: MultiParagraph, val size: Long) {
    val paragraphs: MultiParagraph get() = multiParagraph
    val firstBaseline: Float get() = multiParagraph.baselineOfLine(0)
    val lastBaseline: Float get() = multiParagraph.baselineOfLine(multiParagraph.lineCount - 1)

    fun getPathForRange(start: Int, end: Int) = multiParagraph.getPathForRange(start, end)
}
