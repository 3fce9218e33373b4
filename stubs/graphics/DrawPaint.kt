// Stand-in for Compose UI's Paint: an Android paint set from Compose colours.
package graphics

import android.graphics.Paint

class DrawPaint {
    val nativePaint = Paint(Paint.ANTI_ALIAS_FLAG)

    fun setColor(color: Long) {
        nativePaint.color = ColorValue.argb(color)
    }
}
