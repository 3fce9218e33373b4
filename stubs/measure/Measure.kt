// Stand-in for Compose UI's measuring: policies, the scopes they measure in, results and the
// baseline alignment lines.
package measure

import unit.LayoutDirection

enum class AlignmentLine { FirstBaseline, LastBaseline }

interface IntrinsicMeasurable

interface Measurable : IntrinsicMeasurable

interface IntrinsicMeasureScope {
    val layoutDirection: LayoutDirection
}

interface MeasureScope : IntrinsicMeasureScope {
    fun layout(width: Int, height: Int, alignmentLines: Map<AlignmentLine, Int>, placementBlock: () -> Unit): MeasureResult =
        MeasureResult(width, height, alignmentLines, placementBlock)
}

class MeasureResult(val width: Int, val height: Int, val alignmentLines: Map<AlignmentLine, Int>, val placementBlock: () -> Unit)

interface MeasurePolicy {
    fun measure(scope: MeasureScope, measurables: List<Measurable>, constraints: Long): MeasureResult

    /**
     * Abstract here; Compose's MeasurePolicy gives the intrinsic measures default implementations.
     */
    fun minIntrinsicHeight(scope: IntrinsicMeasureScope, measurables: List<IntrinsicMeasurable>, height: Int): Int
}
