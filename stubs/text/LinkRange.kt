// Stand-in for Compose UI text's AnnotatedString.Range: an annotation over [start, end).
package text

class LinkRange(val item: Any?, val start: Int, val end: Int)
