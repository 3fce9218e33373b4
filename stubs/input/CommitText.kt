// Stand-in for Compose UI text's CommitTextCommand: replaces the selection with the text and moves the cursor.
package input

import text.AnnotatedText
import text.Range

class CommitText(val text: String, val newCursorPosition: Int) : EditCommand {
    override fun applyTo(value: FieldValue): FieldValue {
        // Compose replaces the composition when there is one; here the selection is always
        // replaced.
        val start = Range.start(value.selection)
        val old = value.annotated.text
        val content = old.substring(0, start) + text + old.substring(Range.end(value.selection))
        val cursor = if (newCursorPosition > 0) start + text.length + newCursorPosition - 1 else start + newCursorPosition
        val at = cursor.coerceIn(0, content.length)
        return FieldValue(AnnotatedText(content), Range.pack(at, at))
    }
}
