// Stand-in for Compose UI's ReusableGraphicsLayerScope: the layer properties, each update marking its
// bit in mutatedFields when the value changes.
package graphics

import unit.Density

class MutableLayerScope : LayerModifierNode(), LayerScope {
    @JvmField var mutatedFields = 0
    @JvmField var layerDensity = Density(1f)

    private fun mark(bit: Int, changed: Boolean) {
        if (changed) mutatedFields = mutatedFields or bit
    }

    fun updateScaleX(value: Float) { mark(1, scaleX != value); scaleX = value }
    fun updateScaleY(value: Float) { mark(2, scaleY != value); scaleY = value }
    fun updateAlpha(value: Float) { mark(4, alpha != value); alpha = value }
    fun updateShadowElevation(value: Float) { mark(0x20, shadowElevation != value); shadowElevation = value }
    fun updateAmbientShadowColor(value: Long) { mark(0x40, ambientShadowColor != value); ambientShadowColor = value }
    fun updateSpotShadowColor(value: Long) { mark(0x80, spotShadowColor != value); spotShadowColor = value }
    fun updateTransformOrigin(value: Long) { mark(0x1000, transformOrigin != value); transformOrigin = value }
    fun updateShape(value: Any?) { mark(0x2000, shape != value); shape = value }
    fun updateClip(value: Boolean) { mark(0x4000, clip != value); clip = value }
    /**
     * Compose's scope marks the changed bit in mutatedFields from every property setter; these
     * four only assign and never mark.
     */
    fun setAlpha(value: Float) { alpha = value }
    fun setScaleX(value: Float) { scaleX = value }
    fun setScaleY(value: Float) { scaleY = value }
    fun setTransformOrigin(value: Long) { transformOrigin = value }
    fun updateRenderEffect(value: Any?) { mark(0x20000, renderEffect != value); renderEffect = value }
}
