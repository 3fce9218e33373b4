/*
 * Builds a coroutine body that animates the sink's animatable back to zero with the given spec.
 */
package app.animation

import androidx.compose.animation.core.AnimationSpec
import kotlinx.coroutines.CoroutineScope

fun resetSizeJob(state: FrameSink, spec: AnimationSpec<Float>): suspend CoroutineScope.() -> Unit = {
    state.animatable.animateTo(0f, spec)
}
