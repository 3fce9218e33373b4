// Stand-in for Compose UI text's TextFieldValue: the text and its packed selection (text.Range).
package input

import text.AnnotatedText

data class FieldValue(val annotated: AnnotatedText, val selection: Long)
