// Stand-in for androidx.navigation's back-stack entry record: the node that owns it.
package navigation

class EntryRecord(@JvmField val owner: Any?)
