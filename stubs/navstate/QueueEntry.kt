// Stand-in for androidx.navigation's saved back-stack queue: the ids it holds.
package navstate

class QueueEntry(@JvmField val ids: List<String>)
