/*
 * Checks that ModelBundle keeps the caller's list itself, so entries added later show in
 * bundle.entries.
 */
package app.model

import org.junit.Assert.assertEquals
import org.junit.Test

class ModelBundleTest {
    @Test
    fun keepsTheCallersListItself() {
        val entries = mutableListOf<Any>("a")
        val bundle = ModelBundle("t", entries)
        entries.add("b")
        assertEquals(listOf("a", "b"), bundle.entries)
    }
}
