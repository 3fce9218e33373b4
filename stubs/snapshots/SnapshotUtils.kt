// Stand-in for Compose runtime's snapshots: the thread's current snapshot and its read observer,
// which reading "without read observation" switches off for a while.
package snapshots

class Snapshot(internal var observer: ((Any) -> Unit)?) {
    fun readObserver(): ((Any) -> Unit)? = observer
}

object SnapshotUtils {
    private val currentSnapshot = ThreadLocal<Snapshot?>()

    fun current(): Snapshot? = currentSnapshot.get()

    /** Stops [snapshot] observing reads; returns the snapshot that was current. */
    fun enter(snapshot: Snapshot?): Snapshot? {
        snapshot?.observer = null
        return currentSnapshot.get()
    }

    fun exit(snapshot: Snapshot?, previous: Snapshot?, observer: ((Any) -> Unit)?) {
        snapshot?.observer = observer
        currentSnapshot.set(previous)
    }
}
