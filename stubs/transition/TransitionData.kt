// Stand-in for Compose animation's TransitionData and Scale: the scale part of an enter or exit transition.
package transition

class TransitionData(val scale: ScaleSpec? = null)

class ScaleSpec(val scale: Float, val origin: Long)
