// Stands in for CameraX's image processing configuration.
package surface

class ProcessingConfig {
  companion object {
    @JvmField
    val instance = ProcessingConfig()
  }
}
