/*
 * Checks that LayoutMetrics, built from a themed application context under Robolectric, reports a
 * large layout, three padding values and the display density.
 */
package app.layout

import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class LayoutMetricsTest {
    @Test
    fun readsTheAppTheme() {
        val context = RuntimeEnvironment.getApplication()
        // The manifest theme is applied before construction so that the values come from the app
        // theme.
        context.setTheme(context.applicationInfo.theme)
        val metrics = LayoutMetrics(context)
        assertEquals(true, metrics.isLarge)
        assertEquals(listOf(0xFF6200EE.toInt(), 0xFF03DAC5.toInt(), -1), listOf(metrics.paddingSmall, metrics.paddingMedium, metrics.paddingLarge))
        assertEquals(context.resources.displayMetrics.density, metrics.density)
    }
}
