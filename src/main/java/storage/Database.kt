package storage

import android.database.sqlite.SQLiteDatabase
import android.database.sqlite.SQLiteStatement
import android.os.Looper

/** An SQLite database whose queries must not run on the main thread. */
open class Database(@JvmField val db: SQLiteDatabase) {
  fun checkNotMainThread() {
    check(Looper.myLooper() != Looper.getMainLooper()) { "Cannot access database on the main thread" }
  }

  fun beginTransaction() = db.beginTransaction()

  fun markSuccessful() = db.setTransactionSuccessful()

  fun setTransactionSuccessful() = markSuccessful()

  /** Room's check against a suspending transaction; this database has none. */
  fun assertNotSuspending() {}

  fun endTransaction() = db.endTransaction()
}

/** Inserts one entity with the statement from [createQuery], bound by [bind]. */
abstract class InsertAdapter(@JvmField val database: Database) {
  abstract fun createQuery(): String

  abstract fun bind(statement: SQLiteStatement, entity: Any?)

  fun insert(entity: Any?) {
    database.db.compileStatement(createQuery()).use {
      bind(it, entity)
      it.executeInsert()
    }
  }
}

/** A query with its string arguments bound by 1-based index. */
class BoundQuery(@JvmField val sql: String, count: Int) {
  @JvmField
  val args = arrayOfNulls<String>(count)

  fun bindString(index: Int, value: String?) {
    args[index - 1] = value
  }

  fun bindNull(index: Int) {
    args[index - 1] = null
  }

  fun bindLong(index: Int, value: Long) {
    args[index - 1] = value.toString()
  }

  fun release() {
    args.fill(null)
  }

  companion object {
    @JvmStatic
    fun acquire(count: Int, sql: String) = BoundQuery(sql, count)
  }
}
