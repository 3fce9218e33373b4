// Stand-in for Compose animation's ExitTransitionImpl.
package transition

class ExitSpecImpl(val data: TransitionData)
