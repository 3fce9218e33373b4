/*
 * Checks that BackPressCallback reads its handler from the state when the press happens. The state
 * is switched to a new lambda after registration, and a back press runs only that newer lambda.
 */
package app.callbacks

import activity.BackDispatcher
import androidx.lifecycle.TestOwner
import org.junit.Assert.assertEquals
import org.junit.Test
import runtime.MutableStateValue

class BackPressCallbackTest {
    @Test
    fun pressRunsTheLatestHandler() {
        val owner = TestOwner()
        val calls = mutableListOf<String>()
        val state = MutableStateValue({ calls += "f1" })
        val dispatcher = BackDispatcher()
        dispatcher.addCallback(owner, BackPressCallback(true, state))
        state.value = { calls += "f2" }
        dispatcher.onBackPressed()
        assertEquals(listOf("f2"), calls)
    }
}
