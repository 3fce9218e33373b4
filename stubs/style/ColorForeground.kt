// Stand-in for Compose UI text's colour foreground style.
package style

import graphics.ColorValue

class ColorForeground(private val color: Long) : Foreground {
    override fun brush() = null

    override fun alpha() = ColorValue.alpha(color)

    override fun color() = color
}
