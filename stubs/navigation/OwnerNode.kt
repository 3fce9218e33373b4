// Stand-in for androidx.navigation's owning node (compared by identity).
package navigation

class OwnerNode
