/*
 * Measures one TextLayoutState through ContentMeasurePolicy and checks the size, baselines, cached
 * layout and published results. It also checks when a remeasure reuses the old paragraphs and when
 * it lays out again.
 */
package ui.layout

import measure.AlignmentLine
import node.LayoutNode
import node.NodeScope
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotSame
import org.junit.Assert.assertSame
import org.junit.Test
import sizing.LayoutUtils
import style.ColorForeground
import text.TextLayoutResult
import text.TextSpanStyle
import text.TextStyle
import unit.Density
import unit.Dp
import unit.LayoutDirection

class ContentMeasurePolicyTest {
    private val scope = NodeScope(LayoutNode(LayoutDirection.Ltr))
    private val published = mutableListOf<TextLayoutResult>()
    private var updates = 0
    private val tall = LayoutUtils.create(0, 100, 0, 1000)
    private val short = LayoutUtils.create(0, 100, 0, 500)

    // 30 characters 5 px wide, lines 12.5 px high, baseline 10 px down.
    private fun config(color: Long = 0, softWrap: Boolean = true, overflow: Int = 1) =
        TextLayoutConfig("a".repeat(30), TextStyle(10f, TextSpanStyle(ColorForeground(color))), emptyList(), 3, softWrap, overflow, Density(2f), Unit)

    /**
     * The first callback records each published layout and the second counts its calls, so the
     * tests can see what measure sends out.
     */
    private fun policy(state: TextLayoutState) = ContentMeasurePolicy(state, { published += it }, { updates++ }, {}, Density(2f), 1)

    @Test
    fun wrapsToTheWidthReusesUnchangedLayoutAndPublishesBaselines() {
        val state = TextLayoutState(config())
        val policy = policy(state)
        val result = policy.measure(scope, emptyList(), tall)
        // 150 px of text at a width of 100 wraps into 20 and 10 characters, two lines of 12.5 px,
        // so 25 high. The last baseline is 12.5 + 10 = 22.5, rounded to 23.
        assertEquals(listOf(100, 25), listOf(result.width, result.height))
        assertEquals(mapOf(AlignmentLine.FirstBaseline to 10, AlignmentLine.LastBaseline to 23), result.alignmentLines)
        assertEquals(LayoutEntry(published.single(), null), state.cache.value)
        assertEquals(listOf(false, 1), listOf(state.dirty, updates))
        // The first baseline of 10 px over density 2 gives 5 dp.
        assertEquals(Dp(5f), state.firstBaselineOffset.value)
        assertEquals(150, policy.minIntrinsicHeight(scope, emptyList(), 0))

        policy.measure(scope, emptyList(), tall)
        // With the same config and constraints, nothing new is published.
        assertEquals(1, published.size)
        state.config = config(color = 1)
        policy.measure(scope, emptyList(), tall)
        // A colour change alone keeps the old paragraphs and only swaps the style.
        assertSame(published[0].multiParagraph, published[1].multiParagraph)
        assertEquals(TextStyle(10f, TextSpanStyle(ColorForeground(1))), published[1].input.style)
        policy.measure(scope, emptyList(), short)
        // A new maximum height lays the text out again, as does a config whose intrinsics are
        // marked stale.
        assertNotSame(published[1].multiParagraph, published[2].multiParagraph)
        state.config.intrinsics!!.stale = true
        policy.measure(scope, emptyList(), short)
        assertNotSame(published[2].multiParagraph, published[3].multiParagraph)
    }

    @Test
    fun ellipsisWithoutSoftWrapLaysOutOneLine() {
        val state = TextLayoutState(config(softWrap = false, overflow = 2))
        val result = policy(state).measure(scope, emptyList(), tall)
        // Without soft wrap the text stays on one line of 12.5 px, reported as 13, while the input
        // keeps maxLines 3.
        assertEquals(listOf(100, 13), listOf(result.width, result.height))
        assertEquals(3, published.single().input.maxLines)
    }
}
