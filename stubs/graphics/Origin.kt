// Stand-in for Compose UI's TransformOrigin: pivot fractions of the layer, x and y float bits packed high and low.
package graphics

class Origin(val packed: Long) {
    companion object {
        /** The middle of the layer: 0.5 by 0.5. */
        const val CENTER: Long = 0x3f0000003f000000L
    }
}
