// Stands in for Firebase Messaging's executors: the direct executor runs a task on the calling thread.
package rpc

import java.util.concurrent.Executor

object RpcExecutors {
    @JvmField
    val DIRECT = Executor { it.run() }
}
