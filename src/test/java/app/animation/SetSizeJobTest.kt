/*
 * Checks that setSizeJob, run inside runBlocking, leaves the sink's animatable at the 0.5 target
 * once the call returns.
 */
package app.animation

import androidx.compose.animation.core.AnimationSpec
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test

class SetSizeJobTest {
    @Test
    fun animatesToTheTarget() = runBlocking {
        val sink = FrameSink({ null }, true)
        setSizeJob(sink, 0.5f, object : AnimationSpec<Float> { override val durationMillis = 48 })(this)
        assertEquals(0.5f, sink.animatable.value)
    }
}
