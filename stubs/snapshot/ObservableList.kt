// Stand-in for Compose runtime's SnapshotStateList: a list that effects add to and take from.
package snapshot

class ObservableList : ArrayList<Any?>()
