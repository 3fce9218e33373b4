/*
 * content is private, so Java callers read it through the static contentOf.
 */
package app.popup

import android.util.Size
import android.view.View

/** A popup's [content] view and its measured size, null until known. */
class PopupHolder(private val content: View?) {
    @JvmField
    var popupContentSize: Size? = null

    companion object {
        @JvmStatic
        fun contentOf(holder: PopupHolder) = holder.content
    }
}
