// Stand-in for Compose UI text's AnnotatedString: the plain text of a field.
package text

data class AnnotatedText(val text: String)
