/*
 * Writes the target's string form as a warning under the Diagnostics tag.
 */
package support

import android.util.Log

/** Logs a diagnostic report about an object. */
object Diagnostics {
    @JvmStatic
    fun report(target: Any?) {
        Log.w("Diagnostics", "Report: $target")
    }
}
