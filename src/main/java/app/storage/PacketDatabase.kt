package app.storage

import android.content.Context
import android.database.sqlite.SQLiteDatabase
import android.database.sqlite.SQLiteOpenHelper

/** The packets kept until they are sent. */
open class PacketDatabase(context: Context, name: String?, factory: SQLiteDatabase.CursorFactory?, version: Int) :
    SQLiteOpenHelper(context, name, factory, version) {
    override fun onCreate(db: SQLiteDatabase) {
        db.execSQL("CREATE TABLE packets (id INTEGER PRIMARY KEY AUTOINCREMENT, startSequenceId INTEGER, endSequenceId INTEGER, createdAt INTEGER, sessionId INTEGER, realSize INTEGER, compressionType INTEGER, packet BLOB)")
    }

    override fun onUpgrade(db: SQLiteDatabase, oldVersion: Int, newVersion: Int) {
        db.execSQL("DROP TABLE IF EXISTS packets")
        onCreate(db)
    }
}
