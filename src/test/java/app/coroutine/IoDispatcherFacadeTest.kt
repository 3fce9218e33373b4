package app.coroutine

import java.util.concurrent.atomic.AtomicInteger
import kotlinx.coroutines.*
import org.junit.Assert.*
import org.junit.Test

class IoDispatcherFacadeTest {
    private val io = IoDispatcherFacade.INSTANCE

    @Test
    fun blocksRunOnDefaultDispatcherWorkers() {
        assertTrue(runBlocking { withContext(io) { Thread.currentThread().name } }.startsWith("DefaultDispatcher-worker-"))
    }

    @Test
    fun limitsParallelism() {
        assertThrows(IllegalArgumentException::class.java) { io.limitedParallelism(0) }
        assertSame(io, io.limitedParallelism(SchedulerConfig.maxParallelism))
        val one = io.limitedParallelism(1)
        val running = AtomicInteger()
        val most = AtomicInteger()
        runBlocking {
            repeat(3) { launch(one) { most.accumulateAndGet(running.incrementAndGet(), ::maxOf); Thread.sleep(30); running.decrementAndGet() } }
        }
        assertEquals(1, most.get())
    }
}
