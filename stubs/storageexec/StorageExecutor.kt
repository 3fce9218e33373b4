// Stands in for Firebase Storage's executor: runs each task on the caller's thread.
package storageexec

import java.util.concurrent.Executor

class StorageExecutor : Executor {
  override fun execute(command: Runnable) = command.run()
}
