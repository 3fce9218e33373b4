package cyrarix.core

import org.junit.Assert.assertEquals
import org.junit.Test

class MonitorRegistryTest {
    private open class Logs : Monitor() {
        override fun getName() = "logs"
        override fun start() {}
        override fun stop() {}
    }

    private class Http : Logs()

    @Test
    fun replacesAMonitorOfTheSameClassOnlyAndAppendsIt() {
        val first = Logs()
        val http = Http()
        val registry = MonitorRegistry()
        registry.monitors = mutableListOf(first, http)
        val second = Logs()
        registry.registerMonitor(second)
        assertEquals(listOf(http, second), registry.monitors)
        val third = Http()
        registry.registerMonitor(third)
        assertEquals(listOf<Monitor>(second, third), registry.monitors)
    }
}
