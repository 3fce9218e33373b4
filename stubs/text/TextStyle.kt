// Stand-in for Compose UI text's TextStyle: its span style.
package text

class TextStyle(val spanStyle: TextSpanStyle) {
    fun color() = spanStyle.foreground.color()
}
