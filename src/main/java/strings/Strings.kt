/*
 * String helpers: concat joins each part's string form with no separator, so concat("a", 1, null)
 * gives "a1null", and builder starts a StringBuilder from that join.
 */
package strings

object Strings {
  @JvmStatic
  fun concat(vararg parts: Any?): String = parts.joinToString("")

  @JvmStatic
  fun builder(vararg parts: Any?): StringBuilder = StringBuilder(concat(*parts))

  /** The logcat letter of a records.LogLevel ordinal: 1 gives "D". */
  @JvmStatic
  fun levelTag(level: Int): String = records.LogLevel.values()[level].name.substring(0, 1)
}
