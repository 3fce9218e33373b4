// Stand-in for Compose UI's platform text-input session: its open connections (weak references) and
// what runs when the last one closes.
package platform

import java.lang.ref.WeakReference

class InputSession(@JvmField val onAllClosed: () -> Unit) {
    @JvmField val connections = Connections()

    class Connections {
        @JvmField var content = arrayOfNulls<Any?>(4)
        @JvmField var size = 0

        fun add(reference: WeakReference<*>) {
            if (size == content.size) content = content.copyOf(size * 2)
            content[size++] = reference
        }

        fun removeAt(index: Int) {
            System.arraycopy(content, index + 1, content, index, size - index - 1)
            content[--size] = null
        }

        fun isEmpty() = size == 0
    }
}
