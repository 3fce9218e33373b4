// Stands in for Guava's SequentialExecutor: tasks run one at a time, in order, on a worker that app.misc.TaskRunnable kind 3 drains.
package executor

import app.misc.TaskRunnable
import java.util.ArrayDeque
import java.util.concurrent.Executor

class SequentialTaskQueue(private val executor: Executor) : Executor {
    @JvmField val tasks = ArrayDeque<Runnable>()
    /** 1 idle, 4 running. */
    @JvmField var workerState = 1
    @JvmField var workerRunCount = 0L

    override fun execute(task: Runnable) {
        synchronized(tasks) {
            tasks.add(task)
            if (workerState == 4) return
        }
        executor.execute(TaskRunnable(this, 3))
    }
}
