// Stand-in for Compose UI text's OffsetMapping: offsets in the original text to the transformed one.
package input

fun interface OffsetMap {
    fun originalToTransformed(offset: Int): Int
}
