// Stand-in for Compose UI's SimpleGraphicsLayerModifier node: the layer properties a modifier sets.
package graphics

open class LayerModifierNode {
    @JvmField var scaleX = 1f
    @JvmField var scaleY = 1f
    @JvmField var alpha = 1f
    @JvmField var translationX = 0f
    @JvmField var translationY = 0f
    @JvmField var shadowElevation = 0f
    @JvmField var rotationX = 0f
    @JvmField var rotationY = 0f
    @JvmField var rotationZ = 0f
    @JvmField var cameraDistance = 8f
    /**
     * Starts at 0 (pivot 0 by 0) here, while Compose's ReusableGraphicsLayerScope starts at the
     * centre.
     */
    @JvmField var transformOrigin = 0L
    @JvmField var shape: Any? = null
    @JvmField var clip = false
    @JvmField var renderEffect: Any? = null
    @JvmField var ambientShadowColor = 0L
    @JvmField var spotShadowColor = 0L
    @JvmField var compositingStrategy = 0
}
