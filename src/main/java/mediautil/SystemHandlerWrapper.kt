/*
 * post returns false once the looper is quitting, and the task then never runs.
 */
package mediautil

import android.os.Handler
import android.os.Looper

/** Posts tasks to the thread of one looper. */
class SystemHandlerWrapper(looper: Looper) {
    private val handler = Handler(looper)

    fun post(task: Runnable): Boolean = handler.post(task)
}
