// Stand-in for Compose UI's Placeable: a measured child and where it was placed.
package placement

class PlaceableItem(val width: Int, val height: Int) {
    var x = 0
    var y = 0
}
