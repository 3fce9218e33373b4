/*
 * Checks that ModelConfig keeps the caller's entries list itself rather than a copy, so later
 * additions show.
 */
package app.model

import org.junit.Assert.assertEquals
import org.junit.Test

class ModelConfigTest {
    @Test
    fun keepsTheCallersListItself() {
        val entries = mutableListOf<Any>("a")
        val config = ModelConfig(ModelSource(), entries, ModelMeta(), "n")
        entries.add("b")
        assertEquals(listOf("a", "b"), config.entries)
    }
}
