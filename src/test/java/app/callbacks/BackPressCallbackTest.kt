package app.callbacks

import activity.BackDispatcher
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LifecycleRegistry
import org.junit.Assert.assertEquals
import org.junit.Test
import runtime.MutableStateValue

class BackPressCallbackTest {
    @Test
    fun pressRunsTheLatestHandler() {
        val owner = object : LifecycleOwner {
            val registry = LifecycleRegistry(this)
            override fun getLifecycle() = registry
        }
        val calls = mutableListOf<String>()
        val state = MutableStateValue({ calls += "f1" })
        val dispatcher = BackDispatcher()
        dispatcher.addCallback(owner, BackPressCallback(true, state))
        state.value = { calls += "f2" }
        dispatcher.onBackPressed()
        assertEquals(listOf("f2"), calls)
    }
}
