// Stand-in for Compose UI text's link styling scope: the annotated-string builder styles are added to.
package textfield

import text.TextSpanStyle

class StyleScope {
    val builder = Builder()

    class Builder {
        val styles = mutableListOf<Triple<TextSpanStyle, Int, Int>>()

        fun addStyle(style: TextSpanStyle, start: Int, end: Int) {
            styles += Triple(style, start, end)
        }
    }
}
