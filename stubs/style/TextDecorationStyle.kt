// Stand-in for Compose UI text's TextDecoration: underline and line-through bits.
package style

/**
 * Two instances with the same mask are not equal here, unlike Compose's TextDecoration, which
 * compares masks.
 */
class TextDecorationStyle(val mask: Int) {
    companion object {
        val NONE = TextDecorationStyle(0)
        val UNDERLINE = TextDecorationStyle(1)
        val LINE_THROUGH = TextDecorationStyle(2)
    }
}
