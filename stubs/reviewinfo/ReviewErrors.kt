// Stands in for Play Core's review error codes: messages and constant names by code.
package reviewinfo

object ReviewErrors {
  /**
   * Only code -1 is listed; Play Core also defines -2 and -100.
   */
  @JvmField
  val messages = mapOf(-1 to "The Play Store app is not installed or is not the official version.")

  @JvmField
  val names = mapOf(-1 to "PLAY_STORE_NOT_FOUND")
}
