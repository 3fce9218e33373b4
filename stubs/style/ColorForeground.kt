// Stand-in for Compose UI text's colour foreground style.
package style

import graphics.ColorValue

data class ColorForeground(private val color: Long) : Foreground {
    override fun brush() = null

    override fun alpha() = ColorValue.alpha(color)

    override fun color() = color
}
