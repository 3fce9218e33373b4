/*
 * Checks how ComposeActivityHelper.setComposeContent installs content on an activity. The first
 * call puts a ComposeView as the first child of the content root and gives it the content. It
 * makes the activity that view's lifecycle owner and saved-state registry owner, while the
 * ViewModelStoreOwner already set on the decor view stays in force. The second call reuses the
 * same view: the root still has one child, now holding the new content.
 */
package app.callbacks

import activity.HostActivity
import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import androidx.lifecycle.ViewModelStoreOwner
import app.dispatch.Assertions
import com.cyrarix.sdk.f1.SdkUtils
import composable.ComposableContent
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import owners.StoreOwners

@RunWith(RobolectricTestRunner::class)
class ComposeActivityHelperTest {
    @Test
    fun addsOrReusesTheComposeViewAndSetsOnlyMissingOwners() {
        val activity = Robolectric.buildActivity(HostActivity::class.java).setup().get()
        val decor = activity.window.decorView
        val storeOwner = object : ViewModelStoreOwner {}
        StoreOwners.set(decor, storeOwner)
        val first = object : ComposableContent {}
        ComposeActivityHelper.setComposeContent(activity, first)
        val root = decor.findViewById<ViewGroup>(android.R.id.content)!!
        val view = root.getChildAt(0) as ComposeView
        assertSame(first, view.content)
        assertSame(activity, Assertions.findOwner(view))
        assertSame(storeOwner, StoreOwners.find(view))
        assertSame(activity, SdkUtils.findSavedStateRegistryOwner(view))

        val second = object : ComposableContent {}
        ComposeActivityHelper.setComposeContent(activity, second)
        assertEquals(1, root.childCount)
        assertSame(second, (root.getChildAt(0) as ComposeView).content)
    }
}
