package app.coroutine

import coroutines.ObjectIds
import org.junit.Assert.assertEquals
import org.junit.Test

class TaskRunnableTest {
    @Test
    fun runsAndDescribesItsBlock() {
        var ran = false
        val block = Runnable { ran = true }
        val task = TaskRunnable(block, 42, SchedulerConfig.blockingContext)
        task.run()
        assertEquals(true, ran)
        assertEquals("Task[${block.javaClass.simpleName}@${ObjectIds.hexAddress(block)}, 42, ${task.taskContext}]", task.toString())
    }
}
