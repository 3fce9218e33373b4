// Stand-in for Compose UI's TraversableNode.TraversalAction.
package tree

enum class TraversalAction { ContinueTraversal, SkipSubtreeAndContinueTraversal, CancelTraversal }
