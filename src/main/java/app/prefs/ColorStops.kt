package app.prefs

/** Gradient colour stops: [colors] and, at the same indices, their [offsets]. */
class ColorStops() {
  /** A pair: [first] and [second], such as an opened APK and its native-library entry (kind 0). */
  /** Kind 16: the app's context and the installers whose copies keep the SDK dormant. */
  constructor(context: android.content.Context, kind: Int) :
    this(context, listOf("com.android.vending", "com.amazon.venezia", "com.sec.android.app.samsungapps", "com.huawei.appmarket"), kind)

  constructor(first: Any?, second: Any?, kind: Int) : this() {
    this.first = first
    this.second = second
  }

  /** The plugin's main-thread handler ([first]) and the method [channel] it answers on. */
  constructor(first: Any?, channel: Any?) : this() {
    this.first = first
    this.channel = channel
  }

  @JvmField
  var channel: Any? = null

  @JvmField
  var colors: Any? = null

  @JvmField
  var offsets: Any? = null

  @JvmField
  var first: Any? = null

  @JvmField
  var second: Any? = null
}
