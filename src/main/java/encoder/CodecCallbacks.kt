package encoder

import java.util.concurrent.Executor

/** The state observers of an encoder, with the executors they hear on. */
class CodecCallbacks {
    @JvmField
    val observers = LinkedHashMap<Any?, Executor>()

    @JvmField
    var currentState: Any? = null
}
