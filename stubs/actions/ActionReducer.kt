// Stand-in for a Redux-style middleware: takes the store, the next dispatcher and an action.
package actions

import store.StoreScope

fun interface ActionReducer {
    fun invoke(store: StoreScope, next: Function1<*, *>, action: Any?): Any?
}
