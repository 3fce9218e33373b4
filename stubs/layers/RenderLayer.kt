// Stand-in for Compose UI's GraphicsLayer: its draw block and the outline it may clip to.
package layers

import android.graphics.Path
import drawing.DrawingScope

class RenderLayer(@JvmField val drawBlock: (DrawingScope) -> Unit) {
    @JvmField var clip = false
    @JvmField var outlineReady = false
    @JvmField var outlinePath: Path? = null
}
