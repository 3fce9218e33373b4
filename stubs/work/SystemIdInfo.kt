// Stands in for WorkManager's SystemIdInfo, WorkGenerationalId, SystemIdInfoDao and its generated insert adapter and shared statements.
package work

import android.database.sqlite.SQLiteStatement
import storage.Database
import storage.InsertAdapter

class SystemIdInfo(@JvmField val workSpecId: String?, @JvmField val generation: Int, @JvmField val systemId: Int)

class WorkGenerationalId(@JvmField val workSpecId: String?, @JvmField val generation: Int)

interface SystemIdInfoDao

/** Kind 2 inserts a SystemIdInfo row. */
class InsertAdapters(owner: Any?, database: Database, @JvmField val kind: Int) : InsertAdapter(database) {
    /**
     * Every kind gets this insert, since kind is never read.
     */
    override fun createQuery() = "INSERT OR REPLACE INTO `SystemIdInfo` (`work_spec_id`,`generation`,`system_id`) VALUES (?,?,?)"

    override fun bind(statement: SQLiteStatement, entity: Any?) {
        val info = entity as SystemIdInfo
        if (info.workSpecId == null) statement.bindNull(1) else statement.bindString(1, info.workSpecId)
        statement.bindLong(2, info.generation.toLong())
        statement.bindLong(3, info.systemId.toLong())
    }
}

/** Kind 0 deletes one generation's row, kind 1 all rows of a work spec. */
class SharedStatements(owner: Any?, @JvmField val database: Database, kind: Int) {
    @JvmField val sql = if (kind == 0) "DELETE FROM SystemIdInfo where work_spec_id=? AND generation=?" else "DELETE FROM SystemIdInfo where work_spec_id=?"
}
