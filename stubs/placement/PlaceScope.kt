// Stand-in for Compose UI's Placeable.PlacementScope: places children in a parent of a given width and layout
// direction (android.util.LayoutDirection).
package placement

import android.util.LayoutDirection

class PlaceScope(val parentWidth: Int, val layoutDirection: Int) {
    companion object {
        fun place(scope: PlaceScope, item: PlaceableItem, x: Int, y: Int) {
            item.x = x
            item.y = y
        }

        /** Mirrors x in a right-to-left parent. */
        fun placeRelative(scope: PlaceScope, item: PlaceableItem, x: Int, y: Int) {
            val mirrored = if (scope.layoutDirection == LayoutDirection.RTL) scope.parentWidth - item.width - x else x
            place(scope, item, mirrored, y)
        }
    }
}
