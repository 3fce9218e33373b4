/*
 * Measures text for a layout node, reusing the cached text layout when its inputs still match and
 * otherwise building new paragraphs from the precomputed intrinsics in state.config. measure reads
 * the cached LayoutEntry from state without recording the read, then reuses or rebuilds a
 * TextLayoutResult. When the result differs, it stores it back in state.cache, clears state.dirty,
 * calls onLayout and then LayoutMath.update. The intrinsics in config must be set before measure
 * or minIntrinsicHeight runs, or both throw. Each measure also publishes a first-baseline offset
 * in state and reports the first and last baselines as alignment lines.
 */
package ui.layout

import com.cyrarix.sdk.response.TextOverflow
import common.PackedSize
import math.MathUtils
import measure.AlignmentLine
import measure.IntrinsicMeasurable
import measure.IntrinsicMeasureScope
import measure.Measurable
import measure.MeasurePolicy
import measure.MeasureResult
import measure.MeasureScope
import node.NodeScope
import resolver.LayoutResolver
import resolver.TextStyleResolver
import sizing.LayoutUtils
import snapshots.SnapshotUtils
import text.MultiParagraph
import text.TextLayoutInput
import text.TextLayoutResult
import unit.ConstraintUtils
import unit.Density
import unit.Dp

/**
 * state is shared with its owner: measure reads config and cache from it and writes cache, dirty
 * and firstBaselineOffset back. The maxLines field here affects only the baseline offset, while
 * layout line limits come from state.config.
 */
