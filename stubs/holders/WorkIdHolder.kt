// Stands in for WorkManager's WorkGenerationalId: a work spec id and its generation.
package holders

class WorkIdHolder(@JvmField val workSpecId: String, @JvmField val generation: Int)
