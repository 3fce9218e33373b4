package app.animation

import androidx.compose.animation.core.Animatable

/** A state layer whose alpha the set/reset size jobs animate. */
class FrameSink(val onFrame: () -> Any?, val enabled: Boolean) {
    val animatable = Animatable(0f)
}
