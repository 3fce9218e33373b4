// Stand-in for flutter_secure_storage's storage: it keeps the values as plain text in SharedPreferences and does no encryption.
package storage

import android.content.SharedPreferences
import gb.MethodCall

/** The secure-storage plugin's values, kept in [prefs] under [prefix]-named keys. */
class PreferenceStorage(@JvmField val prefs: SharedPreferences, private val prefix: String) {
  private var loaded: Map<String, *>? = null

  fun decodeValue(stored: String?): String? = stored

  companion object {
    /** Reads the stored values once. */
    @JvmStatic
    fun ensureLoaded(storage: PreferenceStorage) {
      storage.loaded = storage.loaded ?: storage.prefs.all
    }

    @JvmStatic
    fun loadAll(storage: PreferenceStorage): Map<String, String?> =
      storage.prefs.all.filterKeys { it.startsWith(storage.prefix + "_") }
        .map { (key, value) -> key.substring(storage.prefix.length + 1) to storage.decodeValue(value as String?) }.toMap()

    @JvmStatic
    fun keyOf(storage: PreferenceStorage, call: MethodCall) = storage.prefix + "_" + (call.arguments as Map<*, *>)["key"]

    @JvmStatic
    fun putValue(storage: PreferenceStorage, key: String, value: String?) {
      storage.prefs.edit().putString(key, value).commit()
    }
  }
}
