// Stand-in for Compose UI's LayoutNodeAlignmentLines: the alignment lines a node collects from its
// children, positions moved out to the owner's inner coordinator and merged per line.
package tree

import slots.AlignmentKey

class AlignmentTracker(@JvmField val owner: AlignmentOwner) {
    @JvmField val collected = HashMap<AlignmentKey, Int>()

    fun linesOf(coordinator: AlignmentOwner.Coordinator): Map<AlignmentKey, Int> = coordinator.lines

    fun positionOf(coordinator: AlignmentOwner.Coordinator, line: AlignmentKey) = coordinator.lines.getValue(line)

    companion object {
        @JvmStatic
        fun record(tracker: AlignmentTracker, line: AlignmentKey, position: Int, from: AlignmentOwner.Coordinator) {
            var value = position
            var coordinator = from
            while (true) {
                value += coordinator.offset
                coordinator = coordinator.wrappedBy!!
                if (coordinator === tracker.owner.innerCoordinator()) break
                coordinator.lines[line]?.let { value = it }
            }
            val previous = tracker.collected[line]
            tracker.collected[line] = if (previous == null) value else line.merger(previous, value)
        }
    }
}
