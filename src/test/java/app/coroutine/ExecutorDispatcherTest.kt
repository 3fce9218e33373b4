package app.coroutine

import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.TimeUnit.SECONDS
import kotlin.coroutines.EmptyCoroutineContext
import org.junit.Assert.assertEquals
import org.junit.Test

class ExecutorDispatcherTest {
    @Test
    fun runsBlocksInOrderOnItsWorker() {
        val dispatcher = object : ExecutorDispatcher("T", 1, 1, 60_000) {}
        val ran = LinkedBlockingQueue<String>()
        dispatcher.dispatch(EmptyCoroutineContext) { ran += Thread.currentThread().name }
        dispatcher.dispatchYield(EmptyCoroutineContext) { ran += "yield" }
        dispatcher.executor.execute { ran += "execute" }
        assertEquals(listOf("T-worker-1", "yield", "execute"), List(3) { ran.poll(5, SECONDS) })
    }
}
