// Stands in for Camera2 interop's capture-request options builder.
package interop

class OptionsBuilder(private val kind: Int) {
  private val options = HashMap<Any, Any?>()

  fun set(key: Any, value: Any?) {
    options[key] = value
  }

  fun build(): Map<Any, Any?> = HashMap(options)
}
