// Stand-in for Compose foundation's laid-out text lines as the cursor moves see them: where each line starts,
// and how many lines a page shows.
package textfield

class LineLayout(val lineStarts: List<Int>, val linesPerPage: Int) {
    fun lineOf(offset: Int) = lineStarts.indexOfLast { it <= offset }.coerceAtLeast(0)
}
