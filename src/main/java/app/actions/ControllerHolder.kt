package app.actions

import android.graphics.Outline
import android.util.Size

/** A graphics layer: its [host], and the [shape], [size] and [density] its [outline] is made from. */
class ControllerHolder {
    @JvmField var host: ComponentHost? = null
    @JvmField var shape = Shape(0f)
    @JvmField var size = Size(0, 0)
    @JvmField var layoutDirection = 0
    @JvmField var density = 1f
    @JvmField var outline: Outline? = null

    /** A rectangle with corners rounded by [cornerRadius] density-independent pixels. */
    class Shape(@JvmField val cornerRadius: Float) {
        fun createOutline(size: Size, layoutDirection: Int, density: Float) =
            Outline().apply { setRoundRect(0, 0, size.width, size.height, cornerRadius * density) }
    }

    companion object {
        /** The layer being drawn. */
        @JvmField
        val current = ControllerHolder()
    }
}
