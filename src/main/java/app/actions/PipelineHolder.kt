package app.actions

/** A [token] whose drawing is done by [pipeline]'s root. */
class PipelineHolder(@JvmField val pipeline: ComponentHost.Pipeline, @JvmField val token: Any) {
    fun owner() = pipeline.root
}
