// Stand-in for Compose foundation's LegacyTextFieldState: the text layout, the highlighted ranges, the highlight paint
// and the IME action callback.
package textfield

import graphics.DrawPaint
import input.ImeAction
import runtime.MutableStateValue
import runtime.StateValue
import text.Range
import text.TextLayoutResult

class FieldState(
    private val layout: StateValue<TextLayoutResult>?,
    val highlightColor: Long = 0x4d2196f3L shl 32,
    val onImeAction: (ImeAction) -> Unit = {},
) {
    val previewHighlight = MutableStateValue(Range(0))
    val deletionPreview = MutableStateValue(Range(0))
    val highlightPaint = DrawPaint()

    fun layoutResult() = layout
}
