// Stands in for Room's InvalidationTracker: a log table of changed tables, refreshed under the database's read lock, and observers told which tables changed.
package room

import android.database.Cursor
import android.database.sqlite.SQLiteOpenHelper
import android.database.sqlite.SQLiteStatement
import android.os.CancellationSignal
import sqlite.PlainQuery
import java.util.concurrent.atomic.AtomicBoolean
import java.util.concurrent.locks.ReentrantReadWriteLock

class InvalidationMonitor(@JvmField val database: RoomDatabase) {
    @JvmField val pendingRefresh = AtomicBoolean(false)
    @JvmField val observerMap = LinkedHashMap<Any, Observer>()
    @JvmField var cleanupStatement: CleanupStatement? = null

    /** Creates the log table and its cleanup statement once. */
    fun ensureInitialized(): Boolean {
        if (cleanupStatement == null) {
            val db = database.openHelper.writableDatabase
            // Room first sets temp_store to memory and turns recursive triggers on; neither
            // happens here.
            db.execSQL("CREATE TEMP TABLE IF NOT EXISTS room_table_modification_log (table_id INTEGER PRIMARY KEY, invalidated INTEGER NOT NULL DEFAULT 0)")
            cleanupStatement = CleanupStatement(db.compileStatement("UPDATE room_table_modification_log SET invalidated = 0 WHERE invalidated = 1"))
        }
        // Always true; Room's tracker returns false while the database is not open.
        return true
    }

    fun interface Observer {
        fun notifyTables(tableIds: Set<Int>)
    }

    class CleanupStatement(private val statement: SQLiteStatement) {
        fun runUpdate() = statement.executeUpdateDelete()
    }

    class RoomDatabase(@JvmField val openHelper: SQLiteOpenHelper) {
        @JvmField val readWriteLock = ReentrantReadWriteLock()

        fun query(query: PlainQuery, signal: CancellationSignal?): Cursor = openHelper.writableDatabase.rawQuery(query.sql, null, signal)
    }
}
