package dispatch

import android.graphics.Typeface
import text.FontCallback

/** Hands a font request's outcome to [callback]: kind 0 the typeface, kind 3 the failure code. */
class ResultTask(owner: Any?, @JvmField val callback: FontCallback, @JvmField val value: Any?, @JvmField val kind: Int) : Runnable {
  override fun run() {
    if (kind == 0) callback.onTypefaceRetrieved(value as Typeface?) else callback.onTypefaceRequestFailed(value as Int)
  }
}
