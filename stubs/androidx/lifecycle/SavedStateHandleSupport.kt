// Stand-in for androidx.lifecycle's SavedStateHandleSupport: savedStateHandlesVM gives an owner's one saved-state view model.
package androidx.lifecycle

import java.util.WeakHashMap

object SavedStateHandleSupport {
    private val models = WeakHashMap<ViewModelStoreOwner, SavedStateHandlesVM>()

    @JvmStatic
    fun savedStateHandlesVM(owner: ViewModelStoreOwner): SavedStateHandlesVM = synchronized(models) { models.getOrPut(owner) { SavedStateHandlesVM() } }

    class SavedStateHandlesVM : ViewModel()
}
