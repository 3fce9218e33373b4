// Stands in for WorkManager's Room database: an SQLite database holding its Preference and SystemIdInfo tables.
package androidx.work.impl

import android.content.Context
import storage.Database

class WorkDatabase(context: Context) : Database(context.openOrCreateDatabase("androidx.work.workdb", 0, null)) {
  /**
   * There are only two tables; WorkManager's database also has WorkSpec and others.
   */
  init {
    db.execSQL("CREATE TABLE IF NOT EXISTS `Preference` (`key` TEXT NOT NULL, `long_value` INTEGER, PRIMARY KEY(`key`))")
    db.execSQL("CREATE TABLE IF NOT EXISTS `SystemIdInfo` (`work_spec_id` TEXT NOT NULL, `generation` INTEGER NOT NULL DEFAULT 0, `system_id` INTEGER NOT NULL, PRIMARY KEY(`work_spec_id`, `generation`))")
  }
}
