// Stands in for Firebase Storage: a reference listing its bucket page by page, list results and its registrar.
package com.google.firebase.storage

import androidx.appcompat.widget.Q1_2
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks

/** A list result: items [a], prefixes [b] and the next page's token [c]. */
class i_2(@JvmField val c: String?, @JvmField val a: List<n_2>, @JvmField val b: List<n_2>)

/** A storage reference; [pages] are its listing, keyed by page token (null for the first). */
class n_2(@JvmField val path: String) {
  @JvmField
  val pages = HashMap<String?, i_2>()

  /**
   * maxResults is ignored, so each stored page comes back whole, whereas Firebase Storage caps a
   * page at maxResults items.
   */
  fun c(maxResults: Int?, pageToken: String?): Task<i_2> =
    pages[pageToken]?.let { Tasks.forResult(it) } ?: Tasks.forException(IllegalStateException("No page $pageToken"))
}

class StorageRegistrar {
  companion object {
    /** The storage instance the container holds. */
    @JvmStatic
    fun a(registrar: StorageRegistrar, container: Q1_2): Any? = container.get(n_2::class.java)
  }
}
