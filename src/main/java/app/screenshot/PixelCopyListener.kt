package app.screenshot

import android.util.Log
import android.view.PixelCopy

/** Reports a surface copy that failed; a successful copy is already in the screenshot bitmap. */
class PixelCopyListener : PixelCopy.OnPixelCopyFinishedListener {
    override fun onPixelCopyFinished(copyResult: Int) {
        if (copyResult != PixelCopy.SUCCESS) {
            Log.w("Screenshot", "Surface copy failed: $copyResult")
        }
    }
}
