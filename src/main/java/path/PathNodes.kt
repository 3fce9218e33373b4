/*
 * A sealed set of SVG path commands, so a when over PathNode can be exhaustive. Absolute nodes
 * carry target coordinates, and Relative nodes carry offsets from the current point. Data classes
 * compare by value, so nodes with equal arguments are equal.
 */
package path

/** One command of SVG path data, with its arguments. */
sealed class PathNode

/**
 * The private constructor leaves INSTANCE as the only CloseNode; it is not a data class, so
 * equality is identity.
 */
class CloseNode private constructor() : PathNode() {
    companion object {
        @JvmField
        val INSTANCE = CloseNode()
    }
}

data class MoveToNode(val x: Float, val y: Float) : PathNode()
data class RelativeMoveToNode(val dx: Float, val dy: Float) : PathNode()
data class LineToNode(val x: Float, val y: Float) : PathNode()
data class RelativeLineToNode(val dx: Float, val dy: Float) : PathNode()
/**
 * H and V commands change one coordinate and keep the other.
 */
data class HorizontalToNode(val x: Float) : PathNode()
data class RelativeHorizontalToNode(val dx: Float) : PathNode()
data class VerticalToNode(val y: Float) : PathNode()
data class RelativeVerticalToNode(val dy: Float) : PathNode()
data class CurveToNode(val x1: Float, val y1: Float, val x2: Float, val y2: Float, val x3: Float, val y3: Float) : PathNode()
data class RelativeCurveToNode(val dx1: Float, val dy1: Float, val dx2: Float, val dy2: Float, val dx3: Float, val dy3: Float) : PathNode()
/**
 * The SVG S command reflects the previous curve's second control point to get the first, so only
 * the second control point and the end are stored.
 */
data class SmoothCurveToNode(val x1: Float, val y1: Float, val x2: Float, val y2: Float) : PathNode()
data class RelativeSmoothCurveToNode(val dx1: Float, val dy1: Float, val dx2: Float, val dy2: Float) : PathNode()
data class QuadToNode(val x1: Float, val y1: Float, val x2: Float, val y2: Float) : PathNode()
data class RelativeQuadToNode(val dx1: Float, val dy1: Float, val dx2: Float, val dy2: Float) : PathNode()
/**
 * The SVG T command reflects the previous control point, so only the end is stored.
 */
data class SmoothQuadToNode(val x: Float, val y: Float) : PathNode()
data class RelativeSmoothQuadToNode(val dx: Float, val dy: Float) : PathNode()

/**
 * theta is the x-axis rotation; isMoreThanHalf and isPositiveArc are SVG's large-arc and sweep
 * flags.
 */
data class ArcToNode(
    val horizontalRadius: Float, val verticalRadius: Float, val theta: Float,
    val isMoreThanHalf: Boolean, val isPositiveArc: Boolean, val x: Float, val y: Float
) : PathNode()

data class RelativeArcToNode(
    val horizontalRadius: Float, val verticalRadius: Float, val theta: Float,
    val isMoreThanHalf: Boolean, val isPositiveArc: Boolean, val dx: Float, val dy: Float
) : PathNode()
