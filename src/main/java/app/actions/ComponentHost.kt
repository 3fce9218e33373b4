package app.actions

/** Runs the layout passes of the nodes below [pipeline]'s root. */
class ComponentHost(@JvmField val pipeline: Pipeline) {
    @JvmField
    var attached = false

    fun onAttached() {
        attached = true
    }

    fun inner() = pipeline

    /** Counts the pass; MEASURE gives each node that takes part its size. */
    fun dispatch(stage: Stage) {
        pipeline.counter++
        if (stage != Stage.MEASURE) return
        for (item in pipeline.root.nodes().items) {
            val owner = (item as NodeRecord).owner
            if (owner.layout.phase != 3) owner.layout.current = owner.size
        }
    }

    class Pipeline(@JvmField val root: Root) {
        @JvmField
        var counter = 0

        fun root() = root
    }

    class Records(@JvmField val items: Array<Any?>) {
        @JvmField
        val count = items.size
    }

    /** The root node: its records, and what asks it to draw or lay out again. */
    class Root(private val records: Records) {
        @JvmField val invalidTokens = LinkedHashSet<Any>()
        @JvmField var invalid = false
        @JvmField var layoutRequested = false

        fun nodes() = records

        fun invalidate() {
            invalid = true
        }

        fun invalidate(token: Any) {
            invalidTokens.add(token)
        }

        fun requestLayout() {
            layoutRequested = true
        }

        /** Hands on the invalidations: what was asked is now being done. */
        fun flush() {
            invalid = false
            invalidTokens.clear()
        }
    }
}
