package resolver

import ui.layout.TextLayoutState

/** Told when a text node's state holds a new layout. */
fun interface TextStyleResolver {
    fun resolve(state: TextLayoutState)
}

/** Told when a text node's state holds a new layout. */
fun interface LayoutResolver {
    fun resolve(state: TextLayoutState)
}
