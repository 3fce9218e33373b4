// Stands in for CameraX's image proxies: an image, one with a given size and info, and a reader listener.
package core

import android.util.Size
import camera.ImageListener
import camera.ImageReaderHandle
import imaging.TagImageInfo

interface ImageHandle {
  fun getWidth(): Int

  fun getHeight(): Int

  fun imageInfo(): TagImageInfo
}

class SizedImageProxy(@JvmField val image: ImageHandle, private val size: Size, private val info: TagImageInfo) : ImageHandle {
  override fun getWidth() = size.width

  override fun getHeight() = size.height

  override fun imageInfo() = info
}

/** Kind 1: reports the images of [owner], a wrapping reader, to [listener]. */
class ListenerWrapper(private val owner: ImageReaderHandle, private val listener: ImageListener, kind: Int) : ImageListener {
  override fun onImageAvailable(reader: ImageReaderHandle) = listener.onImageAvailable(owner)
}
