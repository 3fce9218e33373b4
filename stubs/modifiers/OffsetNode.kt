// Stand-in for Compose foundation's offset modifier node: an offset in dp.
package modifiers

class OffsetNode(val x: Float, val y: Float, val rtlAware: Boolean)
