/*
 * Checks that resetSizeJob animates a FrameSink back to 0 after setSizeJob has moved it to 0.5,
 * with both jobs run in order under one 48 ms spec.
 */
package app.animation

import androidx.compose.animation.core.AnimationSpec
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test

class ResetSizeJobTest {
    @Test
    fun animatesBackToZero() = runBlocking {
        val sink = FrameSink({ null }, true)
        val spec = object : AnimationSpec<Float> { override val durationMillis = 48 }
        setSizeJob(sink, 0.5f, spec)(this)
        resetSizeJob(sink, spec)(this)
        assertEquals(0f, sink.animatable.value)
    }
}
