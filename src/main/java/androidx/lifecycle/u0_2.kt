/*
 * Wraps four view lookups as functions picked by index a: 0 and 2 step to the parent, 1 and 3 read
 * an owner from the view's tags.
 */
package androidx.lifecycle

import android.view.View
import app.evtarix.am.R

class u0_2(val a: Int) : (Any) -> Any? {
    companion object {
        @JvmField
        val b = u0_2(0)
        @JvmField
        val c = u0_2(1)
        @JvmField
        val d = u0_2(2)
        @JvmField
        val e = u0_2(3)
    }

    override fun invoke(view: Any): Any? = when (a) {
        0 -> a(view as View)
        1 -> (view as View).getTag(R.id.view_tree_lifecycle_owner) as? LifecycleOwner
        2 -> a(view as View)
        else -> (view as View).getTag(R.id.view_tree_view_model_store_owner) as? ViewModelStoreOwner
    }

    fun a(view: View): View? {
        val parent = view.parent
        // A parent that is not a View, as at the root, gives null.
        if (parent is View) return parent else return null
    }
}
