// Stand-in for Compose animation's EnterTransitionImpl.
package transition

class EnterSpecImpl(val data: TransitionData)
