// Stand-in for androidx.lifecycle's SavedStateHandleSupport: e gives an owner's one saved-state view model.
package androidx.lifecycle

import java.util.WeakHashMap

object h0_2 {
    private val models = WeakHashMap<t0_2, SavedStateHandlesVM>()

    @JvmStatic
    fun e(owner: t0_2): SavedStateHandlesVM = synchronized(models) { models.getOrPut(owner) { SavedStateHandlesVM() } }

    class SavedStateHandlesVM : ViewModel()
}
