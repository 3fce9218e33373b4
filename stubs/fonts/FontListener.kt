// Stands in for androidx.core's font callback.
package fonts

import android.graphics.Typeface

fun interface FontListener {
  fun onFontRetrieved(typeface: Typeface?)
}
