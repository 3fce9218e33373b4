// Stand-in for Compose UI's TypefaceResult.
package fonts

class FontResult(@JvmField val typeface: Any?)
