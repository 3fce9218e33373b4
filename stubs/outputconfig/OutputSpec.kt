// Stands in for CameraX's output configuration.
package outputconfig

import camera.DynamicRangeSpec

class SurfaceSpec

data class OutputSpec(
  val surface: SurfaceSpec?,
  val sharedSurfaces: List<SurfaceSpec>?,
  val physicalCameraId: String?,
  val surfaceGroupId: Int?,
  val dynamicRange: DynamicRangeSpec?,
)
