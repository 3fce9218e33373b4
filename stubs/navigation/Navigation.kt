// Stands in for androidx.navigation: destinations and graphs.
package navigation

import android.os.Parcelable

/** A destination with its [id]; [parent] is the graph that holds it. */
open class Destination(@JvmField val id: Int) {
  @JvmField
  var parent: DestinationGraph? = null

  /** The ids from the root graph down to this destination, stopping below [previous]. */
  fun buildDeepLinkIds(previous: Destination?): IntArray {
    val ids = ArrayList<Int>()
    var current: Destination? = this
    while (current != null && current != previous) {
      ids.add(0, current.id)
      current = current.parent
    }
    return ids.toIntArray()
  }

  override fun toString() = "Destination(0x" + Integer.toHexString(id) + ")"
}

class DestinationGraph(id: Int) : Destination(id) {
  @JvmField
  val children = ArrayList<Destination>()

  fun addDestination(child: Destination) {
    child.parent = this
    children.add(child)
  }
}

class GraphIterator(graph: DestinationGraph) : Iterator<Destination> by graph.children.iterator()

class DestinationEntry(@JvmField val destinationId: Int, @JvmField val arguments: Parcelable?)
