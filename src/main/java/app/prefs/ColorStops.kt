package app.prefs

/** Gradient colour stops: [colors] and, at the same indices, their [offsets]. */
class ColorStops {
  @JvmField
  var colors: Any? = null

  @JvmField
  var offsets: Any? = null

  @JvmField
  var first: Any? = null

  @JvmField
  var second: Any? = null
}
