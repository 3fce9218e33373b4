// Stand-in for Compose foundation's text field UndoManager: the undo and redo stacks and the characters they hold.
package history

import input.FieldValue

class UndoHistory {
    var undoStack: LinkedEntry? = null
    var redoStack: LinkedEntry? = null
    var storedChars = 0

    /** Pushes the value unless it is already on top; a new value drops the redo stack. */
    fun record(value: FieldValue) {
        if (undoStack?.item == value) return
        undoStack = LinkedEntry(6, undoStack, value)
        // Nothing here caps storedChars; Compose's UndoManager drops its oldest entries past a
        // character limit.
        storedChars += value.annotated.text.length
        redoStack = null
    }
}
