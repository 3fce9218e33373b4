/*
 * Builds a coroutine body that animates the sink's animatable to size with spec; nothing runs
 * until launched.
 */
package app.animation

import androidx.compose.animation.core.AnimationSpec
import kotlinx.coroutines.CoroutineScope

fun setSizeJob(state: FrameSink, size: Float, spec: AnimationSpec<Float>): suspend CoroutineScope.() -> Unit = {
    state.animatable.animateTo(size, spec)
}
