// Stands in for WorkManager's Schedulers.schedule: hands the enqueued work specs to every scheduler.
package common

import androidx.work.impl.WorkDatabase
import workconfig.WorkConfiguration

object SchedulerSupport {
    @JvmStatic
    fun schedule(configuration: WorkConfiguration, database: WorkDatabase, schedulers: List<WorkScheduler>) {
        if (schedulers.isEmpty()) return
        database.db.execSQL("CREATE TABLE IF NOT EXISTS `WorkSpec` (`id` TEXT NOT NULL PRIMARY KEY, `state` INTEGER NOT NULL)")
        val ids = ArrayList<String>()
        database.db.rawQuery(
            "SELECT id FROM WorkSpec WHERE state = 0 LIMIT ?", arrayOf(configuration.maxSchedulerLimit.toString())
        ).use { while (it.moveToNext()) ids.add(it.getString(0)) }
        // Unlike WorkManager, specs are not marked scheduled, so every call hands out the same ids
        // again.
        if (ids.isNotEmpty()) schedulers.forEach { it.schedule(ids) }
    }
}
