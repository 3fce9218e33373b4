/*
 * Forwards each successful Play services task result unchanged to the stored callback.
 */
package app.tasks

import com.google.android.gms.tasks.OnSuccessListener

class TaskSuccessListener(
    val callback: (Any?) -> Any?,
    val error: Int
): OnSuccessListener<Any?> {
    override fun onSuccess(result: Any?) {
        callback(result)
    }
}
