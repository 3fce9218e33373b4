// Stand-in for Compose foundation's cursor moves: the character moves, and the far end of each deletion.
package textfield

import editing.FieldSelection

object SelectionMoves {
    val moveLeft: (FieldSelection) -> Unit = { it.collapseTo(if (it.isLtr()) it.previousChar() else it.nextChar()) }
    val moveRight: (FieldSelection) -> Unit = { it.collapseTo(if (it.isLtr()) it.nextChar() else it.previousChar()) }
    val deleteBack: (FieldSelection) -> Int? = { it.previousChar() }
    val deleteForward: (FieldSelection) -> Int? = { it.nextChar() }
    val deleteWordBack: (FieldSelection) -> Int? = { it.previousStop() }
    val deleteWordForward: (FieldSelection) -> Int? = { it.nextStop() }
    val deleteToStart: (FieldSelection) -> Int? = { it.lineStart() }
    val deleteToEnd: (FieldSelection) -> Int? = { it.lineEnd() }
}