class ContentMeasurePolicy(
    val state: TextLayoutState,
    val onLayout: (TextLayoutResult) -> Unit,
    val textStyleResolver: TextStyleResolver,
    val layoutResolver: LayoutResolver,
    val density: Density,
    val maxLines: Int
) : MeasurePolicy {
    /**
     * Assumes scope is a NodeScope and copies its node's layout direction into config first; the
     * result is the intrinsics' width rounded up, and the call throws if intrinsics are missing.
     */
    override fun minIntrinsicHeight(scope: IntrinsicMeasureScope, measurables: List<IntrinsicMeasurable>, height: Int): Int {
        val state = this.state
        state.config.updateLayoutDirection((scope as NodeScope).node.layoutDirection)
        val intrinsics = state.config.intrinsics ?: throw IllegalStateException("layoutIntrinsics must be called first")
        return LayoutMath.ceilToInt(intrinsics.width())
    }

    override fun measure(scope: MeasureScope, measurables: List<Measurable>, constraints: Long): MeasureResult {
        val state = this.state
        // Read the current layout without recording the read in the snapshot.
        val snapshot = SnapshotUtils.current()
        val observer = snapshot?.readObserver()
        val previous = SnapshotUtils.enter(snapshot)
        var tuple = try {
            state.layout()
        } finally {
            // This runs in finally, so the previous snapshot and observer are restored even if
            // layout() throws.
            SnapshotUtils.exit(snapshot, previous, observer)
        }
        // Null when nothing is cached yet, which sends newLayout straight to the full layout path.
        val oldLayout = tuple?.layout
        val config = state.config
        // Returns a reused result when the old paragraphs still fit the inputs, and otherwise lays
        // out again; updated marks that a constraint change rules out reuse.
        val newLayout: () -> TextLayoutResult = newLayout@{
            var updated = false
            // Reuse the previous paragraphs when nothing that affects layout has changed.
            if (oldLayout != null) {
                val multiParagraph = oldLayout.multiParagraph
                // Stale intrinsics force a rebuild even when every input matches.
                if (!multiParagraph.intrinsics.isStale()) {
                    val oldLayoutInput = oldLayout.input
                    // A previous layout is reused only if every input that affects line breaking
                    // matches, including the min width of the constraints.
                    if (oldLayoutInput.text == config.text && oldLayoutInput.style.hasSameLayoutAffectingAttributes(config.style) && oldLayoutInput.placeholders == config.placeholders && oldLayoutInput.maxLines == config.maxLines && oldLayoutInput.softWrap == config.softWrap && TextOverflow.equals(oldLayoutInput.overflow, config.overflow) && oldLayoutInput.density == config.density && oldLayoutInput.layoutDirection == scope.layoutDirection && oldLayoutInput.fontFamilyResolver == config.fontFamilyResolver && ConstraintUtils.minWidth(constraints) == ConstraintUtils.minWidth(oldLayoutInput.constraints)) {
                        // Example: with soft wrap off and overflow not 2, going from max width 300
                        // to 200 keeps updated false and reuses the old paragraphs.
                        if (config.softWrap || TextOverflow.equals(config.overflow, 2)) {
                            // With soft wrap, or with overflow 2 (ellipsis), a change in
                            // max width or max height forces a new layout. Otherwise such changes
                            // keep the old paragraphs.
                            updated = !(ConstraintUtils.maxWidth(constraints) == ConstraintUtils.maxWidth(oldLayoutInput.constraints) && ConstraintUtils.maxHeight(constraints) == ConstraintUtils.maxHeight(oldLayoutInput.constraints))
                        }
                        if (!updated) {
                            // The reused input takes the new style, which can differ only in
                            // attributes that do not affect layout, and the new constraints;
                            // everything else comes from the old input.
                            val input = TextLayoutInput(
                                oldLayoutInput.text,
                                config.style,
                                oldLayoutInput.placeholders,
                                oldLayoutInput.maxLines,
                                oldLayoutInput.softWrap,
                                oldLayoutInput.overflow,
                                oldLayoutInput.density,
                                oldLayoutInput.layoutDirection,
                                oldLayoutInput.fontFamilyResolver,
                                constraints
                            )
                            // Example: paragraphs 120.3 wide and 39.6 high become 121 by 40, and
                            // that size is then fitted into the constraints.
                            return@newLayout TextLayoutResult(
                                input,
                                multiParagraph,
                                LayoutUtils.constrainSize(constraints, PackedSize.of(LayoutMath.ceilToInt(multiParagraph.width), LayoutMath.ceilToInt(multiParagraph.height)))
                            )
                        }
                    }
                }
            }
            // Only the full layout path reaches this point, because the reuse path has already
            // returned.
            config.updateLayoutDirection(scope.layoutDirection)
            // This holds the constraints' min width and becomes the lower clamp bound below.
            val maxIntrinsicWidth = ConstraintUtils.minWidth(constraints)
            // The upper bound stays Int.MAX_VALUE when neither soft wrap nor overflow 2 applies,
            // or when width is unbounded. Otherwise it comes from the constraints' max width.
            var rawMaxIntrinsicWidth = if (!config.softWrap && !TextOverflow.equals(config.overflow, 2) || !ConstraintUtils.hasBoundedWidth(constraints)) Int.MAX_VALUE else ConstraintUtils.maxWidth(constraints)
            // Without soft wrap but with overflow 2, layout is limited to one line, yet the input
            // below still records config.maxLines.
            val maxLines = if (!config.softWrap && TextOverflow.equals(config.overflow, 2)) {
                1
            } else {
                config.maxLines
            }
            // When the bounds are equal, the width is fixed and the intrinsic width is not
            // consulted. Example: with bounds 0 and 300, an intrinsic width of 120.4 gives 121,
            // and an intrinsic width of 500 clamps to 300.
            if (maxIntrinsicWidth != rawMaxIntrinsicWidth) {
                val intrinsics = config.intrinsics ?: throw IllegalStateException("layoutIntrinsics must be called first")
                rawMaxIntrinsicWidth = MathUtils.clamp(LayoutMath.ceilToInt(intrinsics.width()), maxIntrinsicWidth, rawMaxIntrinsicWidth)
            }
            val intrinsics = config.intrinsics ?: throw IllegalStateException("layoutIntrinsics must be called first")
            // minHeight holds the constraints' max height, which becomes the upper height bound
            // below.
            val minHeight = ConstraintUtils.maxHeight(constraints)
            // Widths and heights are capped at 262142 unless unbounded.
            val width = if (rawMaxIntrinsicWidth == Int.MAX_VALUE) Int.MAX_VALUE else Math.min(rawMaxIntrinsicWidth, 262142)
            // An unbounded width is passed as 0 when asking for the height limit.
            val heightLimit = LayoutUtils.heightLimitFor(if (width == Int.MAX_VALUE) 0 else width)
            // An unbounded max height stays Int.MAX_VALUE rather than being capped.
            val height = if (minHeight != Int.MAX_VALUE) Math.min(heightLimit, minHeight) else Int.MAX_VALUE
            // maxLines is the value chosen above, possibly 1, and the final flag is true only when
            // overflow is 2.
            val multiParagraph = MultiParagraph(
                intrinsics,
                LayoutUtils.create(
                    0,
                    width,
                    Math.min(heightLimit, 0),
                    height
                ),
                maxLines,
                TextOverflow.equals(config.overflow, 2)
            )

            // The input records config.maxLines and the scope's direction, and the reuse check
            // compares against these on the next measure.
            val input = TextLayoutInput(
                config.text,
                config.style,
                config.placeholders,
                config.maxLines,
                config.softWrap,
                config.overflow,
                config.density,
                scope.layoutDirection,
                config.fontFamilyResolver,
                constraints
            )

            return@newLayout TextLayoutResult(
                input,
                multiParagraph,
                LayoutUtils.constrainSize(constraints,
                    PackedSize.of(LayoutMath.ceilToInt(multiParagraph.width), LayoutMath.ceilToInt(multiParagraph.height)))
            )
        }
        val value = newLayout()
        // size packs the width into the high 32 bits and the height into the low 32, so a width of
        // 121 and a height of 40 unpack from the same Long.
        val width = (value.size shr 32).toInt()
        val height = (value.size and 4294967295L).toInt()
        // A result equal to the cached layout skips caching and callbacks. A new result is stored
        // in state.cache with the old meta before onLayout and LayoutMath.update run.
        if (oldLayout != value) {
            val meta = tuple?.meta
            tuple = LayoutEntry(value, meta)
            state.cache.value = tuple
            state.dirty = false
            this.onLayout.invoke(value)
            LayoutMath.update(state, this.textStyleResolver, this.layoutResolver)
        }
        state.firstBaselineOffset.value = Dp(this.density.toDp(if (this.maxLines == 1) LayoutMath.ceilToInt(value.multiParagraph.baselineOfLine(0)) else 0))
        // Reports the constrained size together with both baselines rounded to whole pixels.
        return scope.layout(width, height, mapOf(AlignmentLine.FirstBaseline to Math.round(value.firstBaseline), AlignmentLine.LastBaseline to Math.round(value.lastBaseline)), EmptyPlacement.instance)
    }
}
