/*
 * Holds one preference row, a key with an optional long value, and compares entries by both
 * fields.
 */
package app.prefs

class PreferenceEntry(
  @JvmField
  val key: String,
  @JvmField
  val value: Long?,
) {

  override fun equals(other: Any?): Boolean = when {
    this === other -> true
    other !is PreferenceEntry -> false
    key != other.key -> false
    value != other.value -> false
    else -> true
  }

  /**
   * Null values hash as 0, so entries that are equal always produce equal hashes.
   */
  override fun hashCode(): Int {
    var result = key.hashCode()
    result = 31 * result + (value?.hashCode() ?: 0)
    return result
  }

  override fun toString() = "Preference(key=$key, value=$value)"
}
