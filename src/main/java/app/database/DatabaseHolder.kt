package app.database

import android.content.Context

/** What opening a database needs: where, which schema version, and how. */
class DatabaseHolder(
    @JvmField val context: Context,
    @JvmField val name: String?,
    @JvmField val callback: DatabaseHelper.Callback,
    @JvmField val version: Int,
    @JvmField val useFile: Boolean,
    @JvmField val writeAheadLogging: Boolean,
)
