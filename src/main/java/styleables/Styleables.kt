/*
 * Attribute id arrays in the form obtainStyledAttributes takes, where each id's position is its
 * index in the returned TypedArray.
 */
package styleables

import android.R.attr

object Styleables {
  @JvmField
  val gradientColor = intArrayOf(
    attr.startColor, attr.endColor, attr.type, attr.centerX, attr.centerY, attr.gradientRadius, attr.tileMode,
    attr.centerColor, attr.startX, attr.startY, attr.endX, attr.endY,
  )

  @JvmField
  val gradientColorItem = intArrayOf(attr.color, attr.offset)
}
