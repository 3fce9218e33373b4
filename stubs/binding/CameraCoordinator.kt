// Stands in for CameraX's CameraCoordinator: the concurrent-camera operating mode.
package binding

class CameraCoordinator(@JvmField var operatingMode: Int)
