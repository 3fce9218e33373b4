// Stand-in for Compose UI text's SpanStyle: the parts of a style that text painting and links use.
package text

import drawing.FillStyle
import graphics.ShadowSpec
import style.Foreground
import style.TextDecorationStyle
import style.UnspecifiedForeground

data class TextSpanStyle(
    val foreground: Foreground = UnspecifiedForeground.INSTANCE,
    val decoration: TextDecorationStyle? = null,
    val shadow: ShadowSpec? = null,
    val drawStyle: FillStyle? = null,
) {
    /** Each part the other style sets wins over this one's. */
    fun merge(other: TextSpanStyle?): TextSpanStyle = if (other == null) this else TextSpanStyle(
        if (other.foreground !== UnspecifiedForeground.INSTANCE) other.foreground else foreground,
        other.decoration ?: decoration,
        other.shadow ?: shadow,
        other.drawStyle ?: drawStyle,
    )
}
