package cyrarix.core

import config.SdkState
import dispatch.Dispatcher
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import requests.CommandRequest
import requests.DumpRequest
import requests.MemoryRequest
import java.util.concurrent.CountDownLatch
import java.util.concurrent.RejectedExecutionException
import java.util.concurrent.ScheduledExecutorService
import java.util.concurrent.ScheduledFuture
import java.util.concurrent.ThreadPoolExecutor
import java.util.concurrent.TimeUnit

@RunWith(RobolectricTestRunner::class)
class SessionCoreTest {
    @get:Rule val rule = ServerRule(emptySet())
    private val server = rule.server
    private val probe = CyraRixSdkTest.Probe()
    private val core = CyraRixSdk(listOf(probe), RuntimeEnvironment.getApplication(), server.url, "key", null, true, false, emptyMap(), Dispatcher()).sessionCore

    private fun onCoordinator(block: () -> Unit) = (core.coordinator.d as ScheduledExecutorService).submit(block).get(5, TimeUnit.SECONDS)

    @Test
    fun routesBuiltInRequestsOnABoundedPool() {
        assertEquals(setOf(MemoryRequest::class.java, DumpRequest::class.java, CommandRequest::class.java), (core.requestRouter.a as Map<*, *>).keys)
        val pool = core.requestRouter.d as ThreadPoolExecutor
        val release = CountDownLatch(1)
        val names = java.util.concurrent.CopyOnWriteArrayList<String>()
        repeat(4) { pool.execute { names.add(Thread.currentThread().name); release.await() } }
        assertTrue(runCatching { pool.execute {} }.exceptionOrNull() is RejectedExecutionException)
        release.countDown()
        assertEquals("cyrarix.request-handler", names.first())
    }

    @Test
    fun heartbeatKeepsOneSchedule() {
        onCoordinator {}
        val first = core.heartbeat.tertiary as ScheduledFuture<*>
        core.startHeartbeat()
        assertTrue(first.isCancelled)
        assertFalse((core.heartbeat.tertiary as ScheduledFuture<*>).isCancelled)
    }

    @Test
    fun stopsItsMonitorsOnlyWhenDisabled() {
        onCoordinator { core.coordinator.b(SdkState.STARTING) }
        core.stopIfDisabled()
        onCoordinator {}
        assertFalse(probe.log.contains("stop"))
        onCoordinator { core.coordinator.b(SdkState.DISABLED) }
        core.stopIfDisabled()
        onCoordinator {}
        assertTrue(probe.log.contains("stop"))
    }
}
