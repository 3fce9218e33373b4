/*
 * Every call creates a new surface sync group with the same fixed name.
 */
package transactions

import android.window.SurfaceSyncGroup

/** Makes surface sync groups. */
object SyncGroupFactory {
    @JvmStatic
    fun create() = SurfaceSyncGroup("exo-sync-b-334901521")
}
