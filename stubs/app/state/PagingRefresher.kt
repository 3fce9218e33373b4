// Stands in for the paging library's presenter: it hands the load states on to its target.
package app.state

import app.paging.PagingTarget

class PagingRefresher {
    fun applyLoadState(target: PagingTarget, state: PagingLoadState) {
        target.loadState = state
    }
}
