// Stand-in for Compose UI's AlignmentLinesOwner: a placed child's alignment lines and its chain of
// coordinators (each placed at an offset in the one wrapping it).
package tree

import slots.AlignmentKey

class AlignmentOwner(private val inner: Coordinator) {
    @JvmField var placed = true
    @JvmField val alignments = Alignments()

    fun placed() = placed

    fun alignments() = alignments

    fun innerCoordinator() = inner

    fun layoutChildren() {
        alignments.dirty = false
    }

    class Alignments {
        @JvmField var dirty = false
        @JvmField val lineValues = HashMap<AlignmentKey, Int>()
    }

    class Coordinator(@JvmField val wrappedBy: Coordinator?, @JvmField val offset: Int) {
        @JvmField val lines = HashMap<AlignmentKey, Int>()
    }
}
