package app.prefs

import android.database.sqlite.SQLiteStatement
import storage.Database
import storage.InsertAdapter

/** Writes a [PreferenceEntry] as a `Preference` row, replacing the row with the same key. */
class PreferenceAdapter(owner: Any?, database: Database, kind: Int) : InsertAdapter(database) {
  override fun createQuery() = "INSERT OR REPLACE INTO `Preference` (`key`,`long_value`) VALUES (?,?)"

  override fun bind(statement: SQLiteStatement, entity: Any?) {
    val entry = entity as PreferenceEntry
    statement.bindString(1, entry.key)
    if (entry.value == null) statement.bindNull(2) else statement.bindLong(2, entry.value)
  }
}
