/*
 * Checks ResourcesThemeKey as a map key: equal for the same theme object and id, and different
 * when either one changes.
 */
package ui.cache

import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class ResourcesThemeKeyTest {
    @Test
    fun keysOnThemeAndId() {
        val resources = RuntimeEnvironment.getApplication().resources
        val theme = resources.newTheme()
        val key = ResourcesThemeKey(1, theme)
        assertEquals(key, ResourcesThemeKey(1, theme))
        // hashCode is the theme's hash × 31 + id, so id 1 adds 1. toString names the theme before
        // the id.
        assertEquals(theme.hashCode() * 31 + 1, key.hashCode())
        assertEquals("Key(theme=$theme, id=1)", key.toString())
        assertNotEquals(key, ResourcesThemeKey(2, theme))
        assertNotEquals(key, ResourcesThemeKey(1, resources.newTheme().apply { applyStyle(android.R.style.Theme, true) }))
    }
}
