// Stand-in for Compose UI's TraversableNode.Companion.TraverseDescendantsAction.
package tree

enum class TraversalAction { ContinueTraversal, SkipSubtreeAndContinueTraversal, CancelTraversal }
