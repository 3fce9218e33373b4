package app.navigation

/** Whether a dialog is shown; [dismiss] hides it. */
class ShowHolder {
    /**
     * Starts true, and dismiss only ever sets it to false.
     */
    @JvmField
    var shown = true

    fun dismiss() {
        shown = false
    }
}
