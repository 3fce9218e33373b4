/*
 * Callback for a font request: a typeface, possibly null, on success, or an integer reason on
 * failure.
 */
package text

import android.graphics.Typeface

/** Receives the outcome of a font request. */
interface FontCallback {
  fun onTypefaceRetrieved(typeface: Typeface?)

  fun onTypefaceRequestFailed(reason: Int)
}
