// Stand-in for Compose UI's GlobalSnapshotManager flag: whether an apply signal is pending.
package platform

import java.util.concurrent.atomic.AtomicBoolean

object ReadyFlag {
    @JvmField val claimed = AtomicBoolean()
}
