/*
 * Keeps the latest surface sync group, which stays null until one is assigned.
 */
package surface

import android.window.SurfaceSyncGroup

/** Holds the sync group of the latest surface sync. */
class SurfaceSyncHelper {
    @JvmField
    var syncGroup: SurfaceSyncGroup? = null
}
