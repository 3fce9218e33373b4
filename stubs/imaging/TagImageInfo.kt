// Stands in for CameraX's image info carrying a capture request's tags.
package imaging

import metadata.ImageInfoData

class TagImageInfo(@JvmField val data: ImageInfoData) {
  fun timestamp() = data.timestamp

  fun tagBundle() = data.tagBundle
}
