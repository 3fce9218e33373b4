package analytics

import android.view.AttachedSurfaceControl
import android.view.SurfaceControl

/** Applies a transaction with the next draw of a window. */
object SurfaceApi {
    @JvmStatic
    fun applyOnDraw(root: AttachedSurfaceControl, transaction: SurfaceControl.Transaction) {
        root.applyTransactionOnDraw(transaction)
    }
}
