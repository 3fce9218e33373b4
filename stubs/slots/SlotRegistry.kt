// Stand-in for Compose UI's subcompose slot state: the composed slot keys, the first activeCount of
// them in use.
package slots

class SlotRegistry {
    @JvmField val composedKeys = ArrayList<Any?>()
    @JvmField var activeCount = 0
}
