/*
 * Checks that registering DispatcherActivityCallback on the application is enough to drive an
 * owner activity's lifecycle registry to RESUMED.
 */
package androidx.lifecycle

import android.app.Activity
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class DispatcherActivityCallbackTest {
    /**
     * An activity that is its own lifecycle owner, with a registry the test can read.
     */
    class OwnerActivity : Activity(), LifecycleOwner {
        private val registry = LifecycleRegistry(this)

        override fun getLifecycle() = registry
    }

    @Test
    fun createdActivityIsMovedThroughItsLifecycle() {
        // Registered before the activity is built, so it sees the creation callbacks.
        RuntimeEnvironment.getApplication().registerActivityLifecycleCallbacks(DispatcherActivityCallback())
        // setup runs create, start and resume on the activity.
        val activity = Robolectric.buildActivity(OwnerActivity::class.java).setup().get()
        assertEquals(Lifecycle.State.RESUMED, activity.lifecycle.currentState)
    }
}
