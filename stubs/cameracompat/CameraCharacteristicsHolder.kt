// Stands in for CameraX's camera characteristics wrapper.
package cameracompat

import android.hardware.camera2.CameraCharacteristics

class CameraCharacteristicsHolder(private val characteristics: CameraCharacteristics) {
  fun get(key: CameraCharacteristics.Key<*>): Any? = characteristics.get(key)
}
