// Stand-in for Compose UI text's EditProcessor: applies edit commands to the field's current value.
package input

class EditProcessor(var value: FieldValue) {
    fun apply(commands: List<*>): FieldValue {
        for (command in commands) value = (command as EditCommand).applyTo(value)
        return value
    }
}
