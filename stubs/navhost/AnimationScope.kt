// Stand-in for Compose animation's AnimatedContentTransitionScope: the entries a transition goes between.
package navhost

class AnimationScope(val initialState: Any?, val targetState: Any?)
