// Stand-in for androidx.lifecycle's ViewTreeViewModelStoreOwner: the store owner tagged on a view or its nearest tagged parent.
package owners

import android.view.View
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.u0_2
import app.evtarix.am.R

object StoreOwners {
    @JvmStatic
    fun find(view: View): ViewModelStoreOwner? =
        generateSequence(view) { u0_2.d(it) as View? }.mapNotNull { u0_2.e(it) as ViewModelStoreOwner? }.firstOrNull()

    @JvmStatic
    fun set(view: View, owner: ViewModelStoreOwner?) = view.setTag(R.id.view_tree_view_model_store_owner, owner)
}
