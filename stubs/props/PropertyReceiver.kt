// Stand-in for Compose UI's SemanticsPropertyReceiver: the value written to it.
package props

class PropertyReceiver {
    @JvmField var value: Any? = null
}
