package app.coroutine

import java.util.concurrent.CyclicBarrier
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicInteger
import kotlinx.coroutines.*
import org.junit.Assert.*
import org.junit.Test

class IoDispatcherFacadeTest {
    private val io = IoDispatcherFacade.INSTANCE

    @Test
    fun blocksThatWaitForEachOtherAllCompleteOnDefaultDispatcherWorkers() {
        // One more block than the default dispatcher's core threads, each waiting for all the others.
        val blocks = maxOf(2, Runtime.getRuntime().availableProcessors()) + 1
        val barrier = CyclicBarrier(blocks)
        val names = runBlocking { List(blocks) { async(io) { barrier.await(5, TimeUnit.SECONDS); Thread.currentThread().name } }.awaitAll() }
        assertTrue(names.all { it.startsWith("DefaultDispatcher-worker-") })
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
