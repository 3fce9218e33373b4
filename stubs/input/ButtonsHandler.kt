// Stands in for a Flutter volume-buttons plugin: the event sink that the key names go to.
package input

class ButtonsHandler {
    fun interface Listener {
        fun send(event: String)
    }

    @JvmField var listener: Listener? = null
}
