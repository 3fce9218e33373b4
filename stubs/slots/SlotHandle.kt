// Stand-in for Compose UI's precomposed slot handle.
package slots

interface SlotHandle {
    fun dispose()
}
