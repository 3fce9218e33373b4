// Stands in for kotlinx.coroutines' actor pieces under shrunk names: the message consumer and the undelivered-element handler.
package actor

fun interface MessageConsumer {
    fun consume(message: Any?)
}

class UndeliveredHandler {
    companion object {
        @JvmField val INSTANCE = UndeliveredHandler()
    }
}
