// Stands in for Material's BottomSheetBehavior.StateSettlingTracker: the state a sheet settles to, posted until it is reached.
package core

import com.google.android.material.bottomsheet.BottomSheetBehavior

class SheetSettleTracker(@JvmField val behavior: BottomSheetBehavior<*>) {
    @JvmField var isPosted = false
    @JvmField var targetState = 0
    @JvmField var continued = 0

    fun continueSettling(state: Int) {
        targetState = state
        isPosted = true
        continued++
    }
}
