// Stand-in for Compose UI's TraversableNode: a node a descendants traversal visits.
package tree

interface TraversableNode
