// Stand-in for Compose Material3's bottom-sheet completion handler: a hidden sheet asks to be dismissed. Kind 1 is the
// only one.
package sheet

class SheetCompletion(private val state: SheetState, private val onDone: Function0<*>, kind: Int) : (Throwable?) -> Unit {
    override fun invoke(cause: Throwable?) {
        if (!state.isVisible) onDone()
    }
}
