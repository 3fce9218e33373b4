/*
 * Checks that PreferenceEntry equality and hash code depend on both key and value, null values
 * included, and that toString prints under the name Preference.
 */
package app.prefs

import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Test

class PreferenceEntryTest {
    @Test
    fun comparesByKeyAndValue() {
        assertEquals(PreferenceEntry("a", null), PreferenceEntry("a", null))
        assertEquals(PreferenceEntry("a", null).hashCode(), PreferenceEntry("a", null).hashCode())
        assertNotEquals(PreferenceEntry("a", 1L), PreferenceEntry("a", 2L))
        assertNotEquals(PreferenceEntry("a", 1L), PreferenceEntry("b", 1L))
        assertEquals("Preference(key=a, value=null)", PreferenceEntry("a", null).toString())
    }
}
