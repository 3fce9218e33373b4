// Stands in for WorkManager's Configuration: how many work specs the schedulers take at once.
package workconfig

class WorkConfiguration(@JvmField val maxSchedulerLimit: Int)
