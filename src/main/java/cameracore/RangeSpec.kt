package cameracore

/** The dynamic range a renderer draws in: its encoding and bit depth. */
class RangeSpec(@JvmField val encoding: Int, @JvmField val bitDepth: Int)
