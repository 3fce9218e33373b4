// Stands in for CameraX's use-case adapter failure.
package adapter

class AdapterException(message: String?) : Exception(message)
