// Stands in for WorkManager's Room database: an SQLite database holding its Preference table.
package androidx.work.impl

import android.content.Context
import storage.Database

class WorkDatabase(context: Context) : Database(context.openOrCreateDatabase("androidx.work.workdb", 0, null)) {
  init {
    db.execSQL("CREATE TABLE IF NOT EXISTS `Preference` (`key` TEXT NOT NULL, `long_value` INTEGER, PRIMARY KEY(`key`))")
  }
}
