// Stands in for Media3's comparators: kind 6 orders BaseUrls by priority, then location.
package sorting

import sources.StreamSource

class Comparators(@JvmField val kind: Int) : Comparator<StreamSource> {
    override fun compare(a: StreamSource, b: StreamSource): Int {
        val byPriority = a.priority.compareTo(b.priority)
        return if (byPriority != 0) byPriority else a.location.compareTo(b.location)
    }
}
