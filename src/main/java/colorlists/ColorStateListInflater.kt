/*
 * Turns a selector's item children into a ColorStateList by pairing each item's colour with a
 * state spec built from its other attributes. The parser must stand on the selector's start tag,
 * and attrs must read the parser's current tag. The loop stops at the selector's end tag.
 */
package colorlists

import android.content.res.ColorStateList
import android.content.res.Resources
import android.util.AttributeSet
import attrs.AttrUtils
import org.xmlpull.v1.XmlPullParser

object ColorStateListInflater {
  /** Reads the `<item>` children of the `<selector>` the parser stands on: a colour and the states it is for. */
  @JvmStatic
  fun inflate(resources: Resources, parser: XmlPullParser, attrs: AttributeSet, theme: Resources.Theme?): ColorStateList {
    // Only direct children one level below the selector count; deeper tags are skipped.
    val innerDepth = parser.depth + 1
    val states = ArrayList<IntArray>()
    val colors = ArrayList<Int>()
    while (true) {
      val event = parser.next()
      if (event == XmlPullParser.END_DOCUMENT || (event == XmlPullParser.END_TAG && parser.depth < innerDepth)) break
      if (event != XmlPullParser.START_TAG || parser.depth > innerDepth || parser.name != "item") continue
      val array = AttrUtils.obtainAttributes(resources, theme, attrs, intArrayOf(android.R.attr.color))
      // A missing color attribute gives 0.
      colors.add(array.getColor(0, 0))
      array.recycle()
      val spec = ArrayList<Int>()
      for (i in 0 until attrs.attributeCount) {
        val id = attrs.getAttributeNameResource(i)
        // For example, state_pressed=true adds its id and state_enabled=false adds -id. The color
        // attribute and names without a resource id (0) are left out.
        if (id != 0 && id != android.R.attr.color) spec.add(if (attrs.getAttributeBooleanValue(i, false)) id else -id)
      }
      states.add(spec.toIntArray())
    }
    // An item with no state attributes gets an empty spec, which matches every state, so any later
    // items are never reached.
    return ColorStateList(states.toTypedArray(), colors.toIntArray())
  }
}
