/*
 * Checks both kinds of StateBundleProvider. Built on a StateRegistry, it registers itself under
 * the Restarter key and saves its class names as classes_to_restore in insertion order. Built on a
 * DelegateHost, it calls the host once and saves an empty Bundle.
 */
package app.misc

import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import savedstate.StateRegistry

@RunWith(RobolectricTestRunner::class)
class StateBundleProviderTest {
    @Test
    fun registersAsRestarterAndSavesClassesInOrder() {
        val registry = StateRegistry()
        val provider = StateBundleProvider(registry)
        assertSame(provider, registry.providers["androidx.savedstate.Restarter"])
        @Suppress("UNCHECKED_CAST")
        (provider.state as MutableSet<String>).addAll(listOf("b.B", "a.A"))
        assertEquals(arrayListOf("b.B", "a.A"), provider.saveState().getStringArrayList("classes_to_restore"))
    }

    @Test
    fun delegateKindAsksItsHostAndSavesNothing() {
        var asked = 0
        val bundle = StateBundleProvider(DelegateHost { asked++ }).saveState()
        assertEquals(1, asked)
        assertEquals(0, bundle.size())
    }
}
