// Stand-in for navigation-compose's DialogNavigator as the dialog host sees it: told when an entry's transition ends.
package observers

import navigation.RouteEntry

fun interface EntryObserver {
    fun onTransitionComplete(entry: RouteEntry)
}
