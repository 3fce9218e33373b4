// Stand-in for Compose UI's layer draw node: the callback that draws the layer's content.
package platform

import graphics.DrawCanvas

class DrawLayerNode {
    @JvmField var drawCallback: ((DrawCanvas, Any?) -> Unit)? = null
}
