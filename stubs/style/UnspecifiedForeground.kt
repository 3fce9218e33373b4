// Stand-in for Compose UI text's unspecified foreground style: no brush, no colour.
package style

import graphics.ColorValue

class UnspecifiedForeground private constructor() : Foreground {
    override fun brush() = null

    override fun alpha() = Float.NaN

    override fun color() = ColorValue.UNSPECIFIED

    companion object {
        val INSTANCE = UnspecifiedForeground()
    }
}
