package processing

import cameracore.RangeSpec

/** The GL renderer of a surface processor. */
interface Renderer {
    fun initialize(rangeSpec: RangeSpec, shaderProvider: ShaderProvider)
}
