package app.text

/** A text editor and its [cache] of laid-out text. */
class TextEditorHolder {
    @JvmField
    var cache: Any? = null
}
