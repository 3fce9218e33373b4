// Stands in for CameraX's immutable image info.
package metadata

import camera.TagBundle

class ImageInfoData(@JvmField val transform: Any?, @JvmField val tagBundle: TagBundle, @JvmField val timestamp: Long)
