// Stands in for CameraX's pending capture request: the tag its images carry.
package pipeline

class PendingRequest(@JvmField val tagKey: String, @JvmField val tagValues: List<*>)
