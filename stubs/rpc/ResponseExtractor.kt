// Stands in for Firebase Messaging's response check: a bundle with "error" fails the task.
package rpc

import android.os.Bundle
import com.google.android.gms.tasks.SuccessContinuation
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import java.io.IOException

class ResponseExtractor private constructor() : SuccessContinuation<Bundle, Bundle> {
    override fun then(result: Bundle): Task<Bundle> {
        val error = result.getString("error")
        return if (error != null) Tasks.forException(IOException(error)) else Tasks.forResult(result)
    }

    companion object {
        @JvmField
        val INSTANCE = ResponseExtractor()
    }
}
