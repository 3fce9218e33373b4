package cyrarix.core

import cyrarix.server.CyraRixServer
import org.junit.rules.ExternalResource

/** The server stand-in for one test, and the default crash handler put back after the SDK's. */
class ServerRule(apiKeys: Set<String> = setOf("key")) : ExternalResource() {
    val server = CyraRixServer(apiKeys)
    private val previousHandler = Thread.getDefaultUncaughtExceptionHandler()

    override fun after() {
        Thread.setDefaultUncaughtExceptionHandler(previousHandler)
        server.stop()
    }
}
