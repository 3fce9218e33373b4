/*
 * Helpers for reading XML attributes. obtainAttributes falls back to the unthemed
 * Resources.obtainAttributes when theme is null. hasAttribute checks the android namespace on the
 * parser's current tag.
 */
package attrs

import android.content.res.Resources
import android.content.res.TypedArray
import android.util.AttributeSet
import org.xmlpull.v1.XmlPullParser

object AttrUtils {
  /** The [attrs] values for [ids], resolved against [theme] when there is one. */
  @JvmStatic
  fun obtainAttributes(resources: Resources, theme: Resources.Theme?, attrs: AttributeSet, ids: IntArray): TypedArray =
    theme?.obtainStyledAttributes(attrs, ids, 0, 0) ?: resources.obtainAttributes(attrs, ids)

  /** Whether the tag sets the android:[name] attribute. */
  @JvmStatic
  fun hasAttribute(parser: XmlPullParser, name: String) =
    parser.getAttributeValue("http://schemas.android.com/apk/res/android", name) != null
}
