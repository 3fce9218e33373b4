package app.icon

import org.junit.Assert.assertEquals
import org.junit.Test

/** One test for the four continuations of app.icon. */
class IconContinuationsTest {
    @Test
    fun resumesReenterTheirOwners() {
        val loader = IconLoader()
        for (resume in listOf(LoadStateContinuation(loader, null)::invokeSuspend, PaintContinuation(loader, null)::invokeSuspend, RenderContinuation(loader, null)::invokeSuspend, ResizeContinuation(Scheduler(), null)::invokeSuspend)) {
            assertEquals("R", resume("R"))
        }
    }
}
