/*
 * TextLayoutConfig holds what a text node lays out and re-measures its intrinsics when needed;
 * TextLayoutState keeps a config, the latest layout entry in a state flow, a dirty flag that
 * starts true and a baseline offset flow; LayoutMath.update passes a state to two resolvers, and
 * EmptyPlacement is one shared no-op placement.
 */
package ui.layout

import kotlinx.coroutines.flow.MutableStateFlow
import resolver.LayoutResolver
import resolver.TextStyleResolver
import text.ParagraphIntrinsics
import text.TextLayoutResult
import text.TextStyle
import unit.Density
import unit.Dp
import unit.LayoutDirection
import kotlin.math.ceil

/** What a text node lays out, and the intrinsics measured for it. */
class TextLayoutConfig(
    val text: String,
    val style: TextStyle,
    val placeholders: List<Any>,
    val maxLines: Int,
    val softWrap: Boolean,
    val overflow: Int,
    val density: Density,
    val fontFamilyResolver: Any,
) {
    var intrinsics: ParagraphIntrinsics? = null
        private set
    private var layoutDirection: LayoutDirection? = null

    /** Measures the text again when the direction changed or its fonts went stale. */
    fun updateLayoutDirection(direction: LayoutDirection) {
        // intrinsics?.isStale() != false is also true when intrinsics is null, so the first call
        // always measures; a later call with the same direction and fresh intrinsics keeps them.
        if (intrinsics?.isStale() != false || direction != layoutDirection) {
            layoutDirection = direction
            // Only text and style feed the measurement, so changes to the other config fields
            // never cause it.
            intrinsics = ParagraphIntrinsics(text, style)
        }
    }
}

data class LayoutEntry(val layout: TextLayoutResult, val meta: Any?)

/** A text node's state: its config, the last layout and the single-line baseline offset. */
class TextLayoutState(var config: TextLayoutConfig) {
    /**
     * Holds null until a layout is stored, so layout() returns null before the first one.
     */
    val cache = MutableStateFlow<LayoutEntry?>(null)
    var dirty = true
    val firstBaselineOffset = MutableStateFlow(Dp(0f))

    fun layout(): LayoutEntry? = cache.value
}

object LayoutMath {
    /**
     * Rounds up before truncating, so 2.1f gives 3 and -0.5f gives 0.
     */
    fun ceilToInt(value: Float): Int = ceil(value).toInt()

    /** Tells both resolvers that the state holds a new layout. */
    fun update(state: TextLayoutState, textStyleResolver: TextStyleResolver, layoutResolver: LayoutResolver) {
        // The text style resolver always runs before the layout resolver.
        textStyleResolver.resolve(state)
        layoutResolver.resolve(state)
    }
}

/** Places nothing: the text draws itself. */
class EmptyPlacement : () -> Unit {
    override fun invoke() {}

    companion object {
        @JvmField
        val instance = EmptyPlacement()
    }
}
