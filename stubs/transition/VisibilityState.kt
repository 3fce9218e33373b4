// Stand-in for Compose animation's EnterExitState.
package transition

enum class VisibilityState { PreEnter, Visible, PostExit }
