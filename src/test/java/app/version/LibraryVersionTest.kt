/*
 * Checks LibraryVersion's value rules. Equality compares libraryName and version by position, so
 * swapping them gives a different value. toString lists both fields, and a null for either
 * constructor argument throws with a message that names that field.
 */
package app.version

import org.junit.Assert.*
import org.junit.Test

class LibraryVersionTest {
    @Test
    fun equalByNameAndVersionAndRejectsNulls() {
        assertEquals(LibraryVersion("a", "1"), LibraryVersion("a", "1"))
        assertNotEquals(LibraryVersion("a", "1"), LibraryVersion("1", "a"))
        assertEquals("LibraryVersion{libraryName=a, version=1}", LibraryVersion("a", "1").toString())
        assertEquals("Null libraryName", runCatching { LibraryVersion(null, "1") }.exceptionOrNull()!!.message)
        assertEquals("Null version", runCatching { LibraryVersion("a", null) }.exceptionOrNull()!!.message)
    }
}
