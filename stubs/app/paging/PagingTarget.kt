// Stands in for the paging library's load-state holder.
package app.paging

import app.state.PagingLoadState

class PagingTarget {
    var loadState: PagingLoadState? = null
}
