// Stand-in for Compose UI's DrawStyle: fill, or a stroke of a width.
package drawing

class FillStyle(val strokeWidth: Float?) {
    companion object {
        val DEFAULT = FillStyle(null)
    }
}
