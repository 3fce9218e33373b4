package app.coroutine

import kotlin.coroutines.Continuation
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.EmptyCoroutineContext
import kotlinx.coroutines.Dispatchers
import org.junit.Assert.*
import org.junit.Test

class RestrictedContinuationTest {
    private fun restricted(context: CoroutineContext) = object : RestrictedContinuation(object : Continuation<Any?> {
        override val context = context
        override fun resumeWith(result: Result<Any?>) {}
    }) {
        override fun invokeSuspend(result: Result<Any?>) = null
    }

    @Test
    fun acceptsOnlyTheEmptyContext() {
        assertSame(EmptyCoroutineContext, restricted(EmptyCoroutineContext).context)
        assertThrows(IllegalArgumentException::class.java) { restricted(Dispatchers.Default) }
    }
}
