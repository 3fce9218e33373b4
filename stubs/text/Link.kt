// Stand-in for Compose UI text's LinkAnnotation: its styles for each state.
package text

class Link(private val linkStyles: Styles?) {
    fun styles() = linkStyles

    class Styles(
        val style: TextSpanStyle? = null,
        val focusedStyle: TextSpanStyle? = null,
        val hoveredStyle: TextSpanStyle? = null,
        val pressedStyle: TextSpanStyle? = null,
    )
}
