// Stand-in for Compose UI text's TextLayoutInput: the style and the overflow mode (3 is Visible) text was laid out with.
package text

class TextLayoutInput(val style: TextStyle, val overflow: Int)
