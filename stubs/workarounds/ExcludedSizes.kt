// Stands in for CameraX's quirk listing the video sizes a device can record.
package workarounds

import android.util.Size

class ExcludedSizes(@JvmField val sizes: List<Size>)
