package androidx.lifecycle

import android.view.View
import android.widget.FrameLayout
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class u0_2Test {
    @Test
    fun looksUpParentsAndTaggedOwners() {
        val parent = FrameLayout(RuntimeEnvironment.getApplication())
        val child = View(parent.context).also { parent.addView(it) }
        val owner = object : LifecycleOwner, ViewModelStoreOwner { override fun getLifecycle() = LifecycleRegistry(this) }
        parent.setTag(2131362509, owner)
        parent.setTag(2131362512, owner)
        assertSame(parent, u0_2.b(child))
        assertNull(u0_2.b(parent))
        assertSame(owner, u0_2.c(parent))
        assertSame(owner, u0_2.e(parent))
        assertNull(u0_2.c(child))
    }
}
