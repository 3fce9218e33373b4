// Stand-in for Compose foundation's padding modifier node and its PaddingValues, in dp.
package modifiers

import android.util.LayoutDirection

class PaddingNode(val padding: Values) {
    class Values(private val start: Float, private val topPadding: Float, private val end: Float) {
        fun left(layoutDirection: Int) = if (layoutDirection == LayoutDirection.RTL) end else start

        fun top() = topPadding
    }
}
