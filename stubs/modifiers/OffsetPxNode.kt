// Stand-in for Compose foundation's offset { } modifier node.
package modifiers

class OffsetPxNode(val x: Float, val y: Float, val rtlAware: Boolean)
