/*
 * Opens a SQLite database through SQLiteOpenHelper. It hands schema creation and upgrades to the
 * caller's callback, and on every open it stores the open database in the handler's target.
 */
package app.database

import android.content.Context
import android.database.sqlite.SQLiteDatabase
import android.database.sqlite.SQLiteOpenHelper
import app.webview.compat.CompatHandler

/** Opens the database [name]; [callback] makes and upgrades its schema, [ref] keeps the open database in its target. */
class DatabaseHelper(context: Context, name: String?, private val ref: CompatHandler, private val callback: Callback, version: Int) :
    SQLiteOpenHelper(context, name, null, version) {
    interface Callback {
        fun onCreate(db: SQLiteDatabase)

        fun onUpgrade(db: SQLiteDatabase, oldVersion: Int, newVersion: Int)
    }

    override fun onCreate(db: SQLiteDatabase) = callback.onCreate(db)

    override fun onUpgrade(db: SQLiteDatabase, oldVersion: Int, newVersion: Int) = callback.onUpgrade(db, oldVersion, newVersion)

    override fun onOpen(db: SQLiteDatabase) {
        // SQLiteOpenHelper calls onOpen after any create or upgrade, so the target only ever
        // receives a database whose schema is already current.
        ref.target = db
    }
}
