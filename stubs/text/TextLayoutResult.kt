// Stand-in for Compose UI text's TextLayoutResult: input, paragraphs and the packed size (width high, height low).
package text

class TextLayoutResult(val input: TextLayoutInput, val paragraphs: MultiParagraph, val size: Long) {
    fun getPathForRange(start: Int, end: Int) = paragraphs.getPathForRange(start, end)
}
