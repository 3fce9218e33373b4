// Stand-in for Compose animation's AnimatedContent root scope: the measured size of each target.
package transition

class TransitionHolder {
    val targetSizes = mutableMapOf<Any?, Long>()
}
