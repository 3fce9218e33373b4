// Stand-in for Compose foundation's TextFieldKeyInput: applies edits, runs the IME action, keeps undo and a clipboard.
package textfield

import history.UndoHistory
import input.CommitText
import input.EditProcessor
import input.FieldValue
import text.Range

class KeyInputHandler(
    val state: FieldState,
    private val processor: EditProcessor,
    val onValueChange: (FieldValue) -> Unit,
    val singleLine: Boolean = false,
    val imeAction: Int = 0,
    val undoHistory: UndoHistory? = null,
) {
    val clipboard = Clipboard()

    fun apply(commands: List<*>) {
        onValueChange(processor.apply(commands))
    }

    /** Copy, cut and paste over the field's current value; clip stands in for the platform clipboard. */
    inner class Clipboard {
        var clip: String? = null

        fun copy(cancelSelection: Boolean) {
            val value = processor.value
            if (Range.isCollapsed(value.selection)) return
            clip = value.annotated.text.substring(Range.start(value.selection), Range.end(value.selection))
            if (cancelSelection) apply(listOf(CommitText(clip!!, 1)))
        }

        fun paste() {
            clip?.let { apply(listOf(CommitText(it, 1))) }
        }

        fun cut() {
            if (Range.isCollapsed(processor.value.selection)) return
            copy(false)
            apply(listOf(CommitText("", 1)))
        }
    }
}
