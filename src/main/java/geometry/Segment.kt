package geometry

/** A straight segment from (startX, startY) to (endX, endY). */
class Segment(
    @JvmField val startX: Float,
    @JvmField val startY: Float,
    @JvmField val endX: Float,
    @JvmField val endY: Float
)
