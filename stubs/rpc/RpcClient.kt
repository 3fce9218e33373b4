// Stands in for Firebase Messaging's GmsRpc: sends a request bundle to Play services and gives its answer.
package rpc

import android.os.Bundle
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.TaskCompletionSource
import java.util.concurrent.Executor

class RpcClient(private val executor: Executor, private val transport: (Bundle) -> Bundle) {
    fun sendRequest(extras: Bundle): Task<Bundle> {
        val source = TaskCompletionSource<Bundle>()
        executor.execute {
            try {
                source.setResult(transport(extras))
            } catch (e: Exception) {
                source.setException(e)
            }
        }
        return source.task
    }
}
