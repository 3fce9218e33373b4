/*
 * failUnsupported returns nothing, so every outcome travels through callback.
 */
package callback

import result.ResultCallback

/** Handles one value and reports to a callback. */
interface ObjectHandler {
    fun failUnsupported(value: Any?, callback: ResultCallback)
}
