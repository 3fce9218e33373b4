package processing

/** Gives the fragment shader a renderer draws with; null means the default one. */
fun interface ShaderProvider {
    fun createFragmentShader(samplerName: String, fragCoordsVarName: String): String?
}
