// Stands in for CameraX's StreamSpec and its implementation options.
package stream

import android.util.Range
import android.util.Size
import camera.DynamicRangeInfo

class StreamOptions

class StreamSpecification(
    @JvmField val resolution: Size,
    @JvmField val dynamicRange: DynamicRangeInfo,
    @JvmField val expectedFrameRateRange: Range<Int>,
    @JvmField val options: StreamOptions?,
)
