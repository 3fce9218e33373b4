// Stands in for Compose UI's draw invalidation of a modifier node.
package app.node

import app.animation.ViewModelState

object NodeUpdates {
    fun invalidate(node: ViewModelState) {
        node.invalidated = true
    }
}
