// Stands in for CameraX's DynamicRange: an encoding and bit depth.
package camera

class DynamicRangeInfo(@JvmField val encoding: Int, @JvmField val bitDepth: Int)
