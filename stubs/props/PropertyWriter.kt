// Stand-in for Compose UI's semantics property setter.
package props

object PropertyWriter {
    @JvmStatic
    fun write(receiver: PropertyReceiver, value: Any?) {
        receiver.value = value
    }
}
