// Stand-in for Compose animation-core's AnimationSpec and Animatable: a value animated in frames.
package androidx.compose.animation.core

import kotlinx.coroutines.delay

interface AnimationSpec<T> {
    val durationMillis: Int
}

class Animatable(initialValue: Float) {
    var value: Float = initialValue
        private set

    /** Moves value to [targetValue] in 16 ms frames over the spec's duration; cancellable. */
    suspend fun animateTo(targetValue: Float, animationSpec: AnimationSpec<Float>) {
        val start = value
        // These are linear steps on fixed 16 ms delays, not Compose's frame clock and easing.
        val frames = maxOf(1, animationSpec.durationMillis / 16)
        for (frame in 1..frames) {
            delay(16)
            value = start + (targetValue - start) * frame / frames
        }
    }
}
