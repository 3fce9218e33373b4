// Stand-in for Compose UI's CompositingStrategy equality.
package graphics

object CompositingMode {
    @JvmStatic
    fun sameMode(a: Int, b: Int) = a == b
}
