package processing

/** A surface processor: its renderer and whether it is closed. */
class CallbackTask(@JvmField val renderer: Renderer) {
    @JvmField
    var closed = false
}
