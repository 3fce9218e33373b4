// Stands in for CameraX's preview surface provider.
package recorder

import camera.TransformInfo

class PreviewSink {
  @JvmField
  var transformInfo: TransformInfo? = null
}
