package dbutil

import android.database.Cursor

object Columns {
    @JvmStatic
    fun indexOrThrow(cursor: Cursor, name: String): Int = cursor.getColumnIndexOrThrow(name)
}
