/*
 * Checks that a StateChangeHandler bound to a DeviceHandler forwards each AppState to the
 * handler's onStateChanged. True reaches the listener's onEnabled and false its onDisabled,
 * nothing is recorded once the listener is null, and each call returns Unit.
 */
package app.analytics

import app.core.AppState
import kotlin.coroutines.Continuation
import kotlin.coroutines.EmptyCoroutineContext
import org.junit.Assert.assertEquals
import org.junit.Test

class StateChangeHandlerTest {
    @Test
    fun stateIsRoutedToTheListener() {
        val calls = mutableListOf<String>()
        val handler = DeviceHandler(object : DeviceHandler.Listener {
            override fun onEnabled() { calls += "on" }
            override fun onDisabled() { calls += "off" }
        })
        val function = StateChangeHandler(2, handler, DeviceHandler::class.java, "onStateChanged", "onStateChanged(Lapp/core/AppState;)V", 4)
        val continuation = Continuation<Any?>(EmptyCoroutineContext) {}
        assertEquals(Unit, function(AppState(true), continuation))
        function(AppState(false), continuation)
        handler.listener = null
        function(AppState(true), continuation)
        assertEquals(listOf("on", "off"), calls)
    }
}
