// Stand-in for Compose foundation's TextFieldPreparedSelection: a selection the key commands move over the text.
package editing

import input.CommitText
import input.EditCommand
import input.FieldValue
import java.text.BreakIterator
import runtime.MutableStateValue
import text.AnnotatedText
import text.Range
import textfield.LineLayout
import textfield.TextSearch

class FieldSelection(
    val value: FieldValue,
    val layout: LineLayout? = null,
    private val ltr: Boolean = true,
    val preferred: MutableStateValue<Any?> = MutableStateValue(null),
) {
    val text get() = value.annotated
    var selection = value.selection
    val layoutProxy get() = layout
    private val original = value.selection
    private val cursor get() = selection.toInt()

    fun isLtr() = ltr

    fun setSelection(start: Int, end: Int) {
        selection = Range.pack(start, end)
    }

    fun collapseTo(offset: Int?) {
        if (offset != null && offset != -1) setSelection(offset, offset)
    }

    fun previousChar(): Int? = TextSearch.previousBoundary(cursor, text.text).takeIf { it != -1 }

    fun nextChar(): Int? = TextSearch.nextBoundary(cursor, text.text).takeIf { it != -1 }

    /** The start of the word before the cursor. */
    fun previousStop(): Int? {
        val words = words()
        // Word stops come from java.text.BreakIterator on the raw text, where Compose asks the
        // text layout for word boundaries.
        var stop = words.preceding(cursor)
        while (stop != BreakIterator.DONE && !text.text[stop].isLetterOrDigit()) stop = words.preceding(stop)
        return stop.takeIf { it != BreakIterator.DONE }
    }

    /** The end of the word after the cursor. */
    fun nextStop(): Int? {
        val words = words()
        var stop = words.following(cursor)
        while (stop != BreakIterator.DONE && !text.text[stop - 1].isLetterOrDigit()) stop = words.following(stop)
        return stop.takeIf { it != BreakIterator.DONE }
    }

    /**
     * Lines end only at '\n' here, where Compose uses the laid-out line, so a soft-wrapped line
     * counts as one line in this stub.
     */
    fun lineStart() = text.text.lastIndexOf('\n', cursor - 1) + 1

    fun lineEnd() = text.text.indexOf('\n', cursor).let { if (it == -1) text.text.length else it }

    fun moveToStart() = moveIfNotEmpty { lineStart() }

    fun moveToEnd() = moveIfNotEmpty { lineEnd() }

    fun moveBlockForward() = moveIfNotEmpty {
        val from = if (cursor < text.text.length && text.text[cursor] == '\n') cursor + 1 else cursor
        text.text.indexOf('\n', from).let { if (it == -1) text.text.length else it }
    }

    fun moveBlockBack() = moveIfNotEmpty {
        val from = if (cursor > 0 && text.text[cursor - 1] == '\n') cursor - 1 else cursor
        text.text.lastIndexOf('\n', from - 1) + 1
    }

    fun verticalOffset(lines: LineLayout, direction: Int) = offsetLines(lines, direction)

    fun pageOffset(lines: LineLayout, direction: Int) = offsetLines(lines, direction * lines.linesPerPage)

    /** The cursor moved by whole lines, keeping the column it started the vertical moves at. */
    private fun offsetLines(lines: LineLayout, count: Int): Int {
        val line = lines.lineOf(cursor)
        // Keeps a character column, where Compose keeps the cursor's x position and maps it back
        // through the layout.
        val column = preferred.value as Int? ?: (cursor - lines.lineStarts[line])
        preferred.value = column
        val target = line + count
        if (target < 0) return 0
        if (target >= lines.lineStarts.size) return text.text.length
        val next = lines.lineStarts.getOrNull(target + 1)
        val end = if (next == null) text.text.length else if (text.text[next - 1] == '\n') next - 1 else next
        return minOf(lines.lineStarts[target] + column, end)
    }

    /** Deletes the selection, or the span from the cursor to where the move lands; null when nothing goes. */
    fun deletion(move: (FieldSelection) -> Int?): List<*>? {
        if (!Range.isCollapsed(selection)) return listOf(CommitText("", 1))
        val other = move(this) ?: return null
        if (other == cursor) return null
        val start = minOf(other, cursor)
        val end = maxOf(other, cursor)
        return listOf(EditCommand { FieldValue(AnnotatedText(it.annotated.text.removeRange(start, end)), Range.pack(start, start)) })
    }

    /** Keeps the selection's first anchor and extends it to where the cursor moved. */
    fun extendSelection() {
        setSelection((original shr 32).toInt(), cursor)
    }

    private fun moveIfNotEmpty(offset: () -> Int) {
        preferred.value = null
        if (text.text.isNotEmpty()) collapseTo(offset())
    }

    private fun words(): BreakIterator {
        val content = text.text
        return BreakIterator.getWordInstance().apply { setText(content) }
    }
}
