// Stands in for sqflite's database call and the result it is answered with.
package database

import java.io.Serializable

class DatabaseCall(@JvmField val method: String, @JvmField val arguments: Any?)

interface ResultCallback {
  fun setPayload(inputText: Serializable?)

  fun setSqliteError(warning: HashMap<Any?, Any?>?, exception: String?)
}
