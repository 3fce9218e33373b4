// Stand-in for Compose UI text's EditCommand: one change to a field's value.
package input

fun interface EditCommand {
    fun applyTo(value: FieldValue): FieldValue
}
