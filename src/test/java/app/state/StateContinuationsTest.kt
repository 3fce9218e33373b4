/*
 * Passes the string R through invokeSuspend of every continuation kind, with PagingRefresher,
 * StateHolder and PageSource as owners, and expects the same value back.
 */
package app.state

import org.junit.Assert.assertEquals
import org.junit.Test

/** One test for the six continuations of app.state. */
class StateContinuationsTest {
    @Test
    fun resumesReenterTheirOwners() {
        val refresher = PagingRefresher()
        val holder = StateHolder()
        // Each continuation gets its owner and a null completion; taking invokeSuspend as a
        // function reference lets one loop cover them all.
        for (resume in listOf(FetchContinuation(refresher, null)::invokeSuspend, LoadContinuation(refresher, null)::invokeSuspend, SaveContinuation(refresher, null)::invokeSuspend, IndexContinuation(holder, null)::invokeSuspend, ProcessContinuation(holder, null)::invokeSuspend, StoreContinuation(PageSource(), null)::invokeSuspend)) {
            assertEquals("R", resume("R"))
        }
    }
}
